package com.baidu.k12edu.page.homepage;

import android.view.View;

import com.baidu.k12edu.page.note.model.NoteItem;

/**
 * The 兑换 button of a note not yet exchanged asks to pay for it.
 */
class ExchangeButtonClickListener implements View.OnClickListener {

    final HomePageActivity activity;
    final NoteItem note;

    ExchangeButtonClickListener(HomePageActivity activity, NoteItem note) {
        this.activity = activity;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        activity.showExchangeDialog(note);
    }
}
