/*
 * Clears the locked flag of the note page at the given position once its image reports back, after
 * logging the status and position. The status is only logged, so any status unlocks the page;
 * position must be a valid index into noteList.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.page.kaoti.note.entity.NotePage;
import com.baidu.k12edu.page.kaoti.note.widget.NoteItemView;

class ImageLoadedListener implements NoteItemView.IImageLoadedListener {

    final NoteDetailFragment fragment;

    ImageLoadedListener(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageLoaded(int status, int position) {
        Logger2.log("NoteDetailFragment", "onImageLoaded, status:" + status + " position:" + position);
        if (fragment.isAlive()) {
            NotePage page = fragment.noteList.get(position);
            if (page != null) {
                page.locked = false;
            }
        }
    }
}
