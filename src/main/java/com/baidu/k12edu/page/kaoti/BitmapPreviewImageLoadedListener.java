/*
 * Logs each image-load status and index reported by note item views under the preview activity's
 * log tag, then reads the URL at that same index from the activity's imageUrls.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.commonx.util.LogUtil;
import com.baidu.k12edu.page.kaoti.note.widget.NoteItemView;

/**
 * 大图浏览
 */
class BitmapPreviewImageLoadedListener implements NoteItemView.IImageLoadedListener {
    final BitmapPreviewActivity activity;

    BitmapPreviewImageLoadedListener(BitmapPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(int result, int index) {
        LogUtil.d("BitmapPreviewActivity", "onImageLoaded, status:" + result + " position:" + index);
        String src = activity.imageUrls.get(index);
    }
}
