package com.baidu.k12edu.page.kaoti;

import android.support.v4.view.ViewPager;

import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;

class KaotiDetailCuoti2PageChangeListener implements ViewPager.OnPageChangeListener {
	final KaotiDetailCuoti2Fragment fragment;

	KaotiDetailCuoti2PageChangeListener(KaotiDetailCuoti2Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// uiPageIndex is stored before anything else reads the current entry.
		fragment.uiPageIndex = position;
		KaotiEntity currentEntity = fragment.getCurrentEntity();
		// If there is no entry at the new index, currentNo keeps its old value, and lastPosition
		// is compared against that.
		if (currentEntity != null) {
			fragment.currentNo = currentEntity.mNo;
		}
		// On the first page this passes -1.
		fragment.ensureEntryAt(position - 1);
		// keep the furthest question number reached so far
		fragment.lastPosition = fragment.lastPosition > fragment.currentNo ? fragment.lastPosition : fragment.currentNo;
		fragment.reloadData();
		fragment.setupExtras();
		fragment.updateNavButtons(position);
		fragment.updateCollectIcon();
	}
}
