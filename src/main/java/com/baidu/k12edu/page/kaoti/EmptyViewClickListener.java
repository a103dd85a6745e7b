/*
 * Retries loading when the empty view is tapped: it hides the empty view, shows the loading
 * indicator and calls initDataViews to start over.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

class EmptyViewClickListener implements View.OnClickListener {

    final NewKaotiDetailCuotiFragment fragment;

    EmptyViewClickListener(NewKaotiDetailCuotiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideEmpty();
        fragment.showLoading();
        fragment.initDataViews();
    }
}
