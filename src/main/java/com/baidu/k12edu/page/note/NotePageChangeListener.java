/*
 * Keeps the preview's progress label in step with the pager; only page selection updates it, and
 * the scroll callbacks do nothing.
 */
package com.baidu.k12edu.page.note;

import android.support.v4.view.ViewPager;

class NotePageChangeListener implements ViewPager.OnPageChangeListener {

    final NotePreviewActivity activity;
    NotePageChangeListener(NotePreviewActivity activity) { this.activity = activity; }
    
    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        // Shows the zero-based position as one-based: position 0 of 5 pages shows "1/5".
        activity.progressText.setText((position + 1) + "/" + activity.pagerAdapter.getCount());
    }


}
