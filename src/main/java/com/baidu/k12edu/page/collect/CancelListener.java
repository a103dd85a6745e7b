package com.baidu.k12edu.page.collect;

import android.view.View;

/**
 * Closes the delete dialog of the collected questions list, keeping the question.
 */
class CancelListener implements View.OnClickListener {

    final MyKaotiListFragment fragment;

    CancelListener(MyKaotiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.longClickDialog.dismiss();
    }
}
