/*
 * Reports and clears the app's cache folders: both public methods cover the internal cache dir
 * and, only while external storage is mounted, the external one. Sizes come from a recursive walk
 * that sums file lengths.
 */
package com.yw.babyhome.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the internal and external cache dirs. Sizes are shown in MB, e.g. "0MB", "1.25MB".
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        // Bytes to MB, two decimals, half-up, trailing zeros dropped: 1310720 bytes gives 1.25, so
        // "1.25MB"; 2097152 gives 2.00, so "2MB".
        return new BigDecimal(size / 1048576.0).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "MB";
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        // A null dir, or one listFiles cannot read, ends the recursion; plain files also return
        // null here and are deleted by the caller.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // Children first, since File.delete fails on a non-empty directory.
            deleteContents(file);
            // Delete failures are ignored; the top-level cache dirs are never passed to delete,
            // only what they contain.
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) return 0;
        File[] files = file.listFiles();
        // listFiles is null for a plain file, so this is the leaf case; an empty directory adds 0.
        if (files == null) return file.length();
        long size = 0;
        for (File f : files) size += getFolderSize(f);
        return size;
    }
}
