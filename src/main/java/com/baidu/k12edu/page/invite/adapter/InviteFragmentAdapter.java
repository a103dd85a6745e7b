/*
 * Pages a ViewPager through a list of fragments that the caller supplies and that the adapter
 * keeps by reference, so later changes to that list show up in the pager.
 */
package com.baidu.k12edu.page.invite.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * @description 邀请好友Adapter
 */
public class InviteFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public InviteFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list gives a count of zero, so the pager should never ask for an item here; the
        // null check only guards against a stray call.
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
