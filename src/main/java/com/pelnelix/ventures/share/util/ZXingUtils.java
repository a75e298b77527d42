/*
 * Encodes a string into a square black-and-white QR code bitmap with ZXing.
 */
package com.pelnelix.ventures.share.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class ZXingUtils {

    /**
     * @param content 二维码内容
     * @param size    边长（px）
     * @param margin  白边（模块数）
     * @return 二维码图片，内容为空或生成失败时为null
     */
    public static Bitmap createQRCode(String content, int size, int margin) {
        // Empty content or a non-positive size returns null before any encoding.
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII text, such as Chinese titles, be encoded; MARGIN is the quiet zone
        // width in modules.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, margin);
        try {
            // Asking for size by size makes the writer scale the modules to fill the requested
            // bitmap.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major fill: for size 200 the array holds 40000 pixels, and point (x=3,
                    // y=2) lands at index 403.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
