/*
 * Shows the sign-in award rules in a TipK12Dialog when the info button is tapped. The dialog is
 * kept on the activity so that later taps and the close listener work with the same instance.
 */
package com.baidu.k12edu.page.signin;

import android.view.View;

import com.baidu.k12edu.R;
import com.baidu.k12edu.widget.dialog.TipK12Dialog;

class InfoClickListener implements View.OnClickListener {
    final SignInActivity activity;

    InfoClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the first tap creates the dialog. Every tap then resets the texts and images, so a
        // reused dialog shows the same content.
        if (activity.rulesDialog == null) {
            activity.rulesDialog = new TipK12Dialog(activity);
        }
        activity.rulesDialog.hideCancelButton();
        activity.rulesDialog.setBodyText(activity.getString(R.string.sign_award_rules));
        activity.rulesDialog.setTitleText(activity.getString(R.string.sign_award_rules_title));
        activity.rulesDialog.setLogo(R.drawable.ic_signin_top_layer);
        activity.rulesDialog.setBottomBackground(R.drawable.ic_signin_bottom_layer);
        activity.rulesDialog.setOkText(activity.getString(R.string.camera_wise_confirm_btn));
        activity.rulesDialog.show();
        // The OK listener is attached after show(). It dismisses whatever dialog
        // activity.rulesDialog holds at click time.
        activity.rulesDialog.setOkListener(new DialogCloseListener(this));
    }
}
