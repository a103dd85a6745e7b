/*
 * Forwards a back tap to onCloseClick on the wrong-question fragment it holds and does nothing
 * else itself.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final NewKaotiDetailCuotiFragment fragment;

    BackClickListener(NewKaotiDetailCuotiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onCloseClick();
    }
}
