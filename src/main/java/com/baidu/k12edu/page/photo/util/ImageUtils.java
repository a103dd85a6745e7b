/*
 * Decodes images from bytes, content URIs or files, and can shrink decoded bitmaps so that no side
 * exceeds MAX_SIZE. It also writes bitmaps either into the media store or as JPEG files under
 * PathConstants.IMG_DIR. The compressing decoders pass the ratio from getScaleRatio to
 * scaleBitmap, which recycles its input whenever it creates a new bitmap, so callers must use only
 * the returned bitmap. compressToPath calls saveJpeg repeatedly with falling quality and recycles
 * the given bitmap after that loop.
 */
package com.baidu.k12edu.page.photo.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.config.PathConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 图片处理
 */
public class ImageUtils {

    private static final int MAX_SIZE = 4096;

    /**
     * 解码byte[]图片
     *
     * @param bytes
     * @param compress true 压缩 false 不压缩
     * @return
     */
    public static Bitmap decodeBytes(byte[] bytes, boolean compress) {
        // Null or empty input returns null without attempting to decode.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            // decodeByteArray returns null for data it cannot decode. Without compress that null
            // is passed on; with compress it is checked before scaling.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (compress) {
                if (bitmap == null) {
                    return null;
                }
                float ratio = getScaleRatio(bitmap, MAX_SIZE);
                bitmap = scaleBitmap(bitmap, ratio);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * 解码uri
     *
     * @param uri
     * @param compress
     * @return
     */
    public static Bitmap decodeUri(Uri uri, boolean compress) {
        if (uri == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {

            // getBitmap throws when the URI cannot be opened or read, and the catch below turns
            // that into a null result.
            bitmap = MediaStore.Images.Media.getBitmap(EducationApplication.getInstance().getContentResolver(), uri);
            if (compress) {
                if (bitmap == null) {
                    return null;
                }
                float ratio = getScaleRatio(bitmap, MAX_SIZE);
                bitmap = scaleBitmap(bitmap, ratio);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * 解码文件
     *
     * @param path
     * @return
     */
    public static Bitmap decodeFile(String path) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // No scaling happens here, so large files decode at full size, at four bytes per pixel
        // with ARGB_8888. The result is null for unreadable or undecodable files.
        bitmap = BitmapFactory.decodeFile(path, opts);
        return bitmap;
    }

    /**
     * 删除文件
     *
     * @param paths
     */
    public static void deleteFiles(List<String> paths) {
        // The list itself must not be null; missing files are skipped, and a failed delete is not
        // reported.
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 缩放图片
     *
     * @param bitmap
     * @param ratio  缩放比例
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float ratio) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // A ratio of exactly 1 returns the same object untouched. Any other ratio in range creates
        // a new bitmap and recycles the input. Example: 5000x3000 at 0.81 becomes 4050x2430.
        if (ratio < 0.0f || ratio > 1.0f) {
            throw new IllegalArgumentException("ratio must be 0 ~ 1.0!");
        }
        if (ratio == 1.0f) {
            return bitmap;
        }
        int w = (int) (bitmap.getWidth() * ratio);
        int h = (int) (bitmap.getHeight() * ratio);
        // Filtering is off, so pixels are sampled without smoothing.
        Bitmap result = Bitmap.createScaledBitmap(bitmap, w, h, false);
        bitmap.recycle();
        return result;
    }

    /**
     * 保存图片
     *
     * @param bitmap
     * @return
     */
    public static Uri saveToMediaStore(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        Uri uri = null;
        long time = System.currentTimeMillis();
        // The current time in milliseconds makes both the title and the description unique per
        // call. The insert returns null when it fails, which leaves uri null.
        String imageurl = MediaStore.Images.Media.insertImage(EducationApplication.getInstance().getContentResolver(), bitmap,
                "miti_" + time, "miti_img_" + time);
        if (!TextUtils.isEmpty(imageurl)) {
            try {
                uri = Uri.parse(imageurl);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //添加到图库中  
            EducationApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
        return uri;
    }

    /**
     * 逐步降低质量压缩为JPEG，直到文件不超过1MB，返回文件路径
     *
     * @param bitmap
     * @return
     */
    public static String compressToPath(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        String result = null;
        String name = System.currentTimeMillis() + ".jpg";
        // Qualities run 100, 90, and so on down to 10. Every attempt reuses one file name, and
        // saveJpeg deletes the previous file, so only the last attempt stays on disk. If all ten
        // attempts exceed the limit, the result is null and the quality-10 file remains.
        for (int i = 10; i > 0; i--) {
            int nextQualify = i * 10;
            File file = saveJpeg(bitmap, name, nextQualify);
            if (file == null) {
                return result;
            }
            // Integer division to KB means anything up to 1,049,599 bytes (1024 KB after
            // truncation) passes.
            long length = file.length() / 1024;
            if (length <= 1 * 1024.0f) {
                String path = file.getAbsolutePath();
                result = path;
                break;
            }
        }
        bitmap.recycle();
        return result;
    }

    public static File saveJpeg(Bitmap bmp, String picName, int qualify) {
        File file = null;

        // The directory is created on first use, so later saves need not check again.
        File tempFile = new File(PathConstants.IMG_DIR);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }

        File pictureFile = new File(tempFile, picName);
        // An existing file with the same name is removed so that each quality attempt starts from
        // an empty file.
        if (pictureFile.exists()) {
            pictureFile.delete();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pictureFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The file is returned whenever the stream opened, so null means only that the output file
        // could not be created.
        if (fos != null) {
            bmp.compress(Bitmap.CompressFormat.JPEG, qualify, fos);

            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            file = pictureFile;
        }

        return file;
    }

    /**
     * 根据原图片大小和长的边比较 图片的缩放比例
     *
     * @param bitmap
     * @param maxSize
     * @return
     */
    private static float getScaleRatio(Bitmap bitmap, int maxSize) {
        // Only sides longer than maxSize count. The ratio is truncated to two decimals so the
        // result stays at or below maxSize. Example: 5000x3000 with maxSize 4096 gives 4096/5000 =
        // 0.8192, kept as 0.81. Images within maxSize on both sides give 1.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int ruler = 0;
        float scale = 1.0f;
        if (w > maxSize && h > maxSize) {
            ruler = w > h ? w : h;
        } else if (w > maxSize) {
            ruler = w;
        } else if (h > maxSize) {
            ruler = h;
        }

        if (ruler != 0) {
            return ((int) ((float) maxSize / (float) ruler * 100)) / 100f;
        }
        return scale;
    }
}
