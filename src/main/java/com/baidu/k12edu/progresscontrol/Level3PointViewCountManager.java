/*
 * Tracks per-level3-point counts in Level3PointViewCountTable, one row per level1PointId,
 * level2PointId, level3PointId, item_key and Type, each with Kdone, Ktotal, a name and a
 * timestamp. insertLevel3PointViewCount seeds or overwrites rows. recordLevel3PointViewCount reads
 * a row via getLevel3PointEntity, adds viewCount capped at Ktotal, writes Kdone with the current
 * time, then forwards the increment to Level2PointViewCountManager. In this class only
 * recordLevel3PointViewCount sets a non-zero timestamp, which is what getLastLevel3PointEntity
 * filters on. Each query opens and closes its own cursor, and failures are reported to
 * ExceptionUploader rather than thrown.
 */
package com.baidu.k12edu.progresscontrol;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.db.schema.Level3PointViewCountTable;
import com.baidu.k12edu.page.point.entity.Level3PointEntity2;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance fields, so each call works only from its arguments and the table.
 */
public class Level3PointViewCountManager implements Serializable {
    private static final String TAG = "Level3PointViewCountManager";

    public void recordLevel3PointViewCount(String level1PointId, String level2PointId,
                                           String level3PointId, int viewCount, String type, String item_key, boolean isMainThread) {

        // The lookup ignores level1PointId, but the update below filters on it, so a write only
        // happens when the found row also has this level1PointId. If no row is found, nothing is
        // written and level 2 is not called.
        Level3PointEntity2 level3PointEntity = getLevel3PointEntity(level2PointId, level3PointId, item_key, type);
        if (level3PointEntity != null) {
            level3PointEntity.doneCount += viewCount;
            // Kdone 3, Ktotal 4 and viewCount 2 give 5, which is stored as 4; a negative viewCount
            // is added as is, with no floor at zero.
            if (level3PointEntity.doneCount >= level3PointEntity.totalCount) {
                // 修正，保持界面上展示的内容与总数保持一致，不超额
                level3PointEntity.doneCount = level3PointEntity.totalCount;
            }

            String selection = "level1PointId=? AND "
                    + "level2PointId=? AND "
                    + "level3PointId=? AND "
                    + "item_key=? AND "
                    + "Type=? ";
            String[] selectionArgs = new String[]{level1PointId, level2PointId, level3PointId, item_key, type};
            ContentValues contentValues = new ContentValues();
            Cursor cursor = null;
            try {
                cursor = EducationApplication.getInstance().getContentResolver().query(Level3PointViewCountTable.contentUri, null, selection, selectionArgs, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // 数据库有数据，更新
                        contentValues.put("Kdone", level3PointEntity.doneCount);
                        // Stamping the current time makes the row eligible for
                        // getLastLevel3PointEntity, which skips timestamp 0.
                        contentValues.put("timestamp", System.currentTimeMillis());
                        EducationApplication.getInstance().getContentResolver().update(Level3PointViewCountTable.contentUri, contentValues, selection, selectionArgs);
                    }
                }
            } catch (Exception e) {
                // After a failed write, the level-2 forwarding below still runs.
                ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-recordLevel3PointViewCount()", e.getMessage());
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // Kdone 3, Ktotal 4 and viewCount 1 reach 4 and yield 1, while viewCount 0 yields 0.
            // It is also 1 when the row was already at its total before a positive viewCount.
            int zRecordCount = (viewCount > 0 && level3PointEntity.doneCount >= level3PointEntity.totalCount) ? 1 : 0;
            // Z 记录
            PersonalSettings personalSettings = new PersonalSettingsManager().getPersonalSettings();
            // Forwards the raw viewCount (not the capped amount) with the 0/1 zRecordCount and the
            // isMainThread flag.
            new Level2PointViewCountManager().recordLevel2PointViewCount2(level1PointId, level2PointId, level3PointId,
                    viewCount, zRecordCount, personalSettings.getKeyWithSuffix(level1PointId), isMainThread);
        }
    }

