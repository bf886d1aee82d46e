package com.oppo.mobad.biz.ui.data;

/**
 * One file of a material (an image or a video), with the md5 of its content.
 */
public final class MaterialFileData {
    /**
     * url is the key for the local cache lookup in MaterialPathResolver; both fields are null
     * until set.
     */
    private String url;
    private String md5;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public String toString() {
        return "MaterialFileData{url=" + url + ", md5=" + md5 + "}";
    }
}
