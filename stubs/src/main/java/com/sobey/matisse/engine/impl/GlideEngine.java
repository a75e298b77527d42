// Stand-in for the Matisse media picker (not served): thumbnails by Glide (the picker has no grid here).
package com.sobey.matisse.engine.impl;

import com.sobey.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
