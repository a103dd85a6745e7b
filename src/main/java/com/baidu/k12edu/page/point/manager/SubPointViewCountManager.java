/*
 * Stores and reads per-subpoint view counts in a content-provider table keyed by PointId,
 * SubPointId and Type, where Type holds the document-id string passed in. recordViewCount queries
 * first, then either updates Count or inserts a full row. getViewCount reads one Count, and
 * getViewCountList lists every row of one Type. Each method uses the application's ContentResolver
 * and closes its cursor in a finally block. Each also reports exceptions to ExceptionUploader
 * instead of throwing, falling back to 0 or null.
 */
package com.baidu.k12edu.page.point.manager;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.db.schema.SubPointViewCountTable;
import com.baidu.k12edu.page.point.entity.LegacyPointEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SubPointViewCountManager {
    private static final String TAG = "SubPointViewCountManager";

    public void recordViewCount(String pointId, String subPointId, int viewCount, String docIDSting) {
        Cursor cursor = null;
        try {
            // The same three-column filter serves the existence check and the update, so the
            // update changes every row matching it.
            String where = "PointId=? AND SubPointId=? AND Type=?";
            // String.valueOf keeps null ids matching the text "null"
            String[] whereArgs = new String[]{String.valueOf(pointId),
                    String.valueOf(subPointId), String.valueOf(docIDSting)};
            ContentValues values = new ContentValues();
            try {
                cursor = EducationApplication
                        .getInstance()
                        .getContentResolver()
                        .query(SubPointViewCountTable.contentUri,
                                null, where, whereArgs, null);
                // A null cursor or one with no rows falls to the insert branch.
                if (null != cursor && cursor.moveToFirst()) {
                    // The given viewCount replaces the stored value rather than being added to it.
                    values.put("Count", viewCount);
                    EducationApplication
                            .getInstance()
                            .getContentResolver()
                            .update(SubPointViewCountTable.contentUri,
                                    values, where, whereArgs);
                } else {
                    values.put("PointId", pointId);
                    values.put("SubPointId", subPointId);
                    values.put("Count", viewCount);
                    values.put("Type", docIDSting);
                    EducationApplication
                            .getInstance()
                            .getContentResolver()
                            .insert(SubPointViewCountTable.contentUri,
                                    values);
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage(
                        "SubPointViewCountManager-recordSubPointViewCount()",
                        e.getMessage());
                e.printStackTrace();
            }
        } finally {
            // The outer finally closes the cursor even after the inner catch has handled an
            // exception.
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    public int getViewCount(String pointId, String subPointId, String docIDString) {
        Cursor cursor = null;
        try {
            String where = "PointId=? AND SubPointId=? AND Type=?";
            // Same filter as recordViewCount, so reads find the rows it wrote with the same
            // arguments.
            String[] whereArgs = new String[]{String.valueOf(pointId),
                    String.valueOf(subPointId), String.valueOf(docIDString)};
            try {
                cursor = EducationApplication
                        .getInstance()
                        .getContentResolver()
                        .query(SubPointViewCountTable.contentUri,
                                new String[]{"Count"},
                                where, whereArgs, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        // Only the first matching row is read; Count is the single projected
                        // column.
                        return cursor.getInt(cursor
                                .getColumnIndex("Count"));
                    }
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage(
                        "SubPointViewCountManager-getSubPointViewCount()", e.getMessage());
                e.printStackTrace();
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        // Zero is returned both when no row exists and when the query fails.
        return 0;
    }

    public List<LegacyPointEntity> getViewCountList(String docIDString) {
        Cursor cursor = null;
        try {
            String where = "Type=?";
            String[] whereArgs = new String[]{String.valueOf(docIDString)};
            try {
                cursor = EducationApplication
                        .getInstance()
                        .getContentResolver()
                        .query(SubPointViewCountTable.contentUri,
                                new String[]{"PointId",
                                        "SubPointId",
                                        "Count"}, where, whereArgs, null);
                if (null != cursor) {
                    // LegacyPointEntity fields are reused: code holds PointId, title holds
                    // SubPointId and level holds the view count.
                    List<LegacyPointEntity> subPointList = new ArrayList<LegacyPointEntity>();
                    // On an empty cursor moveToFirst returns false and isAfterLast is true, so the
                    // loop is skipped and an empty list is returned.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        LegacyPointEntity subPointEntity = new LegacyPointEntity();
                        subPointEntity.code = cursor.getString(cursor
                                .getColumnIndex("PointId"));
                        subPointEntity.title = cursor.getString(cursor
                                .getColumnIndex("SubPointId"));
                        subPointEntity.level = cursor.getInt(cursor
                                .getColumnIndex("Count"));
                        subPointList.add(subPointEntity);
                        cursor.moveToNext();
                    }
                    return subPointList;
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage(
                        "SubPointViewCountManager-getSubPointViewCountList()", e.getMessage());
                e.printStackTrace();
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        // null means a null cursor or an exception, distinct from the empty list returned when no
        // rows match.
        return null;
    }

}
