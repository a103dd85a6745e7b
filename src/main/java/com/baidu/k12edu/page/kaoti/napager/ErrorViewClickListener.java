/*
 * Click handler for the fragment's error view. The error text retries through onSpecialReady,
 * while the back button and any other view id run the fragment's back handling.
 */
package com.baidu.k12edu.page.kaoti.napager;

import android.view.View;

import com.baidu.k12edu.R;

class ErrorViewClickListener implements View.OnClickListener {

    final NativeKaotiDetailBaseFragment fragment;

    ErrorViewClickListener(NativeKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_error_view:
                fragment.onSpecialReady();
                break;
            case R.id.tv_back:
                fragment.handleBackPress();
                break;
            default:
                fragment.handleBackPress();
                break;
        }
    }
}
