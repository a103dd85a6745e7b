/*
 * Passes NoteInfoManager's result to NoteInfoActivity: both outcomes first hide the loading view.
 * Success stores the result as noteInfo and lets showNoteInfo validate it, while failure shows the
 * retryable error view.
 */
package com.baidu.k12edu.page.note;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.note.entity.noteinfo.NoteInfoEntity;

class NoteInfoLoadCallback implements ResultCallback {

    final NoteInfoActivity activity;

    NoteInfoLoadCallback(NoteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, Object result) {
        activity.hideLoading();
        activity.noteInfo = (NoteInfoEntity) result;
        activity.showNoteInfo();
    }

    @Override
    public void onFail(int status, Object result) {
        activity.hideLoading();
        activity.showError();
    }
}
