package com.baidu.k12edu.page.paper;

import android.view.View;

/**
 * Tapping the error layout of PaperDetailFragment loads the paper again.
 */
class ReloadClickListener implements View.OnClickListener {

    final PaperDetailFragment fragment;

    ReloadClickListener(PaperDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // showContent hides the error layout, then showLoading covers the content again.
        fragment.showContent();
        fragment.showLoading();
        fragment.loadPaperDetail();
    }
}
