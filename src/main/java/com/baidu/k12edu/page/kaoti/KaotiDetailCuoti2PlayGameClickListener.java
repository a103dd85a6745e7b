/*
 * Opens H5GameActivity from the fragment's activity when the view is tapped, then sends the
 * StatService event kaotiDetailPlayGameNum with the label playGame.
 */
package com.baidu.k12edu.page.kaoti;

import android.content.Intent;
import android.view.View;

import com.baidu.k12edu.page.game.H5GameActivity;
import com.baidu.mobstat.StatService;

class KaotiDetailCuoti2PlayGameClickListener implements View.OnClickListener {
	final KaotiDetailCuoti2Fragment fragment;

	KaotiDetailCuoti2PlayGameClickListener(KaotiDetailCuoti2Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), H5GameActivity.class);
		fragment.getActivity().startActivity(intent);
		StatService.onEvent(fragment.getActivity(), "kaotiDetailPlayGameNum", "playGame");
	}
}
