// Placeholder (see stubs/pending/README.md) for the first commit's DiscloseDynamicFragment.
package org.quavetor.app.ui

class DiscloseDynamicFragment : androidx.fragment.app.Fragment()
