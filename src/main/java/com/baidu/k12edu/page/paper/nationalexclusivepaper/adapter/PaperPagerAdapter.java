/*
 * Serves a fixed fragment list to a ViewPager, one fragment per page in list order, and reports
 * zero pages when no list is given.
 */
package com.baidu.k12edu.page.paper.nationalexclusivepaper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 国家考试主页面适配器
 */
public class PaperPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;

	public PaperPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		// The list is stored as given, not copied.
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments == null ? null : fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

}
