package com.oppo.mobad.biz.ui.splash;

import android.widget.RelativeLayout;

/**
 * Something that holds a ready layout to add to a window.
 */
public interface LayoutProvider {

    /**
     * The caller adds the returned layout itself to its window.
     */
    RelativeLayout getLayout();
}
