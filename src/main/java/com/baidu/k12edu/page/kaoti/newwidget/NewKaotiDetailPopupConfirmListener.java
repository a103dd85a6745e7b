/*
 * Click listener for the exit confirmation's confirm action: it dismisses exitConfirmDialog first,
 * then leaves the whole question page through exitKaotiPage.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

class NewKaotiDetailPopupConfirmListener implements View.OnClickListener {

    final NewKaotiDetailBaseFragment fragment;

    /*package*/
    NewKaotiDetailPopupConfirmListener(NewKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.exitConfirmDialog.dismiss();
        fragment.exitKaotiPage(); // 退出整个页面
    }
}
