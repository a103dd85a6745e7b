/*
 * Clicking the bound view makes the collected-word fragment save its state and leave through
 * saveAndExit.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

class CollectWordShareClickListener implements View.OnClickListener {
    final KaotiDetailCollectWordFragment fragment;

    CollectWordShareClickListener(KaotiDetailCollectWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveAndExit();
    }
}
