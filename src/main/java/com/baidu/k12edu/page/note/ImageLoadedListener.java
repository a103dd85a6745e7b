/*
 * Logs each image-load result with its status and position under the preview activity's tag, and
 * changes no state.
 */
package com.baidu.k12edu.page.note;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.page.kaoti.note.widget.NoteItemView;

class ImageLoadedListener implements NoteItemView.IImageLoadedListener {

    final NotePreviewActivity activity;
    ImageLoadedListener(NotePreviewActivity activity) { this.activity = activity; }

    @Override
    public void onImageLoaded(int status, int position) {
        Logger2.log(NotePreviewActivity.TAG, "onImageLoaded, status:" + status + " position:" + position);
    }

}
