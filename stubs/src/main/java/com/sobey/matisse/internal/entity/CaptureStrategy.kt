// Stand-in for Matisse's CaptureStrategy (not served): where a capture would be stored.
package com.sobey.matisse.internal.entity

class CaptureStrategy(val isPublic: Boolean, val authority: String)
