/*
 * Click handler that sends any click to the collect fragment's saveAndExit, whichever view was
 * tapped.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

class KaotiCollectDismissClickListener implements View.OnClickListener {

    final KaotiCollectFragment fragment;

    KaotiCollectDismissClickListener(KaotiCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.saveAndExit();
    }
}
