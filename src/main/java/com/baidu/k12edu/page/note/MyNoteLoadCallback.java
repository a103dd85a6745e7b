package com.baidu.k12edu.page.note;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.note.entity.CourseNoteEntity;
import com.baidu.k12edu.page.note.entity.YearlyNoteListEntity;
import com.baidu.k12edu.page.note.model.MyNoteData;
import com.baidu.k12edu.page.note.model.NoteItem;
import com.baidu.k12edu.page.note.model.ZhuangyuanInfo;

import java.util.List;

/**
 * The user's notes (2016, then 2015) for the grid of MyNoteActivity; status 1 (not signed in)
 * signs out and opens the login screen, other failures show the empty view.
 */
class MyNoteLoadCallback implements ResultCallback {

    final MyNoteActivity activity;

    MyNoteLoadCallback(MyNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Object data) {
        YearlyNoteListEntity notes = (YearlyNoteListEntity) data;
        MyNoteData noteData = new MyNoteData();
        add(noteData, notes.notes2016, "2016");
        add(noteData, notes.notes2015, "2015");
        activity.noteListData = noteData;
        activity.hideLoading();
        activity.hideEmpty();
        activity.noteAdapter.setNotes(noteData.noteList, activity);
    }

    private static void add(MyNoteData noteData, List<CourseNoteEntity> notes, String year) {
        if (notes == null) {
            return;
        }
        for (CourseNoteEntity entity : notes) {
            NoteItem note = new NoteItem();
            note.nid = entity.nid;
            note.course = entity.course;
            ZhuangyuanInfo tutor = new ZhuangyuanInfo();
            tutor.name = entity.uname;
            tutor.year = year;
            tutor.region = entity.province;
            noteData.noteList.add(note);
            noteData.zhuangyuanList.add(tutor);
        }
    }

    @Override
    public void onFail(int code, Object data) {
        activity.hideLoading();
        if (code == 1) {
            activity.logoutAndLogin();
        } else {
            activity.showEmpty();
        }
    }
}
