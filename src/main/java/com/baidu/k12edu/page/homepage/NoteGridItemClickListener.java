package com.baidu.k12edu.page.homepage;

import android.content.Intent;

import com.baidu.k12edu.page.note.NewNoteListActivity;
import com.baidu.k12edu.page.note.manager.OnNoteItemClickListener;

/**
 * A note of the champion's grid opens in the reader; the grid's last cell opens the notes
 * catalogue.
 */
class NoteGridItemClickListener implements OnNoteItemClickListener {

    final HomePageActivity activity;

    NoteGridItemClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoteItemClick(int position, int core) {
        if (position < activity.pageData.noteList.size()) {
            activity.openNoteDetail(activity.pageData.noteList.get(position));
        } else {
            activity.startActivity(new Intent(activity, NewNoteListActivity.class));
        }
    }
}
