/*
 * Click handler that calls the fragment's onDestroyCallback; in NativeCompositionFragment that
 * records PV and goes through the back-press path.
 */
package com.baidu.k12edu.page.kaoti.napager;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final NativeKaotiDetailBaseFragment fragment;

    ReloadClickListener(NativeKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onDestroyCallback();
    }
}
