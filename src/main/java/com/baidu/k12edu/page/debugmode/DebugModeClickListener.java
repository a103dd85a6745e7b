package com.baidu.k12edu.page.debugmode;

import android.view.View;

import com.baidu.k12edu.R;

/**
 * Routes clicks from the URL dialog back to the activity for one URL type. Cancel dismisses the
 * dialog, the delete icon empties the input, confirm saves, and tapping the dialog title clears
 * the stored value for that type.
 */
class DebugModeClickListener implements View.OnClickListener {
    final DebugModeActivity activity;
    final int type;

    DebugModeClickListener(DebugModeActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_cancel_btn:
            activity.urlDialog.dismiss();
            break;
        case R.id.iv_delete:
            activity.urlDialog.clearInput();
            break;
        case R.id.tv_confirm_btn:
            activity.saveDebugUrl(type, activity.urlDialog);
            break;
        case R.id.tv_title:
            activity.cleakDebugData(type);
            break;
        default:
            break;
        }

    }
}
