package com.baidu.k12edu.page.onetoonelearnplan;

import android.view.View;

/**
 * Closes the fragment's switch window. Clicks before it exists are ignored.
 */
class ActionClickListener implements View.OnClickListener {

    final OneToOneLearnPlanFragment fragment;

    ActionClickListener(OneToOneLearnPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.switchWindow != null) {
            fragment.switchWindow.dismiss();
        }
    }
}
