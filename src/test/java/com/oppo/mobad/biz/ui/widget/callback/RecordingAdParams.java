/*
 * Test AdParams that appends one string per creative callback to calls, in call order: bare names
 * for show and complete, and the Arrays.toString of the points for click and close.
 */
package com.oppo.mobad.biz.ui.widget.callback;

import android.view.View;

import com.oppo.mobad.biz.ui.data.AdItemData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Records each creative callback as "name:details". */
public final class RecordingAdParams implements AdParams {
    public final List<String> calls = new ArrayList<>();

    @Override public void onAdShow(View view, AdItemData item) { calls.add("show"); }
    @Override public void onAdClick(View view, int[] points, AdItemData item) { calls.add("click:" + Arrays.toString(points)); }
    @Override public void onAdClose(View view, int[] points, AdItemData item) { calls.add("close:" + Arrays.toString(points)); }
    @Override public void onAdComplete(AdItemData item) { calls.add("complete"); }
    /**
     * Error messages are appended as given, after the colon.
     */
    @Override public void onAdError(String msg) { calls.add("error:" + msg); }
}
