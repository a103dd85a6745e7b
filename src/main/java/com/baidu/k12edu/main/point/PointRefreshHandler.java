/*
 * Handler for the point fragment's init message: it sets up the subject data, refreshes
 * everything, updates the subject-change hint and then restores the saved subject, in that order.
 */
package com.baidu.k12edu.main.point;

import android.os.Handler;
import android.os.Message;

class PointRefreshHandler extends Handler {
    final NewPointFragment fragment;

    /**
     * No looper is passed, so the handler binds to the looper of the thread that constructs it.
     */
    PointRefreshHandler(NewPointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only MSG_INIT_SUBJECTS is handled; other messages are dropped.
        switch (msg.what) {
            case NewPointFragment.MSG_INIT_SUBJECTS:
                fragment.ensureSubjectData();
                fragment.refreshAll();
                fragment.updateSubjectChangeHint();
                fragment.restoreSavedSubject();
                break;
        }
    }
}
