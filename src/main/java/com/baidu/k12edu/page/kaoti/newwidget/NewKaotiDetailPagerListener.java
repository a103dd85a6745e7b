/*
 * Page change listener for the question pager. On selection it locks answering, handles the page
 * being left according to the question status and resets the sub-index. It then makes the new
 * position current and refreshes the title, collect icon, slide stats, auto-loading, scroll state
 * and page indicator. When scrolling goes idle, it posts a settle task that unlocks answering and
 * prepares the new page.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.support.v4.view.ViewPager;

import com.baidu.k12edu.page.kaoti.adapter.ItemTag;

/**
 * 题目页切换监听
 */
class NewKaotiDetailPagerListener implements ViewPager.OnPageChangeListener {

    final NewKaotiDetailBaseFragment fragment;

    /*package*/NewKaotiDetailPagerListener(NewKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.currentWebState == null ||
                fragment.currentWebState.webView == null) {
            return;
        }

        // 切换到下一个题目，锁住
        fragment.isAnswerLocked = true;

        // The tag still belongs to the page being left, because the web view is rebound only
        // later, in the settle task.
        ItemTag itemTag = (ItemTag) fragment.currentWebState.webView.getTag();

        switch (fragment.queStatus) {
            case DOING:
                // 对于连续快速滑屏，只做最后一次当前选中页的检查
                int deta = Math.abs(position - itemTag.position);
                if (fragment.currentWebState.webView != null
                        && !fragment.jumpedFromCard
                        && deta <= 1) {
                    fragment.currentWebState.webView.loadUrl("javascript:window.obtainQueAnswser()");
                }
                break;
            case ANALYSIS:
                fragment.recordAnalysisItem(itemTag.position, fragment.currentWebState.subIndex);
                break;
            case RE_SET_STATUS:
                // RE_SET_STATUS switches back to DOING without reading anything from the page
                // being left.
                fragment.queStatus = NewKaotiDetailBaseFragment.QueStatus.DOING;
                break;
            default:
                break;
        }
        // Reset only after the previous page is recorded with the sub-question viewed on it.
        fragment.currentWebState.subIndex = 0;

        fragment.currentIndex = position;
        fragment.resetTitleText();

        fragment.onPageChange(position + 1);
        fragment.updateCollectIcon();

        // lastJumpIndex still holds the previous position at this point and is updated right
        // after.
        fragment.onSlideStat(fragment.lastJumpIndex, position);
        fragment.lastJumpIndex = position;

        fragment.jumpedFromCard = false;

        fragment.checkAutoLoadMore();
        fragment.updateScrollState();
        fragment.kaotiPager.setPositionPage(fragment.currentIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            fragment.kaotiAdapter.getCount();
            // A zero delay still defers the task to a later pass of the message queue, after this
            // callback returns.
            final long delay = 0;
            fragment.kaotiPager.postDelayed(new NewKaotiDetailPageSettleTask(this), delay);
        }
    }
}
