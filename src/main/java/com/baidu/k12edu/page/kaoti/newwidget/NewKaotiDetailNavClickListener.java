/*
 * Click listener for the navigation and error views: tapping the error view runs initDataViews
 * again, while the back button and any other id close the page through onCloseClick.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

import com.baidu.k12edu.R;

class NewKaotiDetailNavClickListener implements View.OnClickListener {

    final NewKaotiDetailBaseFragment fragment;

    /*package*/
    NewKaotiDetailNavClickListener(NewKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        // Unknown ids fall back to closing, so a new view bound to this listener closes the page
        // unless it gets its own case.
        switch (v.getId()) {
            case R.id.tv_error_view:
                fragment.initDataViews();
                break;
            case R.id.tv_back:
                fragment.onCloseClick();
                break;
            default:
                fragment.onCloseClick();
                break;
        }
    }
}
