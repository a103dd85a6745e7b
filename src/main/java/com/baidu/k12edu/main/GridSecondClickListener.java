/*
 * Click handler that dismisses the fragment's gufenPopup and does nothing while that popup is
 * still null.
 */
package com.baidu.k12edu.main;

import android.view.View;

class GridSecondClickListener implements View.OnClickListener {
    final BaseKaotiGridFragment gridFragment;

    GridSecondClickListener(BaseKaotiGridFragment gridFragment) {
        this.gridFragment = gridFragment;
    }

    @Override
    public void onClick(View v) {
        if (gridFragment.gufenPopup != null) {
            gridFragment.gufenPopup.dismiss();
        }
    }
}
