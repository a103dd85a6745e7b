package com.baidu.k12edu.page.homepage;

import android.view.View;

import com.baidu.k12edu.page.note.model.NoteItem;

/**
 * The cover of a note not yet exchanged asks to pay for it first.
 */
class UnexchangedCoverClickListener implements View.OnClickListener {

    final HomePageActivity activity;
    final NoteItem note;

    UnexchangedCoverClickListener(HomePageActivity activity, NoteItem note) {
        this.activity = activity;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        activity.showExchangeDialog(note);
    }
}
