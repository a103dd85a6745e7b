/*
 * Static file helpers for the splash cache folder: checking external storage, creating and
 * emptying the folder, and listing its files through a filter. Failures come back as boolean or
 * null results rather than exceptions, and listFiles reports any exception it catches to
 * ExceptionUploader.
 */
package com.baidu.k12edu.page.splash.splashimage;

import android.os.Environment;
import android.text.TextUtils;

import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 启动页面文件操作工具
 *
 */
public class SplashFileUtils {

    private static final String TAG = "SplashFileOperation";

    /**
     * 清空文件夹内文件
     */
    public static boolean clearDirectory(String dir) {
        // Overwritten on each pass, so the result reflects only the last child deleted; an empty
        // folder or an empty path returns false.
        boolean result = false;
        if (!TextUtils.isEmpty(dir)) {
            File file = new File(dir);
            if (!file.exists()) {
                return true; // 文件夹不存在
            }
            File[] files = file.listFiles();
            if (files == null) {
                return true; // 无法列出文件
            }
            // Only direct children are deleted; a subfolder with content stays, since File.delete
            // fails on a non-empty directory.
            for (File childFile : files) {
                result = SplashFileUtils.deleteFile(childFile);
            }

        }
        return result;
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(File file) {
        // A null or missing file counts as deleted, so callers get true.
        if (!SplashFileUtils.fileExists(file)) {
            return true; // 文件不存在
        }
        return file.delete();
    }

    /**
     * 判断文件是否存在
     */
    public static boolean fileExists(File file) {
        return file == null ? false : file.exists();
    }

    /**
     * Returns the direct children matching the filter, an empty list when listing fails, and null
     * when the path is empty, is not an existing folder, or an exception occurs; the order is
     * whatever File.listFiles gives and is not sorted.
     */
    public static ArrayList<File> listFiles(String folderPath, FileFilter pattern) {
        try {
            if (!TextUtils.isEmpty(folderPath)) {
                File folder = new File(folderPath);
                if (isExistingDirectory(folder)) {
                    ArrayList<File> children = new ArrayList<File>();
                    File[] files = folder.listFiles(pattern);
                    if (files == null) {
                        return children; // 无法列出文件时返回空列表
                    }
                    Collections.addAll(children, files);
                    return children;
                }
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("SplashFileOperation-findFileByFilterNonRecursion()",
                    e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断文件夹是否存在
     */
    public static boolean isExistingDirectory(File dir) {
        return SplashFileUtils.fileExists(dir) && dir.isDirectory();
    }


    /**
     * 新建文件夹
     */
    public static boolean createDirectory(String dir) {
        boolean result = false;
        if (!TextUtils.isEmpty(dir)) {
            File file = new File(dir);
            if (isExistingDirectory(file)) {
                return true;
            }
            // mkdirs also creates missing parents; it returns false if creation fails, for example
            // when the path exists as a plain file.
            result = file.mkdirs();
        }
        return result;
    }

    /**
     * 判断sd卡是否正常挂载
     */
    public static boolean isSdCardMounted() {
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        String status = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(status);
    }

}
