/*
 * Click listener that only asks the fragment to refresh its report, whichever view was clicked.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

class CuotiSimpleClickListener implements View.OnClickListener{

    final NewCuotiDetailBaseFragment fragment;

    CuotiSimpleClickListener(NewCuotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshReport();
    }
}
