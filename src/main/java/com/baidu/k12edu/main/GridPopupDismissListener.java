/*
 * Dismiss listener whose only effect is calling the activity's hideMask, the partial mask, when
 * its popup closes.
 */
package com.baidu.k12edu.main;

import android.widget.PopupWindow;

class GridPopupDismissListener implements PopupWindow.OnDismissListener {
    final BaseKaotiGridFragment gridFragment;

    GridPopupDismissListener(BaseKaotiGridFragment gridFragment) {
        this.gridFragment = gridFragment;
    }

    @Override
    public void onDismiss() {
        gridFragment.activity.hideMask();
    }
}
