/*
 * Click callbacks for plan card items, each keyed by item position; CardItemClickListener gives
 * all three empty bodies.
 */
package com.baidu.k12edu.page.onetoonelearnplan.manager;

import android.view.View;

/**
 * @description：OnItemClickListener
 */
public interface OnItemClickListener {
	public void onItemClick(View view, int position);
	public void goToXitiLibrary(int position);
    public void restartLearnPlan(int position);
}
