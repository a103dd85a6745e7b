/*
 * Keeps a per-point view counter in the KpointSyncTable content provider, one row per id with Type
 * 1. Both overloads do the same read-then-write: query Count for the id, then store Count plus one
 * when a row is found, or insert a new row with Count 1. They differ only in where the id comes
 * from and in the tag sent with a reported exception. A null entity does nothing.
 */
package com.baidu.k12edu.main.point.manager;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.db.schema.KpointSyncTable;
import com.baidu.k12edu.main.point.entity.OnelevelEntity;
import com.baidu.k12edu.main.point.entity.PointEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * 数据库记录
 */
public class PointRecordManager {
    private static final String TAG = "PointRecordManager";

    // 一级考点查看次数+1
    public void recordPointView(OnelevelEntity onelevel) {
        if (null != onelevel) {
            // 一级考点id
            String pointId = onelevel.kpId;
            // Both overloads use Type=1, so a first-level id and a point id that are equal share
            // one counter.
            String wherePoint = "Id=? AND Type=1";
            String[] whereArgs = new String[]{String.valueOf(pointId)};

            // Declared outside the try so the finally block can close it whether the query, update
            // or insert throws.
            Cursor cursor = null;
            try {
                cursor = EducationApplication.getInstance().getContentResolver().
                        query(KpointSyncTable.contentUri, new String[]{"Count"}, wherePoint, whereArgs,
                                null);
                ContentValues values = new ContentValues();
                // A null cursor and an empty result both lead to an insert; only the first row's
                // Count is read, but the update applies to every row matching the where clause.
                if (null != cursor && cursor.moveToFirst()) {
                    // Count is the only column in the projection, so its index is found in the
                    // result.
                    int count = cursor.getInt(cursor.getColumnIndex("Count"));
                    values.put("Count", ++count);
                    EducationApplication.getInstance().getContentResolver()
                            .update(KpointSyncTable.contentUri, values, wherePoint, whereArgs);
                } else {
                    values.put("Id", pointId);
                    values.put("Type", 1);
                    values.put("Count", 1);
                    EducationApplication.getInstance().getContentResolver()
                            .insert(KpointSyncTable.contentUri, values);
                }
            } catch (Exception e) {
                // Provider errors are reported with this method's tag and swallowed, so the caller
                // gets no signal and the count may be left unchanged.
                ExceptionUploader.getInstance().uploadDetailMessage(
                        "PointRecordManager-recordPointView()", e.getMessage());
                e.printStackTrace();
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }

    }

    // 考点查看次数+1
    public void recordPointView(PointEntity point) {
        if (null != point) {

            // Same steps as the overload above, keyed by pmId instead of kpId, with a different
            // tag in the exception report.
            String pointId = point.pmId;
            String wherePoint = "Id=? AND Type=1";
            String[] whereArgs = new String[]{String.valueOf(pointId)};

            Cursor cursor = null;
            try {
                cursor = EducationApplication.getInstance().getContentResolver().
                        query(KpointSyncTable.contentUri, new String[]{"Count"}, wherePoint, whereArgs,
                                null);
                ContentValues values = new ContentValues();
                if (null != cursor && cursor.moveToFirst()) {
                    int count = cursor.getInt(cursor.getColumnIndex("Count"));
                    values.put("Count", ++count);
                    EducationApplication.getInstance().getContentResolver()
                            .update(KpointSyncTable.contentUri, values, wherePoint, whereArgs);
                } else {
                    values.put("Id", pointId);
                    values.put("Type", 1);
                    values.put("Count", 1);
                    EducationApplication.getInstance().getContentResolver()
                            .insert(KpointSyncTable.contentUri, values);
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage(
                        "PointRecordManager-recordPointView1()", e.getMessage());
                e.printStackTrace();
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
    }
}
