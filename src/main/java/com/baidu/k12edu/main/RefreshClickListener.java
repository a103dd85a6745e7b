/*
 * Click listener that only dismisses the fragment's region popup; with no popup the click does
 * nothing.
 */
package com.baidu.k12edu.main;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final BaseKaotiGridFragment fragment;

    RefreshClickListener(BaseKaotiGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.regionPopup != null) {
            fragment.regionPopup.dismiss();
        }
    }

}
