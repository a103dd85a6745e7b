/*
 * Click listener that passes every tap to the fragment's onCloseClick, leaving the close behaviour
 * itself to the fragment.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

class NewKaotiDetailCloseClickListener implements View.OnClickListener {

    final NewKaotiDetailBaseFragment fragment;

    /*package*/
    NewKaotiDetailCloseClickListener(NewKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onCloseClick();
    }
}
