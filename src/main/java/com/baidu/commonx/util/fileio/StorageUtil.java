/*
 * Reports storage state and capacity for the app: whether external storage is mounted, where the
 * first removable volume is mounted, free and total bytes of the data partition or of any given
 * path through StatFs, and a formatter that turns byte counts into short unit strings.
 * isExternalStorageAvailable chains the mount check, the removable-volume lookup and
 * getAvailableSize. The user's preferred storage location is kept in the key-value storage
 * returned by StorageFactory.
 */
package com.baidu.commonx.util.fileio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

@SuppressLint("NewApi")
public class StorageUtil {

    /**
     * Binary units, each 1024 times the next smaller one; formatSize compares sizes against them
     * from largest to smallest.
     */
    public static  final long GB_BYTES = 1073741824;//1024*1024*1024
    public static final long MB_BYTES = 1048576;//1024*1024
    public static final long KB_BYTES = 1024;

    public static final String GB_UNIT = "G";
    public static final String MB_UNIT = "M";
    public static final String KB_UNIT = "K";
    public static final String B_UNIT = "B";

    private static final String TAG = "ExternalStorageManager";



    // 设置用户文件读取和保存的默认位置
    public static int getUserStoragePosition() {
        // Reads the key written by setUserStoragePosition; when nothing has been stored it falls
        // back to external storage.
        return StorageFactory.getStorage().getInt("user_file_save_storage", StorageConfig.STORAGE_TYPE_EXTERNAL);
    }
    public static void setUserStoragePosition(int position) {
        StorageFactory.getStorage().putInt("user_file_save_storage", position);
    }


    /**
     * 获取扩展存储是否被安装
     */
    public static boolean isExternalStorageMounted() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    /**
     * 判断sd卡是否已安装并且是否有可用空间
     * @return
     */
    public static boolean isExternalStorageAvailable() {
        // True only when the media is mounted, a removable volume path is found and that volume
        // has more than zero free bytes; a device with no removable volume yields a null path and
        // therefore false.
        boolean mExternalStorageAvailable = false;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media

            String sdCardPath = getExternalSdCardPath();

            if (!TextUtils.isEmpty(sdCardPath) && getAvailableSize(sdCardPath) > 0) {
                mExternalStorageAvailable = true;
            }
        }

        return mExternalStorageAvailable;
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 获取sd卡路径
     */
    public static String getExternalSdCardPath() {

        String path = null;

        // Uses the application context from EducationApplication, so callers do not supply a
        // Context.
        StorageManager mStorageManager = (StorageManager) EducationApplication.getInstance().getApplicationContext().getSystemService(Context.STORAGE_SERVICE);

        try {
            // StorageVolume, getVolumeList, getPath and isRemovable are all looked up by name and
            // called through reflection.
            Class<?> volumeClass = Class.forName("android.os.storage.StorageVolume");

            Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
            Method getPath = volumeClass.getMethod("getPath");
            Method isRemovable = volumeClass.getMethod("isRemovable");

            Object result = getVolumeList.invoke(mStorageManager);

            final int length = Array.getLength(result);

            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);

                String mountedPath = (String) getPath.invoke(storageVolumeElement);
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);

                // Returns the first removable volume in list order; if none is removable, or any
                // reflection step fails, path stays null.
                if (removable) {
                    path = mountedPath;
                    return path;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            // Only an IllegalAccessException is also sent to ExceptionUploader; the other
            // reflection failures are just printed and fall through to return null.
            ExceptionUploader.getInstance().uploadDetailMessage(TAG+"-getExternalSdCardStoragePath()", e.getMessage());
        }

