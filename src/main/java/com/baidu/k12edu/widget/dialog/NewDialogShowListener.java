/*
 * Show handler that plays NewK12Dialog's current effect type on each show, and nothing while that
 * type is null.
 */
package com.baidu.k12edu.widget.dialog;

import android.content.DialogInterface;

class NewDialogShowListener implements DialogInterface.OnShowListener {

	final NewK12Dialog dialog;

	NewDialogShowListener(NewK12Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
		dialog.playEffect(dialog.effectType);
	}
}
