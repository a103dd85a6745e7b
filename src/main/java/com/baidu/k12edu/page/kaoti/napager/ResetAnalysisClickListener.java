/*
 * Puts the fragment into analysis mode starting from the first question. It resets sourceCount and
 * currentIndex, sets the analysis title, moves the body pager to page 0, removes the question card
 * page, rebinds the question adapter at item 0 and records the analysis click.
 */
package com.baidu.k12edu.page.kaoti.napager;

import android.view.View;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.napager.NativeKaotiDetailBaseFragment.QueStatus;

/**
 * 点击解析
 */
class ResetAnalysisClickListener implements View.OnClickListener {

    final NativeKaotiDetailBaseFragment fragment;

    ResetAnalysisClickListener(NativeKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sourceCount = 0;
        fragment.currentIndex = 0;
        fragment.titleView.setText(R.string.question_analysis_title);
        if (fragment.moreButton != null) {
            fragment.moreButton.setVisibility(View.INVISIBLE);
        }
        fragment.isAnswerMode = false;
        // The status is set before the pagers move, so their page-change listeners already see
        // ANALYSIS.
        fragment.status = QueStatus.ANALYSIS;
        fragment.bodyPager.setCurrentItem(0);

        //移除题目卡片视图
        if (fragment.bodyViews.contains(fragment.kaotiCardView)) {
            fragment.bodyViews.remove(fragment.kaotiCardView);
            fragment.bodyAdapter.notifyDataSetChanged();
        }
        // Setting the adapter again rebuilds the question pages so they render in analysis status.
        fragment.questionPager.setAdapter(fragment.questionAdapter);
        fragment.questionPager.setCurrentItem(0);
        fragment.recordAnalysisClick();

        if (fragment.showMoreButton) {
            fragment.moreButton.setImageResource(R.drawable.bg_collect_share_more);
            fragment.moreButton.setVisibility(View.VISIBLE);
        }
    }
}
