package com.oppo.mobad.channel;

import com.oppo.cmn.base.log.LogTool;
import com.oppo.mobad.channel.model.DownloadItem;
import com.oppo.mobad.common.MaterialFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Set;

/**
 * Saves files from their URLs. A file is kept at its save path only when its md5 matches, so a
 * half-written or wrong file never sits there.
 */
public final class Downloader {
    private static final String TAG = "Downloader";
    private static final int TIMEOUT_MS = 30000;

    /**
     * True when every item was saved and matches its md5; false, never an exception, otherwise.
     */
    public boolean download(Set<DownloadItem> items) {
        boolean result = true;
        for (DownloadItem item : items) {
            // &= does not short-circuit, so every item is tried even after one fails.
            result &= download(item);
        }
        return result;
    }

    private boolean download(DownloadItem item) {
        File file = new File(item.getSavePath());
        // The tmp file sits beside the target, so the final rename stays within one directory.
        File tmp = new File(item.getSavePath() + ".tmp");
        try {
            // A path with no parent throws here and ends in the catch, returning false.
            file.getParentFile().mkdirs();
            URLConnection connection = new URL(item.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Both streams are closed before the md5 check, so the check reads every written
                // byte.
                out.close();
                in.close();
            }
            // The rename comes only after the md5 matches, so the save path never holds unchecked
            // bytes.
            if (MaterialFileUtils.isFileMatch(tmp.getPath(), item.getMd5()) && tmp.renameTo(file)) {
                return true;
            }
            LogTool.debug(TAG, "md5 mismatch url=" + item.getUrl());
        } catch (Exception e) {
            LogTool.debug(TAG, "download failed url=" + item.getUrl(), e);
        }
        // Every failed path reaches this line, so a failed attempt removes its tmp file.
        tmp.delete();
        return false;
    }
}
