/*
 * Drives the inner question pager. On each selection it rewinds the current web view to
 * sub-question 0, acts on the fragment's question status, records the new index, loads the next
 * question, reports the slide direction and updates scroll permission. When scrolling settles, it
 * either lets the fragment handle an edge swipe or posts a CuotiPageSwitchTask, which rebinds the
 * web state to the new page.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.support.v4.view.ViewPager;

import com.baidu.k12edu.page.kaoti.adapter.ItemTag;

class CuotiPageChangeListener implements ViewPager.OnPageChangeListener {

    final NewCuotiDetailBaseFragment fragment;

    CuotiPageChangeListener(NewCuotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int currIndex = (int) positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.currentWebState != null) {
            fragment.currentWebState.subIndex = 0;
            if (fragment.currentWebState.webView != null) {
                fragment.currentWebState.webView.loadUrl("javascript:window.mtGoToQuestion("+ fragment.currentWebState.subIndex +")");
            }
            // DOING asks the page script for the answer. ANALYSIS records the question and
            // sub-index viewed. RE_SET_STATUS returns the status to DOING, so the first selection
            // after a reset collects no answer.
            switch (fragment.queStatus) {
                case DOING:
                    if (fragment.currentWebState.webView != null) {
                        fragment.currentWebState.webView.loadUrl("javascript:window.obtainQueAnswser()");
                    }
                    break;
                case ANALYSIS:
                    // Relies on the web view being set and carrying an ItemTag.
                    ItemTag tag = (ItemTag) fragment.currentWebState.webView.getTag();

                    fragment.recordAnalysisIndex(tag.position, fragment.currentWebState.subIndex);

                    break;
                case RE_SET_STATUS:
                    fragment.queStatus = NewCuotiDetailBaseFragment.QueStatus.DOING;
                    break;
            }

            fragment.currentIndex = position;
            fragment.setTitleText("");
            // Loads the page after the one now shown; selecting 3 loads 4.
            fragment.loadQuestion(position + 1);

            // pendingIndex holds the last selected position, so the direction runs from old to new
            // before it is replaced.
            fragment.reportSlideDirection(fragment.pendingIndex, position);
            fragment.pendingIndex = position;

            // previousIndex changes only when the selection has actually moved.
            if (fragment.previousIndex == fragment.currentIndex) {
                // 左滑，到了第一个
                if (fragment.previousIndex == 0) {
                }
                // 右滑，到了最后一个
                if (fragment.previousIndex == fragment.kaotiList.size() - 1) {
                }
            } else {
                fragment.previousIndex = fragment.currentIndex;
            }
            fragment.updateScrollEnabled();
            if (35 == fragment.getPageType()) {
                fragment.onDataLoaded();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if(state == ViewPager.SCROLL_STATE_IDLE) {
            // When the fragment handles an edge swipe, no switch task is posted and navMode keeps
            // its old value.
            if (fragment.handleEdgeScroll()) {
                return;
            }

            // A zero delay still defers the task to a later turn of the main thread's message
            // queue instead of running it inside this callback.
            fragment.innerPager.postDelayed(new CuotiPageSwitchTask(CuotiPageChangeListener.this), 0);
        }
        fragment.navMode = state;
    }
}
