/*
 * Click listener bound to one tab view. A click checks that tab in the BottomBarLayout, using the
 * tab's view id.
 */
package com.baidu.k12edu.widget;

import android.view.View;

class BottomBarClickListener implements View.OnClickListener {
    final BottomBarLayout layout;
    final View tab;
    
    BottomBarClickListener(BottomBarLayout bottomBarLayout, View view) {
        layout = bottomBarLayout;
        tab = view;
    }
    
    @Override
    public void onClick(View v) {
        layout.check(tab.getId());
    }
}
