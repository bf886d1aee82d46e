package com.oppo.cmn.stat.event;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the common library's statistics client StatTool: there is no statistics service
 * here, so each event map is written to the log under the tag "StatTool".
 */
public final class StatTool {

    private StatTool() {
    }

    public static void recordEvent(Context context, Map map) {
        Log.i("StatTool", String.valueOf(map));
    }
}
