/*
 * Sends any click on its view to the word fragment's onPreButtonClick, without checking which view
 * was clicked.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

class KaotiDetailWordActionListener implements View.OnClickListener {
    final KaotiDetailWordFragment fragment;

    KaotiDetailWordActionListener(KaotiDetailWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onPreButtonClick();
    }
}
