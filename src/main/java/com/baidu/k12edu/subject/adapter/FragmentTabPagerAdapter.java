/*
 * Pager adapter over a caller-supplied fragment list that can be replaced whole with setFragments.
 * instantiateItem remembers each fragment it has added, so a later request for the same fragment
 * attaches it instead of adding it again. Only the primary fragment keeps its menu and
 * user-visible hint turned on. Returning POSITION_NONE for every page makes each
 * notifyDataSetChanged rebuild all pages.
 */
package com.baidu.k12edu.subject.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentTabPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;
	private FragmentManager fragmentManager;
	
	private ArrayList<Fragment> instantiatedFragments = new ArrayList<Fragment>();
	private Fragment primaryFragment = null;
	
	/**
	 * Leaves fragments null, so setFragments must be called before the pager asks for getCount.
	 */
	public FragmentTabPagerAdapter(FragmentManager fm) {
		super(fm);
		fragmentManager = fm;
	}
	
	public FragmentTabPagerAdapter(FragmentManager fm, 
    		ArrayList<Fragment> fragments) {
    	super(fm);
    	fragmentManager = fm;
    	this.fragments = fragments;
    }
    
	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	@Override
	public int getItemPosition(Object object){
		return PagerAdapter.POSITION_NONE;
	}
	
	public void setFragments(ArrayList<Fragment> fragments) {
		if(this.fragments != null){
			// The old fragments are removed and the transaction executed at once, so they leave
			// the manager before pages for the new list are added.
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			for(Fragment f:this.fragments){
				transaction.remove(f);
			}
			transaction.commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();
		}

		this.fragments = fragments;

        // Cleared so that fragments from the new list are added rather than attached.
        instantiatedFragments.clear();

		notifyDataSetChanged();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final Fragment fragment = getItem(position);
		final long itemId = getItemId(position);
		
		final boolean isAdded = instantiatedFragments.contains(fragment);
		
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (isAdded) {
			transaction.attach(fragment);
		} else {
			// The tag is built from the container id and item id; for example, container 7 with
			// item 2 gives android:switcher:7:2.
			transaction.add(container.getId(), fragment, makeFragmentTag(container.getId(), itemId));
		}
		if (fragment != primaryFragment) {
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}
		
		transaction.commitAllowingStateLoss();
		
		if (!instantiatedFragments.contains(fragment)) {
			instantiatedFragments.add(fragment);
		}
		
		return fragment;
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		// Flags change only when the primary fragment changes: the previous one is hidden and the
		// new one shown.
		if (fragment != primaryFragment) {
			if (primaryFragment != null) {
				primaryFragment.setMenuVisibility(false);
				primaryFragment.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			primaryFragment = fragment;
		}
	}
	
	private static String makeFragmentTag(int viewID, long id) {
		return "android:switcher:" + viewID + ":" + id;
	}
}
