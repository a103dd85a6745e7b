/*
 * Sends clicks on the region header of FallibleKaotiFragment2 to its reload(), which opens the
 * province picker.
 */
package com.baidu.k12edu.main.fallible;

import android.view.View;

class ChangeRegionClickListener2 implements View.OnClickListener {

    final FallibleKaotiFragment2 fragment;

    ChangeRegionClickListener2(FallibleKaotiFragment2 kragment) {
        fragment = kragment;
    }

    public void onClick(View view) {
        fragment.reload();
    }
}
