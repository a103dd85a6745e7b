/*
 * Forwards a tap on a note row's second cell to the adapter's clickListener with note2; a null
 * listener makes the tap do nothing.
 */
package com.baidu.k12edu.page.note.adapter;

import android.view.View;

class SecondNoteClickListener implements View.OnClickListener {
    final NoteListAdapter.NoteRowHolder note;
    final NoteListAdapter adapter;

    SecondNoteClickListener(NoteListAdapter adapter, NoteListAdapter.NoteRowHolder note) {
        this.note = note;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.noteClick(note.note2);
        }
    }
}
