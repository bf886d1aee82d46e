/*
 * Mutable bean filled through setters, with no checks. The booleans read false and showDuration
 * reads 0 until they are set.
 */
package com.oppo.mobad.biz.ui.data;

import java.util.List;

/**
 * One ad of a response: its source, its materials, and how the creative shows it.
 */
public final class AdItemData {
    private String adSource;
    /**
     * May be null or empty. Both the banner view and the native template view check for that
     * before taking the first material.
     */
    private List<MaterialData> materialDataList;
    /**
     * initBottomView uses this to show the logo text view or set it GONE.
     */
    private boolean showLogo;
    /**
     * Set as the text of the logo view by initBottomView. It may be null.
     */
    private String logoText;
    private boolean skippable;
    private long showDuration;

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public List<MaterialData> getMaterialDataList() {
        return materialDataList;
    }

    public void setMaterialDataList(List<MaterialData> materialDataList) {
        this.materialDataList = materialDataList;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public String getLogoText() {
        return logoText;
    }

    public void setLogoText(String logoText) {
        this.logoText = logoText;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public long getShowDuration() {
        return showDuration;
    }

    public void setShowDuration(long showDuration) {
        this.showDuration = showDuration;
    }

    @Override
    public String toString() {
        // The materials print through MaterialData.toString, and that in turn prints each file.
        return "AdItemData{adSource=" + adSource + ", materialDataList=" + materialDataList + ", showLogo=" + showLogo + ", logoText=" + logoText + ", skippable=" + skippable + ", showDuration=" + showDuration + "}";
    }
}
