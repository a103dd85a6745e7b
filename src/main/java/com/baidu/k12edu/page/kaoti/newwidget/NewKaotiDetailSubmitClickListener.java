/*
 * Click listener that hides the empty view and shows loading. It then continues auto loading when
 * that is enabled and a load is pending, and otherwise calls initData.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

class NewKaotiDetailSubmitClickListener implements View.OnClickListener {

    final NewKaotiDetailBaseFragment fragment;

    /*package*/
    NewKaotiDetailSubmitClickListener(NewKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideEmpty();
        fragment.showLoading();
        if (fragment.isAutoDataLoad() && fragment.hasPendingLoad) {
            fragment.checkAutoLoadMore();
        } else {
            fragment.initData();
        }
    }
}
