package com.evverex.util;

import java.io.File;

/**
 * 清理临时文件夹
 */
public final class CleanCacheFile {

    private CleanCacheFile() {
    }

    /**
     * 删除文件夹下的所有文件和子文件夹，保留文件夹本身
     */
    public static void clearFolder(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearFolder(file.getAbsolutePath());
            }
            file.delete();
        }
    }
}
