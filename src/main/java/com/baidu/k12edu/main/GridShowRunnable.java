/*
 * Runnable that first shows the activity's full mask and then shows gufenPopup centred, with no
 * offset, over the fragment's content view; GridPopupHideListener hides the mask again.
 */
package com.baidu.k12edu.main;

import android.view.Gravity;

class GridShowRunnable implements Runnable {
    final BaseKaotiGridFragment gridFragment;

    GridShowRunnable(BaseKaotiGridFragment gridFragment) {
        this.gridFragment = gridFragment;
    }

    @Override
    public void run() {
        gridFragment.activity.showFullMask();
        gridFragment.gufenPopup.showAtLocation(gridFragment.getContentView(), Gravity.CENTER, 0, 0);
    }
}
