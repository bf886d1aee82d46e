package com.oppo.cmn.base.res.asset;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the common library's asset helper AssetLoader: decodes an image from the app's assets.
 */
public final class AssetLoader {

    private AssetLoader() {
    }

    /**
     * Returns null when the asset is missing or is not an image.
     */
    public static Drawable getDrawable(Context context, String name) {
        return com.oppo.cmn.core.res.asset.AssetUtils.getAssetDrawable(context, name);
    }
}
