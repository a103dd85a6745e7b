/*
 * Implements OnItemClickListener with empty bodies for all three callbacks, so calling any of them
 * has no effect unless a subclass overrides it.
 */
package com.baidu.k12edu.page.onetoonelearnplan.manager;

import android.view.View;

/**
 * @description：CardItemClickListener
 */
public class CardItemClickListener implements OnItemClickListener {

	@Override
	public void onItemClick(View view, int position) {

	}

	@Override
	public void goToXitiLibrary(int position) {
		
	}

	@Override
	public void restartLearnPlan(int position) {
		
	}

}
