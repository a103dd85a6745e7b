/*
 * Supplies the two pages of the "my posts" ViewPager: position 0 builds a BBS_SendFragment and
 * position 1 a BBS_ReplyFragment. getItem first checks a per-position cache of weak references and
 * builds a new fragment only when none is cached or the old one has been collected. getCount must
 * stay in step with the cases in createFragment.
 */
package com.baidu.zuowen.ui.user.bbs;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.baidu.commonx.base.app.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * @Description: 我的帖子-配制ViewPager的Adapter
 */
public class BBSPagerAdapter extends FragmentPagerAdapter {
	private Context appContext;
	private FragmentManager fragmentManager;

	public BBSPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.appContext = context.getApplicationContext();
		this.fragmentManager = fm;
	}

	/**
	 * Keys are page positions. Weak references let a fragment that nothing else holds be
	 * collected; getItem then builds a fresh one.
	 */
	private HashMap<Integer, WeakReference<BaseFragment>> fragmentCache = new HashMap<Integer, WeakReference<BaseFragment>>();

	@Override
	public Fragment getItem(int position) {
		// The cache is used only if the referent is still alive; a cleared reference falls through
		// and is replaced below.
		if (fragmentCache.containsKey(position)) {
			WeakReference<BaseFragment> fragment = fragmentCache.get(position);
			if (fragment.get() != null) {
				return fragment.get();
			}
		}

		Fragment fragment = createFragment(position);

		// Only non-null results are cached, because createFragment returns null for any position
		// other than 0 or 1.
		if (fragment != null) {
			WeakReference<BaseFragment> wf = new WeakReference<BaseFragment>((BaseFragment) fragment);
			fragmentCache.put(position, wf);
		}
		return fragment;
	}

	private BaseFragment createFragment(int position) {
		BaseFragment temFragment = null;
		switch (position) {
		case 0:
			temFragment = new BBS_SendFragment();
			break;
		case 1:
			temFragment = new BBS_ReplyFragment();
			break;

		default:
			break;
		}
		return temFragment;
	}

	@Override
	public int getCount() {
		// Must equal the number of cases handled in createFragment; a larger count would make
		// getItem return null.
		return 2;
	}
}
