/*
 * Closes the preview page on any tap on a gallery item, whatever the position or tap zone.
 */
package com.baidu.k12edu.page.note;

import android.view.View;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

class GalleryItemClickListener implements GalleryViewPager.OnItemClickListener {

    final NotePreviewActivity activity;
    GalleryItemClickListener(NotePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(View view, int position, GalleryViewPager.TapZone touchZone) {
        activity.exitPage();
    }
    
}
