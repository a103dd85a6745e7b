/*
 * Click handler that asks the detail fragment to refresh its content on any click, whichever view
 * was tapped.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

class KaotiDetailNavClickListener implements View.OnClickListener {

    final KaotiDetailBaseFragment fragment;

    KaotiDetailNavClickListener(KaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshContent();
    }
}
