/*
 * Static helpers for external storage paths and free space; the class cannot be instantiated.
 */
package com.fenlatec.media.utils;

import android.os.Environment;
import android.os.StatFs;

import com.fenlatec.media.app.BaseApplication;

import java.io.File;

public class StorageUtils {

    private StorageUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Checks whether external storage is mounted.
     *
     * @return true if external storage is mounted, false otherwise.
     */
    public static boolean isExternalStorageMounted() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    public static String getExternalStorageRoot() {
        return android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * Creates a folder named after the package at the external root. mkdir makes only that last
     * level, and the path is returned whether or not creation succeeded.
     */
    public static String getAppStorageDir() {
        String storage = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + BaseApplication.getAppContext().getPackageName();
        File dir = new File(storage);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return storage;
    }

    /**
     * Returns 0 when external storage is not mounted. Four blocks are held back, so 1000 free
     * blocks of 4096 bytes give 996 × 4096 = 4,079,616.
     */
    public static long getAvailableExternalSize() {
        long available = 0L;
        if (isExternalStorageMounted()) {
            StatFs stat = new StatFs(getExternalStorageRoot());
            long availableBlocks = (long) stat.getAvailableBlocks() - 4;
            available = availableBlocks * (long) stat.getBlockSize();
        }
        return available;
    }


    public static long getAvailableSpace(String path) {
        // Paths under the external root are measured on that filesystem, and every other path on
        // the data partition, again minus four blocks.
        String root = path.startsWith(getExternalStorageRoot()) ? getExternalStorageRoot() : Environment.getDataDirectory().getAbsolutePath();
        StatFs stat = new StatFs(root);
        long availableBlocks = (long) stat.getAvailableBlocks() - 4;
        return stat.getBlockSize() * availableBlocks;
    }

    public static String getSystemRootPath() {
        return Environment.getRootDirectory().getAbsolutePath();
    }


}
