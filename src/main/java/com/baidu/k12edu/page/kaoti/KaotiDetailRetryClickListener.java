/*
 * Click handler that forwards any click to the detail fragment's onCollectClick, ignoring the
 * clicked view.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

class KaotiDetailRetryClickListener implements View.OnClickListener {

    final KaotiDetailBaseFragment fragment;

    KaotiDetailRetryClickListener(KaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onCollectClick();
    }
}
