package com.oppo.mobad.callback;

import com.oppo.mobad.biz.ui.data.AdData;

/**
 * Receives the answer to an ad fetch: code 10000 with the data, or a failure code and message
 * with null data.
 */
public interface FetchCallback {

    /**
     * extra may be empty; code 10000 is the only success.
     */
    void onResult(int code, String msg, AdData adData, Object... extra);
}
