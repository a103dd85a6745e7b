/*
 * Reads a user's saved reading position for one note from the NoteViewProgressTable content
 * provider and reports it to a ResultCallback. The row is matched on NoteId and Uid, and only
 * PageNoInNote is used from the result. Any exception, including a null cursor failing on
 * moveToFirst, is uploaded and logged and turns the result into onFail(-1, null).
 */
package com.baidu.k12edu.page.kaoti.note.manager;

import android.content.Context;
import android.database.Cursor;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.db.schema.NoteViewProgressTable;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class LearnProgressTask implements Runnable {
    final NoteDetailManager manager;
    final String noteId;
    final String uid;
    final ResultCallback callback;

    LearnProgressTask(NoteDetailManager manager, String noteId,
            String uid, ResultCallback callback) {
        this.manager = manager;
        this.noteId = noteId;
        this.uid = uid;
        this.callback = callback;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        Context context = EducationApplication.getInstance();
        String[] projections = { "CatalogId",
                                    "PageNoInNote",
                                        "PageNoInCatalog" };
        String condition = "NoteId = ?" + " AND " + "Uid = ?";
        // String.valueOf turns a null id into the text "null", so the query still runs with two
        // arguments.
        String[] conditionArgs = { String.valueOf(noteId), String.valueOf(uid) };
        // Default when no row matches, so a note never opened before reports page 1 through
        // onSuccess.
        int pageNoInNote = 1;
        boolean failed = false;
        try {
            cursor = context.getContentResolver()
                    .query(NoteViewProgressTable.contentUri,
                            projections, condition, conditionArgs, null);
            if (cursor.moveToFirst()) {
                pageNoInNote = cursor.getInt(cursor
                        .getColumnIndex("PageNoInNote"));
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(
                    "NoteDetailManager-getLearnProgress()", e.getMessage());
            Logger2.d("NoteDetailManager", e.getMessage(), e);
            failed = true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The callback runs after the cursor is closed; an unexpected error still reports the default page
            if (null != callback) {
                // Failure sends onFail(-1, null); otherwise onSuccess(0, pageNoInNote) passes the
                // page as a boxed Integer.
                if (failed) {
                    callback.onFail(-1, null);
                } else {
                    callback.onSuccess(0, pageNoInNote);
                }
            }
        }
    }
}
