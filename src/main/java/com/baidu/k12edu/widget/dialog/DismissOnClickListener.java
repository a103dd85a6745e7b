/*
 * Click handler that closes an EliteSchoolGuideDialog by calling its dismiss method.
 */
package com.baidu.k12edu.widget.dialog;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final EliteSchoolGuideDialog dialog;

    DismissOnClickListener(EliteSchoolGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
