/*
 * Report footer callback that switches to analysis mode at the chosen question. It sets the title
 * and ANALYSIS status, keeps index and currentCount as currentIndex and sourceCount, moves the
 * body pager to page 0, removes the question card page and rebinds the question adapter at index.
 */
package com.baidu.k12edu.page.kaoti.napager;

import android.view.View;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.napager.NativeKaotiDetailBaseFragment.QueStatus;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportBase;

/**
 * 答案解析状态切换监听
 */
class ShowAnalysisListener implements KaotiReportBase.CardFooterClickListener {

    final NativeKaotiDetailBaseFragment fragment;

    ShowAnalysisListener(NativeKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCardFooterClick(int index, int currentCount) {
        fragment.titleView.setText(R.string.question_analysis_title);
        // The status changes before any pager moves, so the page-change listeners handle the jump
        // as analysis.
        fragment.status = QueStatus.ANALYSIS;

        fragment.sourceCount = currentCount;
        fragment.currentIndex = index;
        fragment.bodyPager.setCurrentItem(0);

        //移除题目卡片视图
        if (fragment.bodyViews.contains(fragment.kaotiCardView)) {
            fragment.bodyViews.remove(fragment.kaotiCardView);
            fragment.bodyAdapter.notifyDataSetChanged();
        }
        fragment.questionPager.setAdapter(fragment.questionAdapter);
        fragment.questionPager.setCurrentItem(index);

        if (fragment.showMoreButton) {
            fragment.moreButton.setImageResource(R.drawable.bg_collect_share_more);
            fragment.moreButton.setVisibility(View.VISIBLE);
        } else if (fragment.moreButton != null && fragment.moreButton.isShown()) {
            fragment.moreButton.setVisibility(View.INVISIBLE);
        }
    }
}
