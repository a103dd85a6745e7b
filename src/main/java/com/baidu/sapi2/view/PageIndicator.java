/*
 * Contract for an indicator tied to a ViewPager: it receives page-change callbacks, can pass them
 * on to another listener, and is refreshed by notifyDataSetChanged.
 */
package com.baidu.sapi2.view;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

	void setViewPager(ViewPager view);

	void setViewPager(ViewPager view, int initialPosition);

	void setCurrentItem(int item);

	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	void notifyDataSetChanged();
}
