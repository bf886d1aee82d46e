package com.oppo.mobad.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Names and checks of downloaded material files.
 */
public final class MaterialFileUtils {

    private MaterialFileUtils() {
    }

    /**
     * The md5 of the URL in hex, so one URL always maps to the same file name.
     */
    static String getFileName(String url) {
        try {
            // Gives 32 lowercase hex characters, the same for the same URL on every call.
            return toHex(MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8")));
        } catch (java.security.NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Java always provides MD5 and UTF-8, so this is not expected.
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when the file exists and the md5 of its content equals md5 (case ignored).
     */
    public static boolean isFileMatch(String path, String md5) {
        // An empty path or md5 never matches.
        if (path == null || path.length() == 0 || md5 == null || md5.length() == 0) {
            return false;
        }
        File file = new File(path);
        // A directory or a missing file is no match.
        if (!file.isFile()) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            // Case is ignored, so an uppercase expected md5 still matches the lowercase hex.
            return md5.equalsIgnoreCase(toHex(digest.digest()));
        } catch (Exception e) {
            // Read or digest errors count as no match, never as an exception.
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The number of files directly in dir; 0 when it does not exist.
     */
    static int getFilesCount(String dir) {
        // listFiles gives null for a missing path or a non-directory. Subdirectories are not
        // counted.
        File[] files = dir == null ? null : new File(dir).listFiles();
        int count = 0;
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    count++;
                }
            }
        }
        return count;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff treats the byte as unsigned, so -1 prints as ff. %02x pads, so 10 prints as
            // 0a.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
