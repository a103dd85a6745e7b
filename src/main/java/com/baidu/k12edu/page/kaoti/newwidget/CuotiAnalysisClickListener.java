/*
 * Switches the fragment into analysis mode at the very first question: the analysis title and
 * status are set, the outer pager returns to its first page, the footer card is dropped and the
 * inner pager is rebound to the question adapter.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

import com.baidu.k12edu.R;

class CuotiAnalysisClickListener implements View.OnClickListener{

    final NewCuotiDetailBaseFragment fragment;

    CuotiAnalysisClickListener(NewCuotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Both indexes are zeroed so analysis starts at question 0, sub-question 0.
        fragment.pendingSubIndex = 0;
        fragment.currentIndex = 0;
        fragment.titleText.setText(R.string.question_analysis_title);
        fragment.queStatus = NewCuotiDetailBaseFragment.QueStatus.ANALYSIS;
        fragment.mainPager.setCurrentItem(0);

        if (fragment.pageViews.contains(fragment.footerCard)) {
            fragment.pageViews.remove(fragment.footerCard);
            fragment.pageAdapter.notifyDataSetChanged();
        }

        // Setting the adapter again makes the pager rebuild its pages before moving to item 0.
        fragment.innerPager.setAdapter(fragment.kaotiAdapter);
        fragment.innerPager.setCurrentItem(0);
        fragment.reportAnswerAnalysisClick();
    }
}
