package com.oppo.mobad.channel.model;

/**
 * One file to download: where from, its md5, and where to save it.
 */
public final class DownloadItem {
    private String url;
    private String md5;
    /**
     * The downloader first writes savePath + ".tmp" and needs a parent directory in the path.
     */
    private String savePath;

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

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
