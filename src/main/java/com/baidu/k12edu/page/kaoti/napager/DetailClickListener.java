/*
 * Sends the back button click to the fragment's handleBackPress, so a subclass override such as
 * recording PV first also takes effect here.
 */
package com.baidu.k12edu.page.kaoti.napager;

import android.view.View;

/**
 * 点击返回的实现类
 */
class DetailClickListener implements View.OnClickListener {

    final NativeKaotiDetailBaseFragment fragment;

    DetailClickListener(NativeKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleBackPress();
    }
}
