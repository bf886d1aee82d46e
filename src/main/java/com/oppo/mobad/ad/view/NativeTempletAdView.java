/*
 * Builds the image in the constructor from the item's first material file and reports to an
 * AdParams callback. The show report comes from onAttachedToWindow and the click report from the
 * view acting as its own click listener. Both reports compare the wall clock with the expire time
 * given at construction.
 */
package com.oppo.mobad.ad.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oppo.mobad.api.params.INativeTempletAdView;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.data.MaterialData;
import com.oppo.mobad.biz.ui.data.MaterialFileData;
import com.oppo.mobad.biz.ui.util.MaterialPathResolver;
import com.oppo.mobad.biz.ui.widget.callback.AdParams;

import java.util.List;

/**
 * One view of a native ad: the first image of its item. Until the expire time of its batch, the
 * ad hears when the view is shown (attached to a window) and clicked. bizType is not read.
 */
public final class NativeTempletAdView extends RelativeLayout implements INativeTempletAdView, View.OnClickListener {

    private final AdParams listener;
    private final AdItemData adItemData;
    private final long expireTime;

    public NativeTempletAdView(Context context, AdParams listener, int bizType, AdItemData adItemData, long expireTime) {
        super(context);
        this.listener = listener;
        this.adItemData = adItemData;
        this.expireTime = expireTime;
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        List<MaterialData> materials = adItemData.getMaterialDataList();
        // A null list, an empty list or a null first material leaves the image blank. The view is
        // still added and still takes clicks.
        if (materials != null && materials.size() > 0 && materials.get(0) != null) {
            List<MaterialFileData> files = materials.get(0).getMaterialFileList();
            if (files != null && files.size() > 0) {
                // An uncached file resolves to an empty path. decodeFile then yields null and the
                // image stays empty.
                imageView.setImageBitmap(BitmapFactory.decodeFile(MaterialPathResolver.resolvePath(files.get(0).getUrl())));
            }
        }
        addView(imageView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(this);
    }

    private boolean isExpired() {
        // The test is strictly greater. With expireTime 1000, a time of 1000 still counts as live
        // and 1001 is expired.
        return System.currentTimeMillis() > expireTime;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isExpired()) {
            // This runs on every attach, so a view that is removed and added again reports another
            // show while unexpired.
            listener.onAdShow(this, adItemData);
        }
    }

    @Override
    public void onClick(View view) {
        if (!isExpired()) {
            // Touch points are passed as null here, unlike the creative click listeners. The
            // callback must accept a null array.
            listener.onAdClick(view, null, adItemData);
        }
    }
}
