// Placeholder (see stubs/pending/README.md): the app's base activity.
package com.pelnelix.ventures.base;

import androidx.appcompat.app.AppCompatActivity;

public class TMActivity extends AppCompatActivity {
}
