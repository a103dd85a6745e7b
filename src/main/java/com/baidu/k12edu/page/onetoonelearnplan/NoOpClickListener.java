/*
 * Click listener whose onClick has no effect, so clicks on its view do nothing.
 */
package com.baidu.k12edu.page.onetoonelearnplan;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final OneToOneLearnPlanFragment fragment;

    NoOpClickListener(OneToOneLearnPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
