/*
 * Key handler for NewK12Dialog that maps the back key to a click on the cancel button, so back
 * runs the cancel listener.
 */
package com.baidu.k12edu.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class NewDialogBackKeyListener implements DialogInterface.OnKeyListener {

	final NewK12Dialog dialog;

	NewDialogBackKeyListener(NewK12Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Acts only on key release and only if the cancel button exists and back is not disabled.
		// Every key is consumed, so a disabled back does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
				&& this.dialog.cancelButton != null
				&& !this.dialog.backKeyDisabled) {
			this.dialog.cancelButton.performClick();
		}
		return true;
	}
}
