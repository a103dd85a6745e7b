/*
 * Opens analysis mode at the question picked on the report card. It sets the analysis title and
 * status, stores the chosen index and sub-index, returns the outer pager to its first page, drops
 * the footer card, and rebinds the inner pager at that index.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportBase;

class CuotiReportListener implements KaotiReportBase.CardFooterClickListener{

    final NewCuotiDetailBaseFragment fragment;

    CuotiReportListener(NewCuotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCardFooterClick(int index, int subIndex) {
        fragment.titleText.setText(R.string.question_analysis_title);
        fragment.queStatus = NewCuotiDetailBaseFragment.QueStatus.ANALYSIS;
        fragment.pendingSubIndex = subIndex;
        fragment.currentIndex = index;
        fragment.mainPager.setCurrentItem(0);

        if (fragment.pageViews.contains(fragment.footerCard)) {
            fragment.pageViews.remove(fragment.footerCard);
            fragment.pageAdapter.notifyDataSetChanged();
        }

        fragment.innerPager.setAdapter(fragment.kaotiAdapter);
        // Because the adapter was just set, the pager rebuilds its pages and then jumps straight
        // to the chosen question.
        fragment.innerPager.setCurrentItem(index);
    }
}
