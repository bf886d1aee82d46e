package com.oppo.cmn.base.text;

import android.text.TextUtils;

/**
 * Stand-in for the common library's text helper StringUtils: empty-text test through TextUtils.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
