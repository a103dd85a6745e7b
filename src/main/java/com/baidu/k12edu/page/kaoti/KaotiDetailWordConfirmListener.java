/*
 * Calls the word fragment's saveAndExit on any click of its view, whichever view fired it.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

class KaotiDetailWordConfirmListener implements View.OnClickListener {
    final KaotiDetailWordFragment fragment;

    KaotiDetailWordConfirmListener(KaotiDetailWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveAndExit();
    }
}
