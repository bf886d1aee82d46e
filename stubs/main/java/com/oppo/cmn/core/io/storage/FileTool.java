package com.oppo.cmn.core.io.storage;

import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the common library's file helper FileTool: SD-card root and state, and the size of
 * a file or folder.
 */
public final class FileTool {

    private FileTool() {
    }

    public static String getSdCardRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The length of a file, or the summed lengths of every file under a folder; 0 when missing.
     */
    public static long getFolderOrFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderOrFileSize(child);
            }
        }
        return size;
    }
}
