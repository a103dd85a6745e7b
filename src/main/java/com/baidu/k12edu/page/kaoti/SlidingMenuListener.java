/*
 * Keeps the note fragment's mask view, menu handle and isSideMenuShown flag in step with the
 * sliding catalog menu. isSlidable answers false on every call. On open, the menu's current item
 * is synced with the pager and an event is logged; on close, the mask and handle are hidden.
 */
package com.baidu.k12edu.page.kaoti;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.k12edu.page.kaoti.note.widget.SlidingMenu;
import com.baidu.mobstat.StatService;

class SlidingMenuListener implements SlidingMenu.OnSlideListener {

    final NoteDetailFragment fragment;
    final int menuWidth;

    SlidingMenuListener(NoteDetailFragment fragment, int menuWidth) {
        this.fragment = fragment;
        this.menuWidth = menuWidth;
    }

    @Override
    public boolean isSlidable() {
        return false;
    }

    @Override
    public void onClosed() {
        fragment.maskView.setVisibility(View.GONE);
        fragment.sideMenu.hideHandle();
        fragment.isSideMenuShown = false;
    }

    @Override
    public void onOpened() {
        // Reads the pager position when the menu opens, so the catalog highlights the page being
        // viewed.
        int index = fragment.galleryPager.getCurrentItem();
        fragment.sideMenu.setCurrentPageItemIndex(index);
        StatService.onEvent(fragment.getActivity(),
                "noteMenuOpen", "noteMenuOpen");
        fragment.isSideMenuShown = true;
    }

    @Override
    public void onScrolling(float val) {
        fragment.sideMenu.showHandle();
        fragment.maskView.setVisibility(View.VISIBLE);

        // Alpha falls linearly from 170 at val 0 to 0 when val equals menuWidth; for example, a
        // width of 400 and val 100 gives 127.
        int alpha = (int) (170.0f * (menuWidth - val) / menuWidth);
        Drawable drawable = fragment.maskView.getBackground();
        drawable.setAlpha(alpha);

        // The same drawable is set back on the mask after its alpha has been changed.
        fragment.maskView.setBackgroundDrawable(drawable);
    }
}
