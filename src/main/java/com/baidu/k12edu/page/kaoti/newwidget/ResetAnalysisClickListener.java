/*
 * Switches a question detail fragment back to analysis of the first question. It resets indices
 * and flags, restores the analysis title, moves both pagers to item 0 and removes the answer card
 * page from the outer pager.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

import com.baidu.k12edu.R;

class ResetAnalysisClickListener implements View.OnClickListener {
    final NewKaotiDetailBaseFragment fragment;

    ResetAnalysisClickListener(NewKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.jumpSubIndex = 0;
        fragment.currentIndex = 0;
        fragment.titleView.setText(R.string.question_analysis_title);
        if (fragment.shareMoreView != null) {
            // The button keeps its layout space.
            fragment.shareMoreView.setVisibility(View.INVISIBLE);
        }
        fragment.isPaperResult = false;
        fragment.queStatus = NewKaotiDetailBaseFragment.QueStatus.ANALYSIS;
        fragment.bodyPager.setCurrentItem(0);
        // The adapter is notified only after the card page is removed, so the pager sees the new
        // page list.
        if(fragment.pageViews.contains(fragment.cardView)) {
            fragment.pageViews.remove(fragment.cardView);
            fragment.pagerAdapter.notifyDataSetChanged();
        }
        fragment.kaotiPager.setAdapter(fragment.kaotiAdapter);
        fragment.kaotiPager.setCurrentItem(0);
        fragment.onAnswerClickStat();
        // The more button reappears with its icon only when the fragment allows it.
        if (fragment.isShowMoreButton) {
            fragment.shareMoreView.setImageResource(R.drawable.bg_collect_share_more);
            fragment.shareMoreView.setVisibility(View.VISIBLE);
        }
        
    }
}
