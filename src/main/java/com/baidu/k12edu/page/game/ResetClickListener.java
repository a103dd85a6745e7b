package com.baidu.k12edu.page.game;

import android.view.View;

/**
 * Retries when the empty view is tapped: it hides that view, shows the loading view and loads a
 * new random game, which may differ from the one that failed.
 */
class ResetClickListener implements View.OnClickListener {
    final H5GameFragment fragment;

    ResetClickListener(H5GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideEmpty();
        fragment.showLoading();
        fragment.loadRandomGame();
    }
}