        return path;
    }

    /**
     * 获取内部存储卡的可用空间
     */
    public static long getInternalAvailableSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long availableBlocks;

        // API 18 added the long getters; on older releases the int results are widened into long
        // variables before multiplying, so the product cannot overflow int. Example: 4096-byte
        // blocks times 1000000 free blocks gives 4096000000 bytes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }

        return availableBlocks * blockSize;
    }

    /**
     * Same StatFs computation as getInternalAvailableSize, but with the total block count, giving
     * the full partition size in bytes.
     */
    public static long getInternalTotalSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long blockCount;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            blockCount = stat.getBlockCountLong();
        } else {
            blockSize = stat.getBlockSize();
            blockCount = stat.getBlockCount();
        }

        return blockCount * blockSize;
    }

    /**
     * 计算指定文件所在存储卡的可用容量
     *
     * @param filePath 指定文件的完整路径
     * @return 指定文件所在存储卡的可用容量
     */
    public static long getAvailableSize(String filePath) {
        // An ordinary exception, such as an invalid path, is printed and the method returns 0.
        try {
            StatFs statFs = new StatFs(filePath);
            long blockSize;
            long availableBlocks;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = statFs.getBlockSizeLong();
                availableBlocks = statFs.getAvailableBlocksLong();
            } else {
                blockSize = statFs.getBlockSize();
                availableBlocks = statFs.getAvailableBlocks();
            }

            return availableBlocks * blockSize;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            // A NoSuchMethodError from the long getters is retried with the int getters; a failure
            // inside this retry is not caught here and reaches the caller.
            e.printStackTrace();
            StatFs statFs = new StatFs(filePath);
            // 获取单个数据块的大小(Byte)
            long blockSize = statFs.getBlockSize();
            // 空闲的数据块的数量
            long availableBlocks = statFs.getAvailableBlocks();
            // 返回SDCard空闲大小
            return availableBlocks * blockSize;
        } catch (Throwable e) {
            // Any other Throwable is reported to ExceptionUploader and the method returns 0.
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-getExternalAvailableStorage()", e.getMessage());
        }

        return 0;
    }

    /**
     * 计算指定文件所在存储卡的总容量
     *
     * @param filePath 指定文件的完整路径
     * @return 指定文件所在存储卡的总容量
     */
    public static long getTotalSize(String filePath) {
        // Stays 0 unless StatFs succeeds; on an Exception the error is printed and reported once
        // and this 0 is returned.
        long totalSize = 0;
        long blockSize;
        long totalBlocks;

        try {
            StatFs statFs = new StatFs(filePath);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = statFs.getBlockSizeLong();
                totalBlocks = statFs.getBlockCountLong();

            } else {
                blockSize = statFs.getBlockSize();
                totalBlocks = statFs.getBlockCount();
            }

            totalSize = totalBlocks * blockSize;

        } catch (Exception e) {
            Exception e1 = e;

            while (true) {
                e1.printStackTrace();
                ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-getExternalTotalStorage()", e1.getMessage());

                try {
                    return totalSize;
                } catch (Exception e2) {
                    e1 = e2;
                    continue;
                }
            }
        }

        return totalSize;
    }

    /**
     * 格式化数据容量大小，自动转换为容量单位
     *
     * @param size 字节数
     * @return 带单位的容量字符串
     */
    public static String formatSize(long size) {

        String str = "";

        // Up to two decimals with trailing zeros dropped: 1610612736 bytes formats as 1.5G.
        DecimalFormat df = new DecimalFormat("#.##");

        // Comparisons are strict, so exactly 1024 bytes prints as 1024B and exactly 1048576 bytes
        // as 1024K.
        if (size > GB_BYTES) { // G
            str = df.format((float) size / GB_BYTES) + GB_UNIT;
        } else if (size > MB_BYTES) { // M
            str = df.format((float) size / MB_BYTES) + MB_UNIT;
        } else if (size > KB_BYTES) { // K
            // Kilobytes are truncated to a whole number instead of going through the decimal
            // format: 1536 bytes gives 1K.
            str = (int) ((float) size / KB_BYTES) + KB_UNIT;
        } else { // 字节
            str = size + B_UNIT;
        }

        return str;
    }

}
