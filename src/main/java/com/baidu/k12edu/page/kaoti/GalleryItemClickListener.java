/*
 * Toggles the title bar when a gallery page is tapped. It skips taps with no tap zone and taps on
 * the last page, which is the end page added after the catalog pages.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

class GalleryItemClickListener implements GalleryViewPager.OnItemClickListener {

    final NoteDetailFragment fragment;

    GalleryItemClickListener(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(View view, int currentItem, GalleryViewPager.TapZone tapZone) {
        if (null != tapZone && currentItem != fragment.pagerAdapter.getCount() - 1) {
            fragment.toggleTitleBar();
        }
    }
}
