/*
 * Checks external storage: whether it is mounted, and whether its root directory reports more than
 * one available block.
 */
package com.zaldavia.yixin.android.utility;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class StorageUtils {

    public static boolean isExternalStorageMounted() {
        final String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean hasExternalStorageSpace() {
        File file = Environment.getExternalStorageDirectory();
        if (file == null) {
            return false;
        }

        StatFs stat = new StatFs(file.getAbsolutePath());
        // The count is in filesystem blocks, not bytes.
        return stat.getAvailableBlocks() > 1;
    }
}
