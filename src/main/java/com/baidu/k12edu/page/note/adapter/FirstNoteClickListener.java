/*
 * Forwards a tap on the first cell of a note row to the adapter's clickListener with that row's
 * note1; the listener is read at tap time.
 */
package com.baidu.k12edu.page.note.adapter;

import android.view.View;

class FirstNoteClickListener implements View.OnClickListener {
    final NoteListAdapter.NoteRowHolder note;
    final NoteListAdapter adapter;

    FirstNoteClickListener(NoteListAdapter adapter, NoteListAdapter.NoteRowHolder note) {
        this.note = note;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.noteClick(note.note1);
        }
    }
}
