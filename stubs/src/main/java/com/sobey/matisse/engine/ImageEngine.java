// Stand-in for the Matisse media picker (not served): the engine that loads thumbnails.
package com.sobey.matisse.engine;

public interface ImageEngine {
}
