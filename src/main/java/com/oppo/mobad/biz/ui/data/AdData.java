package com.oppo.mobad.biz.ui.data;

import java.util.List;

/**
 * One ad response: its items and the wall-clock time (ms) after which none may be shown.
 */
public final class AdData {
    private List<AdItemData> adItemList;
    /**
     * 0 until set, which lies before any current wall-clock time.
     */
    private long expireTime;

    public List<AdItemData> getAdItemList() {
        // Returns the stored list itself; changes made through it change this response.
        return adItemList;
    }

    public void setAdItemList(List<AdItemData> adItemList) {
        this.adItemList = adItemList;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public String toString() {
        return "AdData{adItemList=" + adItemList + ", expireTime=" + expireTime + "}";
    }
}
