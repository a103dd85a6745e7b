package com.baidu.k12edu.page.onetoonelearnplan;

import android.view.View;

/**
 * Same behaviour as ActionClickListener. Closes the switch window if it exists.
 */
class SecondActionClickListener implements View.OnClickListener {

    final OneToOneLearnPlanFragment fragment;

    SecondActionClickListener(OneToOneLearnPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.switchWindow != null) {
            fragment.switchWindow.dismiss();
        }
    }
}
