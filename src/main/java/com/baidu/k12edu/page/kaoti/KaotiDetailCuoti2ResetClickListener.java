/*
 * Retries the initial load on tap, hiding the empty view and showing loading before
 * loadInitialData starts.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

class KaotiDetailCuoti2ResetClickListener implements View.OnClickListener {
	final KaotiDetailCuoti2Fragment fragment;

	KaotiDetailCuoti2ResetClickListener(KaotiDetailCuoti2Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hideEmptyView();
		fragment.showLoading();
		fragment.loadInitialData();
	}
}
