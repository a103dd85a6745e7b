/*
 * Retries loading for the collected-word fragment when the bound view is clicked: the empty view
 * is hidden and the loading view shown before initial data is requested again.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

class CollectWordBackClickListener implements View.OnClickListener {
    final KaotiDetailCollectWordFragment fragment;

    CollectWordBackClickListener(KaotiDetailCollectWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideEmptyView();
        fragment.showLoading();
        fragment.loadInitialData();
    }
}
