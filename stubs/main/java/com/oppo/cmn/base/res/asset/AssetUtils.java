package com.oppo.cmn.base.res.asset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the common library's asset helper AssetUtils: decodes an image from the app's assets.
 */
public final class AssetUtils {

    private AssetUtils() {
    }

    /**
     * Returns null when the asset is missing or is not an image.
     */
    public static Drawable getDrawable(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
