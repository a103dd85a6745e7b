/*
 * Receives the result of a page image load and updates the NoteItemView. On success it shows the
 * bitmap and clears the error flag; on failure it sets the error flag and shows the retry view.
 * Both paths hide the loading overlay and report the outcome, with the page number, to the view's
 * listener when one is set.
 */
package com.baidu.k12edu.page.kaoti.note.widget;

import android.graphics.Bitmap;

import com.baidu.commonx.base.app.ResultCallback;

/**
 * 图片简单加载回调
 */
class ImageLoadCallback implements ResultCallback {

    final NoteItemView itemView;
    final int page;

    ImageLoadCallback(NoteItemView itemView, int page) {
        this.itemView = itemView;
        this.page = page;
    }

    @Override
    public void onSuccess(int code, Object result) {
        itemView.touchImageView.setError(false);
        itemView.touchImageView.setImageBitmap((Bitmap) result);

        itemView.hideEmptyView();
        itemView.hideLoading();

        if (null != itemView.imageLoadedListener) {
            itemView.imageLoadedListener.onImageLoaded(NoteItemView.IImageLoadedListener.LOAD_SUCCESS, page);
        }
    }

    @Override public void onFail(int code, Object result) {

        itemView.touchImageView.setError(true);

        itemView.hideLoading();
        itemView.showEmptyView();

        if (null != itemView.imageLoadedListener) {
            itemView.imageLoadedListener.onImageLoaded(NoteItemView.IImageLoadedListener.LOAD_FAILED, page);
        }
    }
}