    /**
     * 插入新数据，已存在则更新
     */
    public void insertLevel3PointViewCount(String level1PointId, String level2PointId,
                                           String name, String level3PointId, int doneCount, int totalCount, String type,
                                           String item_key) {

        // Upsert on the full five-column key, so one level3PointId can have separate rows per
        // item_key and Type.
        String selection = "level1PointId=? AND "
                 + "level2PointId=? AND "
                 + "level3PointId=? AND "
                 + "item_key=? AND "
                 + "Type=? ";
         String[] selectionArgs = new String[]{level1PointId, level2PointId, level3PointId, item_key, type};
         ContentValues contentValues = new ContentValues();
         Cursor cursor = null;
         try {
             cursor = EducationApplication.getInstance().getContentResolver().query(Level3PointViewCountTable.contentUri, null, selection, selectionArgs, null);
             // A null or empty cursor sends the call to the insert branch.
             if(cursor != null  && cursor.getCount() > 0 && cursor.moveToFirst()){
                 contentValues.put("level1PointId", level1PointId);
                 contentValues.put("level2PointId", level2PointId);
                 contentValues.put("level3PointId", level3PointId);
                 contentValues.put("Kdone", doneCount);
                 contentValues.put("Ktotal", totalCount);
                 contentValues.put("item_key", item_key);
                 contentValues.put("name", name);
                 contentValues.put("Type", type);
                 // The update replaces Kdone, Ktotal and name but leaves the timestamp as it was,
                 // so a row already recorded stays visible to getLastLevel3PointEntity.
                 EducationApplication.getInstance().getContentResolver().update(Level3PointViewCountTable.contentUri, contentValues, selection, selectionArgs);
             }else {

                 contentValues.put("level1PointId", level1PointId);
                 contentValues.put("level2PointId", level2PointId);
                 contentValues.put("level3PointId", level3PointId);
                 contentValues.put("Kdone", doneCount);
                 contentValues.put("Ktotal", totalCount);
                 contentValues.put("item_key", item_key);
                 contentValues.put("name", name);
                 contentValues.put("Type", type);
                 // New rows start at timestamp 0 and are excluded from getLastLevel3PointEntity
                 // until recordLevel3PointViewCount updates them.
                 contentValues.put("timestamp", 0L);
                 EducationApplication.getInstance().getContentResolver().insert(Level3PointViewCountTable.contentUri, contentValues);
             }
         } catch (Exception e) {
             // 数据库操作失败
             ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-insertLevel3PointViewCount()", e.getMessage());
             e.printStackTrace();
         } finally {
             if (cursor != null) {
                 cursor.close();
             }
        }
    }

