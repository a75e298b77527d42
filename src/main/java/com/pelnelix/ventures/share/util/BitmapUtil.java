/*
 * Turns a view into a bitmap and saves a bitmap as a JPEG in the shared Pictures folder, then asks
 * the media scanner to index it so gallery apps can see it.
 */
package com.pelnelix.ventures.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把View画成图片、把图片存入相册
 */
public class BitmapUtil {

    public static Bitmap createBitmapByView(View view) {
        // Uses the view's current size, so the view must already be laid out; a width or height of
        // 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * @return 保存后的文件路径，失败时为null
     */
    public static String saveBitmapToAlbum(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Uses the existing folder, or creates it; if it can't be created, the method returns
        // null.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // The millisecond timestamp in the name keeps repeated saves from overwriting each other.
        File file = new File(dir, "poster_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; the stream is closed by try-with-resources on every path.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        // Indexing happens in the background; the path is returned without waiting for the scan to
        // finish.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file.getAbsolutePath();
    }
}
