package com.baidu.k12edu.page.homepage;

import android.view.View;

import com.baidu.k12edu.page.note.model.NoteItem;

/**
 * The 已兑换 button of an exchanged note opens it in the reader.
 */
class ExchangedButtonClickListener implements View.OnClickListener {

    final HomePageActivity activity;
    final NoteItem note;

    ExchangedButtonClickListener(HomePageActivity activity, NoteItem note) {
        this.activity = activity;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        activity.openNoteDetail(note);
    }
}
