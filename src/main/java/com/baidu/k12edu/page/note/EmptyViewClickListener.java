package com.baidu.k12edu.page.note;

import android.view.View;

/**
 * A click on the empty view of MyNoteActivity loads the notes again.
 */
class EmptyViewClickListener implements View.OnClickListener {

    final MyNoteActivity activity;

    EmptyViewClickListener(MyNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideEmpty();
        activity.showLoading();
        activity.loadData();
    }
}
