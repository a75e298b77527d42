/*
 * Image loader for the image picker, backed by Glide: each image loads from its Uri, resized to
 * resizeX by resizeY pixels, straight into the given ImageView.
 */
package com.pelnelix.ventures.tools;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * 选图时用Glide加载图片
 */
public class Glide4Engine implements ImageEngine {
    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).override(resizeX, resizeY).into(imageView);
    }
}
