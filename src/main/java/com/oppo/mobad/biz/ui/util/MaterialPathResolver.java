package com.oppo.mobad.biz.ui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.oppo.mobad.common.VideoCacheUtils;

import java.io.File;

/**
 * Finds the local file of a material (image or video) by its URL, and sets view backgrounds.
 */
public final class MaterialPathResolver {

    private MaterialPathResolver() {
    }

    public static void setBackground(View view, Drawable drawable) {
        // A null drawable clears the background.
        view.setBackground(drawable);
    }

    /**
     * The cached file of a material URL (VideoCacheUtils.getCachePath); "" when the URL is empty
     * or the file is not there.
     */
    public static String resolvePath(String url) {
        String path = VideoCacheUtils.getCachePath(url);
        // A missing file and a directory both give "".
        return new File(path).isFile() ? path : "";
    }

    /**
     * The cached image of a material URL, scaled to width by height; null when it is not cached
     * or does not decode.
     */
    public static Bitmap decodeBitmap(String url, int width, int height) {
        String path = resolvePath(url);
        Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        // width and height must be above 0, or createScaledBitmap throws.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // createScaledBitmap may return the source itself when the size already matches; recycling
        // it then would break the bitmap this method returns.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
