package com.baidu.k12edu.page.kaoti;

import android.view.View;

class KaotiDetailBackClickListener implements View.OnClickListener {

    final KaotiDetailBaseFragment fragment;

    KaotiDetailBackClickListener(KaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Back always goes through saveAndExit, with no confirmation.
        fragment.saveAndExit();
    }
}
