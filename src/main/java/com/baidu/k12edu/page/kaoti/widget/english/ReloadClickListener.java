/*
 * Retry handler for the empty view: hides it, shows the loading view, then starts loading again
 * from the intent data.
 */
package com.baidu.k12edu.page.kaoti.widget.english;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final SimpleInfoDetailFragment fragment;

    ReloadClickListener(SimpleInfoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.hideEmptyView();
        this.fragment.showLoading();
        this.fragment.initDataFromIntent();
    }
}
