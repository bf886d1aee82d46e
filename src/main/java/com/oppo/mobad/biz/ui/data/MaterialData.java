/*
 * Mutable bean filled through setters, with no checks. creativeType and interactionType read 0
 * until set, and 0 is not one of the listed codes. Of its fields, the native template and banner
 * views read only the file list, using its first file as the image.
 */
package com.oppo.mobad.biz.ui.data;

import java.util.List;

/**
 * One material of an ad: creative type (4 and 11 are video), interaction type (1 web, 2 download, 3 deep link, 4 open app, 5 instant app, 6 market), its files and its targets.
 */
public final class MaterialData {
    /**
     * Codes 4 and 11 both mean video, so a video test has to check both.
     */
    private int creativeType;
    /**
     * One of codes 1 to 6 listed above, or 0 when never set.
     */
    private int interactionType;
    /**
     * May be null or empty. Callers check both before calling get(0).
     */
    private List<MaterialFileData> materialFileList;
    private String appPkgName;
    private String channel;
    private String targetUrl;

    public int getCreativeType() {
        return creativeType;
    }

    public void setCreativeType(int creativeType) {
        this.creativeType = creativeType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public List<MaterialFileData> getMaterialFileList() {
        return materialFileList;
    }

    public void setMaterialFileList(List<MaterialFileData> materialFileList) {
        this.materialFileList = materialFileList;
    }

    public String getAppPkgName() {
        return appPkgName;
    }

    public void setAppPkgName(String appPkgName) {
        this.appPkgName = appPkgName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @Override
    public String toString() {
        // Prints every field, and each file through its own toString, url and md5 included.
        return "MaterialData{creativeType=" + creativeType + ", interactionType=" + interactionType + ", materialFileList=" + materialFileList + ", appPkgName=" + appPkgName + ", channel=" + channel + ", targetUrl=" + targetUrl + "}";
    }
}
