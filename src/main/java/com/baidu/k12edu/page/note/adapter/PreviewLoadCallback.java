/*
 * Routes one image load result to a PreviewHolder, either a bitmap on success or the error view on
 * failure. The constructor puts the callback into the image view's tag, so a later load or a
 * cleared tag makes older results be ignored.
 */
package com.baidu.k12edu.page.note.adapter;

import android.graphics.Bitmap;

import com.baidu.commonx.base.app.ResultCallback;

class PreviewLoadCallback implements ResultCallback {
    final NotePreviewAdapter.PreviewHolder holder;

    PreviewLoadCallback(NotePreviewAdapter.PreviewHolder holder) {
        this.holder = holder;
        holder.imageView.setTag(this);
    }

    @Override
    public void onSuccess(int code, Object object) {
        if (holder.imageView.getTag() != this) {
            return;
        }
        holder.imageView.setImageBitmap((Bitmap) object);
        holder.hideAll();
    }

    @Override
    public void onFail(int code, Object object) {
        if (holder.imageView.getTag() != this) {
            return;
        }
        holder.showError();
    }
}
