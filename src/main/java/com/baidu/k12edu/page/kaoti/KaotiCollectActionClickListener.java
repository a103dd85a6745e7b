/*
 * Click handler that restarts loading on the collect fragment: it hides the empty view, shows the
 * loading indicator, then requests the initial data again.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

class KaotiCollectActionClickListener implements View.OnClickListener {

    final KaotiCollectFragment fragment;

    KaotiCollectActionClickListener(KaotiCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideEmptyView();
        fragment.showLoading();
        fragment.loadInitialData();
    }
}
