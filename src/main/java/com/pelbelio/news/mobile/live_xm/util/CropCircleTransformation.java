package com.pelbelio.news.mobile.live_xm.util;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * 圆形裁剪
 */
public class CropCircleTransformation extends CircleCrop {
}
