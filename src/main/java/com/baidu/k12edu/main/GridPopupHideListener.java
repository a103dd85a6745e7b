/*
 * When a popup closes, hides the activity's full-screen mask, undoing the showFullMask call that
 * GridShowRunnable makes before showing gufenPopup.
 */
package com.baidu.k12edu.main;

import android.widget.PopupWindow;

class GridPopupHideListener implements PopupWindow.OnDismissListener {
    final BaseKaotiGridFragment gridFragment;

    GridPopupHideListener(BaseKaotiGridFragment gridFragment) {
        this.gridFragment = gridFragment;
    }

    @Override
    public void onDismiss() {
        gridFragment.activity.hideFullMask();
    }
}
