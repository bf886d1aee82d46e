/*
 * Each instance starts with an empty integer-keyed page map and a 15-second expiry.
 */
package com.talvero.fivn.vqavvg.cache;

import java.util.HashMap;
import java.util.Map;

public class PageCache {
    private Map<Integer, Page> pages;
    private long expiryMillis;

    {
        pages = new HashMap<>();
        expiryMillis = 15000L;
    }

}
