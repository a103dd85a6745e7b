package com.baidu.k12edu.main.shuati;

import android.view.View;

/**
 * The failure layout reloads: it gives way to the loading layout and the lists load again.
 */
class SecondLayoutClickListener implements View.OnClickListener {
    final ShuatiFragment2 fragment;

    SecondLayoutClickListener(ShuatiFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideSecondLayout();
        fragment.showFirstLayout();
        fragment.loadCategories();
    }
}
