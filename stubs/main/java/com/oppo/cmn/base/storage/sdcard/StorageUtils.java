package com.oppo.cmn.base.storage.sdcard;

import android.os.Environment;
import android.os.StatFs;

/**
 * Stand-in for the common library's SD-card helper StorageUtils: free space of the external
 * storage.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /**
     * Bytes available on the external storage; 0 when it is not mounted.
     */
    public static long getFreeSpace() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0L;
        }
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }
}
