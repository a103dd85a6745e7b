/*
 * Click handler that dismisses its NewK12Dialog; NewK12Dialog attaches it to the close image
 * button.
 */
package com.baidu.k12edu.widget.dialog;

import android.view.View;

class DismissClickListener3 implements View.OnClickListener {

	final NewK12Dialog dialog;

	DismissClickListener3(NewK12Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
