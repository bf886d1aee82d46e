package com.oppo.mobad.biz.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * An ImageView whose content is clipped to a rectangle with rounded corners of the given radius
 * in dp.
 */
public class RoundedImageView extends ImageView {
    private final float radiusPx;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context, float radiusDp) {
        super(context);
        // Converted once, e.g. 8 dp at density 2.75 gives 22 px.
        this.radiusPx = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        // The path is rebuilt on every draw so the clip follows size changes. Clipping before
        // super.onDraw keeps the image inside the rounded corners; the background is drawn earlier
        // and is not clipped.
        clipPath.reset();
        clipPath.addRoundRect(bounds, radiusPx, radiusPx, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
