/*
 * Reads a whole file stream into a string and writes a Bitmap to a file as JPEG, logging failures
 * through LogUtil2 instead of throwing. readString closes any stream it is given. saveBitmap
 * creates the target directory and closes its own output stream.
 */
package com.baidu.zuowen.common.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.zuowen.helper.LogUtil2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 流操作工具类
 */
public class StreamUtil {

    private static final String TAG = "StreamUtil";

    private StreamUtil() {
    }

    private static final int JPEG_QUALITY = 100;
    private static final int BUFFER_SIZE = 1024;
    private static final String DEFAULT_CHARSET = "UTF-8";

    public static String readString(FileInputStream fileInputStream) {
        return readString(fileInputStream, DEFAULT_CHARSET);
    }

    /**
     * Returns "" for a null stream, an unsupported encoding or a read error. Otherwise it collects
     * all bytes before decoding, so multi-byte characters split across 1024-byte chunks still
     * decode correctly.
     */
    public static String readString(FileInputStream fileInputStream, String encoding) {
        String result = "";
        if (fileInputStream == null) {
            LogUtil2.warnTagged(TAG, "stream2String fileInputStream is invalidate, return empty string");
            return result;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            int size;
            int num;
            byte[] buffer = new byte[1024];
            while ((num = fileInputStream.read(buffer)) != -1) {
                size = num;
                // Copies only the num bytes actually read; the last read of a file is usually
                // shorter than the buffer, and writing all 1024 bytes would append stale data.
                byte[] tempBuffer = new byte[size];
                System.arraycopy(buffer, 0, tempBuffer, 0, size);

                output.write(tempBuffer, 0, size);
            }
            result = new String(output.toByteArray(), encoding);
        } catch (UnsupportedEncodingException e) {
            LogUtil2.warnTagged(TAG, "stream2String, UnsupportedEncodingException encoding:" + encoding);
        } catch (IOException e) {
            LogUtil2.warnTagged(TAG, "stream2String IOException");
        } finally {

            // Closes the caller's stream on every path, so the stream cannot be reused after this
            // call.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    LogUtil2.warnTagged(TAG, "stream2String, close IOException");
                }
            }
        }
        return result;
    }

    /**
     * Bitmap保存在文件中
     * 
     * @param bitmap Bitmap
     * @param fileDir 文件dir
     * @param fileName 待写入的文件
     * @param deleteIfExist 如果文件存在就删除重写
     * @return 是否写入成功
     */
    public static boolean saveBitmap(Bitmap bitmap, String fileDir, String fileName, boolean deleteIfExist) {
        boolean result = false;
        // A null bitmap, or an empty directory or file name, returns false before anything is
        // created on disk.
        if (bitmap == null || TextUtils.isEmpty(fileDir) || TextUtils.isEmpty(fileName)) {
            LogUtil2.warnTagged(TAG, "writeBitmapToFile, bitmap or filePath is null, return false");
            return result;
        }

        File fileDirs = new File(fileDir);
        if (!fileDirs.exists()) {
            fileDirs.mkdirs();
        }

        File fileObj = new File(fileDir, fileName);
        if (deleteIfExist) {
            if (fileObj.exists()) {
                fileObj.delete();
            }
        }

        BufferedOutputStream bos = null;
        try {
            bos = FileUtil.openOutputStream(fileObj);
            // Quality 100 is the highest JPEG setting. compress returns false when the bitmap
            // could not be encoded, and that becomes the result; any exception leaves the result
            // false.
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, bos);
            bos.flush();
            // 认为正常，否则返回未成功
            result = compressed;
        } catch (Exception e) {

            LogUtil2.warnTagged(TAG, "writeBitmapToFile, error");
        } finally {

            // Runs even when compression threw, and a close failure is only logged, without
            // changing the result already set.
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    LogUtil2.warnTagged(TAG, "writeBitmapToFile, close bos error");
                }
            }
        }
        return result;
    }
}
