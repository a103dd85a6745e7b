package com.baidu.k12edu.widget.dialog;

import android.view.View;

/**
 * Closes EliteSchoolGuideDialog by calling its dismiss method.
 */
class DismissOnClickListener implements View.OnClickListener {
    final EliteSchoolGuideDialog _this;

    DismissOnClickListener(EliteSchoolGuideDialog dialog) {
        _this = dialog;
    }

    @Override
    public void onClick(View view) {
        _this.dismiss();
    }

}
