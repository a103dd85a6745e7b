/*
 * Activity based on MyBaseFragmentActivity that plays a slide-in-from-right transition each time a
 * layout is set by resource id. It implements the sliding-pane listener, but its three panel
 * callbacks and finish add no behavior.
 */
package com.baidu.zuowen.base;

import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;

import com.baidu.k12edu.R;

public class SlidingBackAcitivity extends MyBaseFragmentActivity implements SlidingPaneLayout.PanelSlideListener {

    private boolean slidingEnabled = false;

    @Override
    public void setContentView(int contentViewId) {
        super.setContentView(contentViewId);
        // Requested after the layout is set, so every call of this overload slides the screen in
        // from the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.none);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelOpened(View panel) {
    }

    @Override
    public void onPanelClosed(View panel) {
    }

    @Override
    public void finish() {
        super.finish();
    }
}
