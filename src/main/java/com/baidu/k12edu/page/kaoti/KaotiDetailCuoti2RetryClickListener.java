/*
 * Passes a tap on its view to the fragment's handleExit, whatever the view.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

class KaotiDetailCuoti2RetryClickListener implements View.OnClickListener {
	final KaotiDetailCuoti2Fragment fragment;

	KaotiDetailCuoti2RetryClickListener(KaotiDetailCuoti2Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.handleExit();
	}
}
