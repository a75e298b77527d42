package com.pelnelix.ventures;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 的应用模块，生成 GlideApp
 */
@com.bumptech.glide.annotation.GlideModule
public final class TMGlideModule extends AppGlideModule {
}
