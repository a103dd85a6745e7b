/*
 * Writes a user's reading position for one note into the NoteViewProgressTable content provider as
 * an upsert. It queries for a row matching NoteId and Uid and, if one exists, updates CatalogId,
 * PageNoInNote and PageNoInCatalog there. Otherwise it inserts a new row that also carries NoteId
 * and Uid. Errors are uploaded and logged only; no callback reports the outcome.
 */
package com.baidu.k12edu.page.kaoti.note.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.db.schema.NoteViewProgressTable;
import com.baidu.k12edu.page.kaoti.note.entity.NotePage;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class SaveProgressTask implements Runnable {
    final NoteDetailManager manager;
    final String noteId;
    final String uid;
    final NotePage progress;

    SaveProgressTask(NoteDetailManager manager, String noteId, String uid, NotePage progress) {
        this.manager = manager;
        this.noteId = noteId;
        this.uid = uid;
        this.progress = progress;
    }

    @Override
    public void run() {
        Context context = EducationApplication.getInstance();
        // The projection only serves the existence check; none of the selected columns are read.
        String[] projections = {"CatalogId",
                                    "PageNoInNote",
                                    "PageNoInCatalog"};
        String condition = "NoteId" +
                                " = ?" + " AND " +
                                "Uid" +
                                " = ?";
        String[] conditionArgs = { String.valueOf(noteId), String.valueOf(uid) };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(NoteViewProgressTable.contentUri,
                            projections, condition, conditionArgs, null);
            // A null cursor ends the task with no write; the finally block still runs but has
            // nothing to close.
            if (cursor == null) {
                Logger2.w("NoteDetailManager", "saveViewProgress, cursor is null, return");
                return;
            }

            ContentValues values = new ContentValues();
            if (cursor.moveToFirst()) {
                values.put(
                                "CatalogId", progress.catalogId);
                values.put(
                                "PageNoInNote",
                                    progress.pageNoInNote);
                values.put(
                                "PageNoInCatalog",
                                                 progress.pageNoInCatalog);
                // Reusing the query's selection and arguments limits the update to this note and
                // user.
                String where = condition;
                int ret = context.getContentResolver().update(NoteViewProgressTable.contentUri,
                                                                values, where, conditionArgs);
                // ret is the number of rows the provider reports as updated.
                Logger2.d("NoteDetailManager", "saveViewProgress, result:" + ret);
            } else {
                // An insert must carry the key columns itself, because there is no existing row to
                // match them.
                values.put("NoteId", noteId);
                values.put("CatalogId",
                                progress.catalogId);
                values.put("Uid", uid);
                values.put(
                                "PageNoInNote",
                                    progress.pageNoInNote);
                values.put(
                                "PageNoInCatalog",
                                                    progress.pageNoInCatalog);

                context.getContentResolver().insert(
                                NoteViewProgressTable.contentUri,
                                    values);
            }
        } catch (Exception e) {
            // Exceptions from the query, update or insert stop at this catch, and the caller gets
            // no signal.
            ExceptionUploader.getInstance().uploadDetailMessage(
                    "NoteDetailManager-saveViewProgress()", e.getMessage());
            Logger2.d("NoteDetailManager", e.getMessage(), e);
        } finally {
            // Closing in finally releases the cursor on every path, including after a failed
            // update or insert.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
