/*
 * Sends any click on its view to the remember-word fragment's confirmExit step, without checking
 * which view fired it.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

class KaotiDetailRememberWordStartListener implements View.OnClickListener {
    final KaotiDetailRememberWordFragment fragment;

    KaotiDetailRememberWordStartListener(KaotiDetailRememberWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.confirmExit();
    }
}
