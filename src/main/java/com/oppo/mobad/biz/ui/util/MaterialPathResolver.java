package com.oppo.mobad.biz.ui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.oppo.cmn.core.io.storage.FileTool;

import java.io.File;
import java.security.MessageDigest;

/**
 * Finds the local file of a material (image or video) by its URL, and sets view backgrounds.
 */
public final class MaterialPathResolver {

    private MaterialPathResolver() {
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * The cached file of a material URL: the md5 of the URL in hex, in the folder the video cache
     * downloads to (<sd card>/.mob_ad/.material/.video, as VideoCacheUtils.getCachePath names it).
     * "" when the URL is empty or the file is not there.
     */
    public static String resolvePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        File file = new File(FileTool.getSdCardRootPath() + File.separator + ".mob_ad" + File.separator
                + ".material" + File.separator + ".video", md5(url));
        return file.isFile() ? file.getAbsolutePath() : "";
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
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
