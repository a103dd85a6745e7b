package com.baidu.k12edu.page.homepage;

import android.widget.Toast;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.page.note.model.NoteItem;
import com.baidu.k12edu.widget.toast.MessageToast;

/**
 * The result of exchanging a note: on success the note counts as exchanged and the page is shown
 * again; either way a toast tells the result.
 */
class NoteExchangeCallback implements ResultCallback {

    final HomePageActivity activity;
    final NoteItem note;

    NoteExchangeCallback(HomePageActivity activity, NoteItem note) {
        this.activity = activity;
        this.note = note;
    }

    @Override
    public void onSuccess(int code, Object result) {
        MessageToast.makeText(EducationApplication.getInstance(), R.string.home_page_exchange_success,
                Toast.LENGTH_SHORT).show();
        note.exchanged = true;
        activity.reload();
    }

    @Override
    public void onFail(int code, Object result) {
        MessageToast.makeText(EducationApplication.getInstance(), R.string.home_page_exchange_failed,
                Toast.LENGTH_SHORT).show();
    }
}
