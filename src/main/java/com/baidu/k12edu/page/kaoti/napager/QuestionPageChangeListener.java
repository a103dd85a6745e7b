/*
 * Tracks the inner question pager. Each selection marks answers as unsaved and acts on the
 * fragment's status. It then makes the position the fragment's currentIndex, refreshes the title,
 * collect icon and scroll state, records the slide from doingCount, and checks whether more
 * questions should load. When scrolling goes idle, a PageSettleRunnable is posted to finish the
 * move.
 */
package com.baidu.k12edu.page.kaoti.napager;

import android.support.v4.view.ViewPager;

import com.baidu.k12edu.page.kaoti.adapter.ItemTag;
import com.baidu.k12edu.page.kaoti.napager.NativeKaotiDetailBaseFragment.QueStatus;

/**
 * 题目滚动监听
 */
class QuestionPageChangeListener implements ViewPager.OnPageChangeListener {

    final NativeKaotiDetailBaseFragment fragment;

    QuestionPageChangeListener(NativeKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.hasUnsavedAnswers = true;
        ItemTag itemTag = (ItemTag) fragment.questionAdapter.getCurrentView().getTag();
        switch (fragment.status) {
            case DOING:
                Math.abs(position - itemTag.position);
                break;
            case ANALYSIS:
                // In analysis mode, each viewed question and sub-index is recorded.
                fragment.recordAnalysisId(itemTag.position, itemTag.subIndex);
                break;
            case RE_SET_STATUS:
                // The RE_SET_STATUS set by the continue button is a one-time marker, and the first
                // page change turns it back into DOING.
                fragment.status = QueStatus.DOING;
                break;
            default:
                // should not be here, do nothing.
                break;
        }
        fragment.currentIndex = position;
        fragment.updateTitle();
        // The callback receives a 1-based position.
        fragment.onPageSelectedCallback(position + 1);
        fragment.updateCollectIcon();
        fragment.recordSlideClick(fragment.doingCount, position);
        fragment.doingCount = position;
        fragment.hasJumpedToAnalysis = false;
        fragment.checkAutoLoad();
        fragment.updateScrollState();
        fragment.questionPager.setPositionPage(fragment.currentIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            fragment.questionAdapter.getCount();
            // A zero delay still queues the work after the current scroll event has been handled.
            fragment.questionPager.postDelayed(new PageSettleRunnable(this), 0);
        }
    }
}
