/*
 * On click, swaps the retry view for the loading view over a hidden content root and repeats
 * PaperDetailFragment's course-and-region request.
 */
package com.baidu.k12edu.page.paper.paperdetail;

import android.view.View;

class PaperDetailRetryListener implements View.OnClickListener {

    final PaperDetailFragment fragment;

    PaperDetailRetryListener(PaperDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showContent();
        fragment.showLoading();
        fragment.loadData();
    }
}
