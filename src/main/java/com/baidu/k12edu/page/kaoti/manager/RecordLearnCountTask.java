/*
 * Updates the learned-count table through the manager's content resolver. run queries
 * LearnedCountTable with the manager's SORT_KEYS projection and the where clause. It then either
 * writes a summed Count using the condition clause or inserts a fresh row keyed by subject, grade
 * and classification. All inputs are fixed at construction, and run takes no arguments.
 */
package com.baidu.k12edu.page.kaoti.manager;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.db.schema.LearnedCountTable;
import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.GradeType;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * Adds count to the learned-count row matched by where, or inserts a new row when no match exists.
 */
class RecordLearnCountTask implements Runnable {
    final RecordLearnDataManager manager;
    /**
     * Selection for the lookup query; the update uses condition instead.
     */
    final String where;
    final String condition;
    final int count;
    final SubjectType subject;
    final GradeType grade;
    final ClassifyType classify;

    RecordLearnCountTask(RecordLearnDataManager manager, String where, int count, String condition,
                         SubjectType subject, GradeType grade, ClassifyType classify) {
        this.manager = manager;
        this.where = where;
        this.count = count;
        this.condition = condition;
        this.subject = subject;
        this.grade = grade;
        this.classify = classify;
    }

    @Override
    public void run() {
        // Declared outside the try so that the finally block can close it on every path.
        Cursor exist = null;
        try {
            exist = manager.context.getContentResolver().query(
                    LearnedCountTable.contentUri, RecordLearnDataManager.SORT_KEYS, where, null, null);
            // A null cursor and a cursor with no rows both lead to the insert branch.
            if (exist != null && exist.moveToFirst()) {
                int originCount = exist.getInt(exist.getColumnIndex("Count"));
                // Adds to the stored value: a row with Count 5 and a count of 3 becomes 8.
                int newCount = originCount + count;
                ContentValues values = new ContentValues();
                values.put("Count", newCount);
                manager.context.getContentResolver().update(LearnedCountTable.contentUri, values, condition, null);
            } else {
                ContentValues values = new ContentValues();
                // The ID is the three names concatenated in the order subject, grade, classify.
                values.put("ID", subject.getName() + grade.getName() + classify.getName());
                values.put("Course", subject.getId());
                values.put("WenLiType", classify.getId());
                values.put("Grade", grade.getId());
                values.put("Count", count);
                manager.context.getContentResolver().insert(LearnedCountTable.contentUri, values);

            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(
                    "RecordLearnDataManager-recordLearnCount()", e.getMessage());
            Logger2.logException("RecordLearnDataManager", e.getMessage(), e);
        } finally {
            if (exist != null) {
                exist.close();
            }
        }
    }
}
