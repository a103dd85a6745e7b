/*
 * Toggles the sliding menu between open and closed when its handle is clicked; SlidingMenu
 * attaches it to the handle view.
 */
package com.baidu.k12edu.page.kaoti.note.widget;

import android.view.View;

/**
 * 菜单展开按扭OnClickListener
 */
class MenuToggleClickListener implements View.OnClickListener {

    final SlidingMenu menu;

    MenuToggleClickListener(SlidingMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        this.menu.toggle();
    }
}
