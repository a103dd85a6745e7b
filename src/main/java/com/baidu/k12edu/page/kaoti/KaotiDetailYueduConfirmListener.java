/*
 * Calls the yuedu fragment's saveAndExit on any click of its view, whichever view fired it.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

class KaotiDetailYueduConfirmListener implements View.OnClickListener {
    final KaotiDetailYueduFragment fragment;

    KaotiDetailYueduConfirmListener(KaotiDetailYueduFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveAndExit();
    }
}
