package com.oppo.cmn.core.text;

import android.text.TextUtils;

/**
 * Stand-in for the common library's text helper TextUtil: empty-text test through TextUtils.
 */
public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
