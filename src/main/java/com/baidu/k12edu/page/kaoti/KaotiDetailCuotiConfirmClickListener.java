/*
 * Calls saveAndExit on KaotiDetailCuotiFragment for any tap, whatever the view id. It dismisses no
 * dialog itself.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

class KaotiDetailCuotiConfirmClickListener implements View.OnClickListener {
    final KaotiDetailCuotiFragment fragment;

    KaotiDetailCuotiConfirmClickListener(final KaotiDetailCuotiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveAndExit();
    }
}
