/*
 * Tab click handler: it reads the tab's position from the view tag, saves it, resets
 * lastSelectSource to 0 and moves the pager there. It does nothing if the fragment is detached.
 */
package com.baidu.k12edu.main.point;

import android.view.View;

class PointTabClickListener implements View.OnClickListener {
    final NewPointFragment fragment;

    PointTabClickListener(NewPointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() == null || !fragment.isAdded())
            return;
        // The tag must hold an Integer; a null tag throws when it is unboxed.
        int pos = (Integer) v.getTag();

        fragment.saveSubjectIndex(pos);
        fragment.lastSelectSource = 0;
        fragment.viewPager.setCurrentItem(pos, false);
    }
}
