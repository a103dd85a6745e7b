/*
 * Click handler for the error state. The error view retries the initial load, while the back
 * button and any unknown view both leave through saveAndExit.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

import com.baidu.k12edu.R;

class KaotiDetailErrorBackClickListener implements View.OnClickListener {

    final KaotiDetailBaseFragment fragment;

    KaotiDetailErrorBackClickListener(KaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_error_view:
                fragment.loadInitialData();
                break;
            case R.id.tv_back:
                fragment.saveAndExit();
                break;
            default:
                fragment.saveAndExit();
        }
    }
}
