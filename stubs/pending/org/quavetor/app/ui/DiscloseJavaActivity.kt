// Placeholder (see stubs/pending/README.md): an empty screen until its issue writes it.
package org.quavetor.app.ui

class DiscloseJavaActivity : androidx.appcompat.app.AppCompatActivity()
