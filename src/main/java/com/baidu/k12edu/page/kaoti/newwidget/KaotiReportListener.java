/*
 * Opens analysis mode at the question chosen on the report card. It sets the analysis title and
 * status, stores the index and sub-index, moves the body pager to its first page, removes the card
 * view from the outer pages, rebinds the question pager at the index, and shows or hides the share
 * button.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportBase;

class KaotiReportListener implements KaotiReportBase.CardFooterClickListener{

    final NewKaotiDetailBaseFragment fragment;

    KaotiReportListener(NewKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCardFooterClick(int index, int subIndex) {
        fragment.titleView.setText(R.string.question_analysis_title);
        fragment.queStatus = NewKaotiDetailBaseFragment.QueStatus.ANALYSIS;
        fragment.jumpSubIndex = subIndex;
        fragment.currentIndex = index;
        fragment.bodyPager.setCurrentItem(0);

        // The card view is removed only if present, and the adapter is then notified so the pager
        // drops its page.
        if (fragment.pageViews.contains(fragment.cardView)) {
            fragment.pageViews.remove(fragment.cardView);
            fragment.pagerAdapter.notifyDataSetChanged();
        }

        fragment.kaotiPager.setAdapter(fragment.kaotiAdapter);
        fragment.kaotiPager.setCurrentItem(index);

        // When the button is wanted its image is set and it is shown; otherwise it is hidden only
        // if currently shown, using INVISIBLE so it keeps its layout space.
        if(fragment.isShowMoreButton) {
            fragment.shareMoreView.setImageResource(R.drawable.bg_collect_share_more);
            fragment.shareMoreView.setVisibility(View.VISIBLE);
        }else{
            if(fragment.shareMoreView !=null && fragment.shareMoreView.isShown()) {
                fragment.shareMoreView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
