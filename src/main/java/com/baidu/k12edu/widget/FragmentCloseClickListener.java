/*
 * Click listener that finishes the activity hosting a BaseListFragment, but only while the
 * fragment is attached.
 */
package com.baidu.k12edu.widget;

import android.view.View;

class FragmentCloseClickListener implements View.OnClickListener {
    final BaseListFragment fragment;
    
    FragmentCloseClickListener(BaseListFragment baseListFragment) {
        fragment = baseListFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isAttached()) {
            fragment.getActivity().finish();
        }
    }

}
