/*
 * Measures and empties the app's cache folders. Both public methods cover the internal cache
 * directory, and cover the external cache directory only while external storage reports mounted.
 * getFolderSize adds up file lengths recursively and getFormatSize turns the byte count into text.
 * deleteDir removes a directory's contents recursively but keeps the directory itself.
 */
package com.ixsalix.blindbox.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存管理：计算与清除APP缓存（内部缓存目录与外部缓存目录）
 */
public class CacheDataManager {

    /**
     * 获取缓存大小文字，如 "1.25MB"
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can still return null after this check; getFolderSize and deleteDir
        // both return early on null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除缓存
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    // 删除目录下的所有内容（保留目录本身）
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // listFiles returns null when the path can't be listed, so that case ends the walk instead
        // of throwing.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Recurses first so the child directory is already empty when delete runs, because
                // File.delete does not remove a non-empty directory.
                deleteDir(child);
            }
            // The delete result is ignored. A file that can't be removed stays and is counted
            // again by the next size check.
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null) {
            return size;
        }
        File[] fileList = file.listFiles();
        // A null listing, for an unreadable folder or a plain file, counts as 0 bytes.
        if (fileList == null) {
            return size;
        }
        for (File child : fileList) {
            if (child.isDirectory()) {
                // A directory adds only the sizes of its contents, never its own length.
                size += getFolderSize(child);
            } else {
                size += child.length();
            }
        }
        return size;
    }

    // 格式化单位
    private static String getFormatSize(double size) {
        // Worked example: 1,310,720 bytes is 1,280 KB, which is 1.25 MB, so the result is
        // "1.25MB". Anything under 1,024 bytes returns "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString goes through the decimal text before rounding to two places HALF_UP.
            // For example, 1.125 becomes 1.13.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
    }
}
