/*
 * Click handler that closes the fragment's result dialog and restarts the game by running the
 * page's restart script.
 */
package com.baidu.k12edu.page.game;

import android.view.View;

class PlayAgainClickListener implements View.OnClickListener {
    final H5GameFragment fragment;

    PlayAgainClickListener(H5GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With no web view the click does nothing, and the dialog stays open.
        if (fragment.webView != null) {
            fragment.resultDialog.dismiss();
            fragment.webView.loadUrl("javascript:window.gameBoy.reStart()");
        }
    }
}
