/*
 * Click handler that closes the fragment's province popup when one exists, and otherwise does
 * nothing.
 */
package com.baidu.k12edu.page.library;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final LibraryFragment fragment;

	ConfirmClickListener(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.provincePopup != null) {
			fragment.provincePopup.dismiss();
		}

	}
}
