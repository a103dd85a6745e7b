/*
 * Dismiss listener that hides the fragment's mask whenever the popup it is attached to closes.
 */
package com.baidu.k12edu.page.library;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final LibraryFragment fragment;

	PopupDismissListener(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.hideMask();
	}
}
