package com.baidu.k12edu.page.game;

import android.view.View;

/**
 * Closes the activity that hosts the game fragment when its back button is tapped.
 */
class BackClickListener implements View.OnClickListener {
    final H5GameFragment fragment;

    BackClickListener(H5GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