    /**
     * 得到最后一次有纪录的得分情况.(那次测试)
     */
    public Level3PointEntity2 getLastLevel3PointEntity(String level3PointId, String type) {
        // Matches across all level1 and level2 ids and item keys for this level3PointId and Type,
        // excluding rows never recorded.
        String selection = "level3PointId=? AND "
                +  "timestamp != 0  AND "
                +  "Type=? ";
        String[] selectionArgs = new String[]{level3PointId, type};
        // Newest-first order puts the most recently recorded row first, and only that row is read.
        String sortOrder = "timestamp DESC";
        Cursor cursor = null;
        try {
            cursor = EducationApplication.getInstance().getContentResolver().query(Level3PointViewCountTable.contentUri, null, selection, selectionArgs, sortOrder);
            if (cursor != null) {
                if (cursor.getCount() > 0) {

                        // Unlike getLevel3PointEntity, this mapping also fills timestamp and
                        // itemKey; null is returned when no row qualifies, the cursor is null or
                        // the query throws.
                        cursor.moveToFirst();
                        Level3PointEntity2 level3PointEntity = new Level3PointEntity2();
                        level3PointEntity.level3PointId = cursor.getString(cursor.getColumnIndex("level3PointId"));
                        level3PointEntity.level1PointId = cursor.getString(cursor.getColumnIndex("level1PointId"));
                        level3PointEntity.level2PointId = cursor.getString(cursor.getColumnIndex("level2PointId"));
                        level3PointEntity.doneCount = cursor.getInt(cursor.getColumnIndex("Kdone"));
                        level3PointEntity.totalCount = cursor.getInt(cursor.getColumnIndex("Ktotal"));
                        level3PointEntity.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                        level3PointEntity.itemKey = cursor.getString(cursor.getColumnIndex("item_key"));
                        return level3PointEntity;

                }
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-getLastLevel3PointEntity()", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 获得三级目录下的题目纪录
     *
     * @param level2PointId 二级目录
     * @param level3PointId 三级目录
     * @param item_key 题目Item的key
     */
    public Level3PointEntity2 getLevel3PointEntity(String level2PointId, String level3PointId, String item_key, String type) {
        // Returns the first matching row or null, leaving timestamp and itemKey unset. With no
        // level1PointId in the filter, rows that differ only in that column all match and the
        // provider's first one is used.
        String selection = "level2PointId=? AND "
                + "level3PointId=? AND "
                + "item_key=? AND "
                + "Type=? ";
        String[] selectionArgs = new String[]{level2PointId, level3PointId, item_key, type};
        Cursor cursor = null;
        try {
            cursor = EducationApplication.getInstance().getContentResolver().query(Level3PointViewCountTable.contentUri, null, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    Level3PointEntity2 searchPointEntity = new Level3PointEntity2();
                    searchPointEntity.level3PointId = cursor.getString(cursor.getColumnIndex("level3PointId"));
                    searchPointEntity.level1PointId = cursor.getString(cursor.getColumnIndex("level1PointId"));
                    searchPointEntity.level2PointId = cursor.getString(cursor.getColumnIndex("level2PointId"));
                    searchPointEntity.doneCount = cursor.getInt(cursor.getColumnIndex("Kdone"));
                    searchPointEntity.totalCount = cursor.getInt(cursor.getColumnIndex("Ktotal"));
                    return searchPointEntity;
                }
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-getLevel3PointEntity()", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 根据三级目录，获取三级目录内题目纪录
     */
    public List<Level3PointEntity2> getLevel3PointEntityList(String lebel3Point, String type) {
        // Returns every row for the level3 point and Type across all level1 and level2 ids and
        // item keys, with itemKey filled but not timestamp.
        String selection = "level3PointId=? AND "
                + "Type=? ";
        String[] selectionArgs = new String[]{lebel3Point, type};
        Cursor cursor = null;
        try {
            cursor = EducationApplication.getInstance().getContentResolver().query(Level3PointViewCountTable.contentUri, null, selection, selectionArgs, null);
            if (cursor != null) {
                    List<Level3PointEntity2> searchPointEntityList = new ArrayList<Level3PointEntity2>();
                    // An empty cursor is already past its last row, so the result is an empty
                    // list; null comes only from a null cursor or a thrown error.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast() && cursor != null) {
                        Level3PointEntity2 searchPointEntity = new Level3PointEntity2();
                        searchPointEntity.level3PointId = cursor.getString(cursor.getColumnIndex("level3PointId"));
                        searchPointEntity.level1PointId = cursor.getString(cursor.getColumnIndex("level1PointId"));
                        searchPointEntity.level2PointId = cursor.getString(cursor.getColumnIndex("level2PointId"));
                        searchPointEntity.doneCount = cursor.getInt(cursor.getColumnIndex("Kdone"));
                        searchPointEntity.totalCount = cursor.getInt(cursor.getColumnIndex("Ktotal"));
                        searchPointEntity.itemKey = cursor.getString(cursor.getColumnIndex("item_key"));
                        searchPointEntityList.add(searchPointEntity);
                        cursor.moveToNext();
                    }
                    return searchPointEntityList;
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-getLevel3PointEntityList()", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
