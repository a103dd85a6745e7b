/*
 * Forwards a tap on the third slot of a group row to the adapter's note click listener, passing
 * that slot's note.
 */
package com.baidu.k12edu.page.note.adapter;

import android.view.View;

class ThirdItemClickListener implements View.OnClickListener {

    final MyNoteListAdapter adapter;
    final MyNoteListAdapter.NoteItem item;
    
    ThirdItemClickListener(MyNoteListAdapter adapter, MyNoteListAdapter.NoteItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        // The listener is read when the tap happens; if it is null, the tap is dropped.
        if (adapter.clickListener != null) {
            adapter.clickListener.noteClick(item.third);
        }
    }

}
