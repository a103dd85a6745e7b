/*
 * Click handler that dismisses its NoWifiDialog, which attaches it to the close icon.
 */
package com.baidu.k12edu.widget.dialog;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {

    final NoWifiDialog dialog;

    CloseClickListener2(NoWifiDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
