/*
 * Calls the word2 fragment's saveAndExit on any click of its view, whichever view fired it.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

class KaotiDetailWord2ConfirmListener implements View.OnClickListener {
    final KaotiDetailWord2Fragment fragment;

    KaotiDetailWord2ConfirmListener(KaotiDetailWord2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveAndExit();
    }
}
