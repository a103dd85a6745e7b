/*
 * When a popup closes, hides the owning activity's partial mask view with its switch-out
 * animation; the full mask is left as it is.
 */
package com.baidu.k12edu.main;

import android.widget.PopupWindow;

class GridPopupDismissHelper implements PopupWindow.OnDismissListener {
    final BaseKaotiGridFragment gridFragment;

    GridPopupDismissHelper(BaseKaotiGridFragment gridFragment) {
        this.gridFragment = gridFragment;
    }

    @Override
    public void onDismiss() {
        gridFragment.activity.hideMask();
    }
}
