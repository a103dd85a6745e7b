/*
 * Click handler that dismisses its NewK12Dialog; NewK12Dialog installs it as the default
 * cancel-button listener.
 */
package com.baidu.k12edu.widget.dialog;

import android.view.View;

class NewDialogClickListener implements View.OnClickListener {

	final NewK12Dialog dialog;

	NewDialogClickListener(NewK12Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
