/*
 * Result of the note detail load. Both outcomes mark the view ready. Success also stores the
 * Integer extra as the current index and posts HistoryHintRunnable to the UI thread, but only
 * while the fragment is active.
 */
package com.baidu.k12edu.page.kaoti;

import com.baidu.commonx.base.app.ResultCallback;

class NoteDetailLoadCallback implements ResultCallback {

    final NoteDetailFragment fragment;

    NoteDetailLoadCallback(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Object extra) {
        if (fragment.isActive()) {
            fragment.isViewReady = true;
            fragment.currentIndex = (Integer) extra;
            fragment.runOnUiThread(new HistoryHintRunnable(this));
        }
    }

    @Override
    public void onFail(int statusCode, Object extra) {
        fragment.isViewReady = true;
    }
}
