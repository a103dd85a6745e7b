/*
 * Click handler that ends practice on the fragment it holds, whatever view was clicked.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

class BottomButtonListener implements View.OnClickListener {
    final NewCuotiDetailBaseFragment fragment;

    BottomButtonListener(NewCuotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.finishPractice();
    }
}
