package com.oppo.cmn.module.ui.cmn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the common library's text view CommonTextView: a plain TextView.
 */
public class CommonTextView extends TextView {

    public CommonTextView(Context context) {
        super(context);
    }

    public CommonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
