/*
 * Runs on the UI thread after a note detail load succeeds and reads the index that
 * NoteDetailLoadCallback stored on the fragment. It does nothing once the fragment is inactive.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;

class HistoryHintRunnable implements Runnable {

    final NoteDetailLoadCallback callback;

    HistoryHintRunnable(NoteDetailLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.fragment.isActive()) {
            // An index of 0 or 1 shows no hint, but the page state is still refreshed.
            if (callback.fragment.currentIndex > 1) {
                String hint = EducationApplication.getInstance()
                        .getResources().getString(R.string.note_goto_view_history);
                callback.fragment.showToast(hint);
            }
            callback.fragment.refreshPageState();
        }
    }
}
