package com.oppo.cmn.core.text;

import android.text.TextUtils;

/**
 * Stand-in for the common library's text helper StringTool: empty-text test through TextUtils.
 */
public final class StringTool {

    private StringTool() {
    }

    public static boolean isNullOrEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
