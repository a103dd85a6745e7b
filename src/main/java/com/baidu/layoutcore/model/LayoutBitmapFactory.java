/*
 * Holds process-wide static Bitmaps: three screen-sized page buffers chosen by index, one
 * screen-sized magnifier buffer, and three bitmaps that callers supply. Screen-sized buffers are
 * created lazily on first request, or again after being recycled, using a pixel format chosen once
 * when the class loads. The setters recycle the bitmap they replace. releaseBitmap recycles and
 * nulls all seven, after which only the screen-sized getters rebuild theirs.
 */
package com.baidu.layoutcore.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.ScreenUtils;

/**
 * 用于Bitmap 对象的缓存.
 */

public class LayoutBitmapFactory {

    private static final String LOG_TAG = "LayoutBitmapFactory";
    public static final int MAX_CACHE_COUNT = 3;

    // 默认的缓冲bitmap
    private static final Bitmap[] BITMAPS = new Bitmap[MAX_CACHE_COUNT];
    private static Bitmap MAGNIFIER_CACHE_BITMAP;
    private static Bitmap HEADPOINTVIEW_CHACH_BITMAP;
    private static Bitmap TAILPOINTVIEW_CHACH_BITMAP;
    private static Bitmap EDIT_NOTE_CACHE_BITMAP;

    private static Bitmap.Config BITMAP_CONFIG;

    // 静态初始化方法体.
    static {
        // ARGB_4444 uses two bytes per pixel instead of four, which halves each screen-sized
        // buffer.
        if (ScreenUtils.isHighQuality) {
            BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
        } else {
            BITMAP_CONFIG = Bitmap.Config.ARGB_4444;
        }
    }

    /**
     * 获取缓存的bitmap
     */
    public static Bitmap getCacheBitmap(int bitmapIndex, Context mContext) {
        try {
            // Any index maps onto the three slots, so 4 and 1 share slot 1. The index must not be
            // negative: a negative remainder would throw ArrayIndexOutOfBoundsException, which
            // this catch does not cover.
            bitmapIndex = bitmapIndex % MAX_CACHE_COUNT;
            if (null == BITMAPS[bitmapIndex] || BITMAPS[bitmapIndex].isRecycled()) {
                BITMAPS[bitmapIndex] = Bitmap.createBitmap(ScreenUtils.getScreenWidth(mContext),

                        ScreenUtils.getScreenHeight(mContext), BITMAP_CONFIG);
            }
        } catch (OutOfMemoryError er) {
            // Running out of memory returns null rather than throwing, so callers must check for
            // null.
            Logger2.error(LOG_TAG, "createBitmaps() OOM!!!");
            return null;
        }
        return BITMAPS[bitmapIndex];
    }

    /**
     * 设置Head Point View 缓存Bitmap,旧的会被回收
     *
     * @param bitmap 设置cached 图片
     */
    public static void setHeadPointViewCacheBitmap(Bitmap bitmap) {
        // The previous bitmap is recycled here, so a caller that still holds it must not draw with
        // it afterwards.
        if (HEADPOINTVIEW_CHACH_BITMAP != null && !HEADPOINTVIEW_CHACH_BITMAP.isRecycled()) {
            HEADPOINTVIEW_CHACH_BITMAP.recycle();
            HEADPOINTVIEW_CHACH_BITMAP = null;
        }
        HEADPOINTVIEW_CHACH_BITMAP = bitmap;
    }

    /**
     * 获取Head Point View 缓存Bitmap
     */
    public static Bitmap getHeadPointViewCacheBitmap() {
        return HEADPOINTVIEW_CHACH_BITMAP;
    }


    public static void setTailPointViewCacheBitmap(Bitmap bitmap) {
        if (TAILPOINTVIEW_CHACH_BITMAP != null && !TAILPOINTVIEW_CHACH_BITMAP.isRecycled()) {
            TAILPOINTVIEW_CHACH_BITMAP.recycle();
            TAILPOINTVIEW_CHACH_BITMAP = null;
        }
        TAILPOINTVIEW_CHACH_BITMAP = bitmap;
    }

    /**
     * 获取Tail Point View 缓存Bitmap
     */
    public static Bitmap getTailPointViewCacheBitmap() {
        return TAILPOINTVIEW_CHACH_BITMAP;
    }

    public static void setEditNoteCacheBitmap(Bitmap bitmap) {
        if (EDIT_NOTE_CACHE_BITMAP != null && !EDIT_NOTE_CACHE_BITMAP.isRecycled()) {
            EDIT_NOTE_CACHE_BITMAP.recycle();
            EDIT_NOTE_CACHE_BITMAP = null;
        }
        EDIT_NOTE_CACHE_BITMAP = bitmap;
    }

    /**
     * 获取Edit Note View 缓存Bitmap
     */
    public static Bitmap getEditNoteViewCacheBitmap() {
        return EDIT_NOTE_CACHE_BITMAP;
    }

    /**
     * 获取放大镜缓存Bitmap
     */
    public static Bitmap getMagnifierCacheBitmap(Context mContext) {
        try {
            // Created at the screen size on the first call and reused until recycled; a failed
            // allocation returns null.
            if (null == MAGNIFIER_CACHE_BITMAP || MAGNIFIER_CACHE_BITMAP.isRecycled()) {
                MAGNIFIER_CACHE_BITMAP = Bitmap.createBitmap(ScreenUtils.getScreenWidth(mContext),
                        ScreenUtils.getScreenHeight(mContext), BITMAP_CONFIG);
            }
        } catch (OutOfMemoryError er) {
            Logger2.error(LOG_TAG, "createBitmaps() OOM!!!");
            return null;
        }
        return MAGNIFIER_CACHE_BITMAP;
    }


    /**
     * 释放所有Bitmap资源
     */
    public static void releaseBitmap() {
        // The setter-supplied bitmaps are recycled too and return null until they are set again.
        for (int iIndex = 0; iIndex < MAX_CACHE_COUNT; iIndex++) {
            if (BITMAPS[iIndex] != null && !BITMAPS[iIndex].isRecycled()) {
                BITMAPS[iIndex].recycle();
                BITMAPS[iIndex] = null;
            }
        }
        if (null != MAGNIFIER_CACHE_BITMAP && !MAGNIFIER_CACHE_BITMAP.isRecycled()) {
            MAGNIFIER_CACHE_BITMAP.recycle();
            MAGNIFIER_CACHE_BITMAP = null;
        }
        if (HEADPOINTVIEW_CHACH_BITMAP != null && !HEADPOINTVIEW_CHACH_BITMAP.isRecycled()) {
            HEADPOINTVIEW_CHACH_BITMAP.recycle();
            HEADPOINTVIEW_CHACH_BITMAP = null;
        }
        if (TAILPOINTVIEW_CHACH_BITMAP != null && !TAILPOINTVIEW_CHACH_BITMAP.isRecycled()) {
            TAILPOINTVIEW_CHACH_BITMAP.recycle();
            TAILPOINTVIEW_CHACH_BITMAP = null;
        }
        if (EDIT_NOTE_CACHE_BITMAP != null && !EDIT_NOTE_CACHE_BITMAP.isRecycled()) {
            EDIT_NOTE_CACHE_BITMAP.recycle();
            EDIT_NOTE_CACHE_BITMAP = null;
        }
    }
}
