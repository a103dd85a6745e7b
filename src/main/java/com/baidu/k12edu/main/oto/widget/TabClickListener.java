/*
 * Switches the fragment to the tab whose position buildTabs stored as the clicked view's tag.
 */
package com.baidu.k12edu.main.oto.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final OTOFragment fragment;

    TabClickListener(OTOFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        fragment.switchTab(position);
    }
}
