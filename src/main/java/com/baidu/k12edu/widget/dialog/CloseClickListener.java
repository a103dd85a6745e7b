/*
 * Click handler that dismisses the JiuCuoDialog it was built with; JiuCuoDialog attaches it to its
 * close image.
 */
package com.baidu.k12edu.widget.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final JiuCuoDialog dialog;

    CloseClickListener(JiuCuoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
