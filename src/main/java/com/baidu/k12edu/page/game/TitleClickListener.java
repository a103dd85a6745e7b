package com.baidu.k12edu.page.game;

import android.view.View;

/**
 * Makes a tap on the title close the hosting activity, the same as the back button does.
 */
class TitleClickListener implements View.OnClickListener {
    final H5GameFragment fragment;

    TitleClickListener(H5GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
