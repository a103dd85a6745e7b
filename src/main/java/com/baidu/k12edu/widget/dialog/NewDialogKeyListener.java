/*
 * Key handler that turns back into a close-button click and consumes every key; NewK12Dialog sets
 * it, then replaces it with NewDialogBackKeyListener.
 */
package com.baidu.k12edu.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class NewDialogKeyListener implements DialogInterface.OnKeyListener {

	final NewK12Dialog dialog;

	NewDialogKeyListener(NewK12Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && this.dialog.closeButton != null) {
			this.dialog.closeButton.performClick();
		}
		return true;
	}
}
