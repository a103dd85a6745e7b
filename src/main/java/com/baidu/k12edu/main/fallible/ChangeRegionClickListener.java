/*
 * Sends clicks on the region header of FallibleKaotiFragment to its reload(), which opens the
 * province picker.
 */
package com.baidu.k12edu.main.fallible;

import android.view.View;

class ChangeRegionClickListener implements View.OnClickListener {

    final FallibleKaotiFragment fragment;

    ChangeRegionClickListener(FallibleKaotiFragment kragment) {
        this.fragment = kragment;
    }

    public void onClick(View view) {
        fragment.reload();
    }
}
