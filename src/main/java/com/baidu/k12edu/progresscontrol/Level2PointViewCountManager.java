/*
 * Stores per-pair progress counts for second-level points through the app's content resolver, in
 * rows keyed by level1PointId, level2PointId and Type in Level2PointViewCountTable.
 * insertLevel2PointData2 writes the done and total counts, updating the row if one exists and
 * inserting it otherwise. recordLevel2PointViewCount2 reads the row back through
 * getLevel2PointEntity2 and adds the new done counts to it. It then posts a ContentEvent on the
 * default EventBus and passes the same increments on to Level1PointViewCountManager. Every
 * database failure is reported to ExceptionUploader and swallowed, so callers never see an
 * exception.
 */
package com.baidu.k12edu.progresscontrol;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.db.schema.Level2PointViewCountTable;
import com.baidu.k12edu.event.ContentEvent;
import com.baidu.k12edu.page.point.entity.Level2PointEntity;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class Level2PointViewCountManager {

    @SuppressWarnings("unused")
    private static final String TAG = "Level2PointViewCountManager";

    /**
     * Upserts one row matched on all three key columns. A null id or type goes through
     * String.valueOf(Object) and becomes the text "null" in the selection arguments.
     */
    public void insertLevel2PointData2(String level1PointId, String level2PointId,
                                       int Kdone, int Ktotal, int Zdone, int Ztotal, String type) {
        String selection = "level1PointId=? "
                + "AND level2PointId=? AND Type=? ";
        String[] selectionArgs = new String[]{String.valueOf(level1PointId),
                String.valueOf(level2PointId), String.valueOf(type)};
        ContentValues values = new ContentValues();

        Cursor cursor = null;
        try {
            cursor = EducationApplication.getInstance().getContentResolver().query(
                    Level2PointViewCountTable.contentUri, null, selection, selectionArgs, null);
            // A row exists when moveToFirst succeeds. The update branch rewrites the counts and
            // Type but leaves both id columns as they are, since they are part of the match.
            if (cursor != null && cursor.moveToFirst()) {
                values.put("Kdone", Kdone);
                values.put("Ktotal", Ktotal);
                values.put("Zdone", Zdone);
                values.put("Ztotal", Ztotal);
                values.put("Type", type);
                // An updated row gets timestamp 0. Only the insert branch below records the
                // current time.
                values.put("timestamp", 0L);

                EducationApplication.getInstance().getContentResolver().update(
                        Level2PointViewCountTable.contentUri, values, selection, selectionArgs);
            } else {
                values.put("level1PointId", level1PointId);
                values.put("level2PointId", level2PointId);
                values.put("Kdone", Kdone);
                values.put("Ktotal", Ktotal);
                values.put("Zdone", Zdone);
                values.put("Ztotal", Ztotal);
                values.put("Type", type);
                values.put("timestamp",
                        System.currentTimeMillis());

                EducationApplication.getInstance().getContentResolver().insert(
                        Level2PointViewCountTable.contentUri, values);
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("Level2PointViewCountManager-insertLevel2PointData()", e.getMessage());
            e.printStackTrace();
        } finally {
            // The cursor is closed here on both the success path and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Adds Kdone and Zdone to an existing row. When getLevel2PointEntity2 finds no row, or fails,
     * the method does nothing at all: no insert, no event and no level-1 update.
     */
    public void recordLevel2PointViewCount2(
            String level1PointId, String level2PointId,
            String point2Name, int Kdone, int Zdone, String type, boolean isShelved) {
        Level2PointEntity entity = getLevel2PointEntity2(
                level1PointId, level2PointId, type);
        if (entity != null) {
            // When isShelved is true the sums are not capped, so a done count can go past its
            // total. Otherwise each sum is clamped to its total; for example kdone 8, ktotal 10
            // and Kdone 5 gives 13, which is at least 10, so 10 is stored.
            if (isShelved) {
                entity.kdone += Kdone;
                // Zdone is applied only when it is positive, while Kdone is added even when it is
                // zero or negative.
                if (Zdone > 0) {
                    entity.zdone += Zdone;
                }
            } else {
                entity.kdone = entity.kdone + Kdone >= entity.ktotal ?
                        entity.ktotal : entity.kdone + Kdone;
                if (Zdone > 0) {
                    entity.zdone = entity.zdone + Zdone >= entity.ztotal ?
                            entity.ztotal : entity.zdone + Zdone;
                }
            }
            String selection = "level1PointId=? "
                    + "AND level2PointId=? AND Type=? ";
            String[] selectionArgs = new String[]{String.valueOf(level1PointId),
                    String.valueOf(level2PointId), String.valueOf(type)};
            // Only Kdone, Zdone and a fresh timestamp are written. The totals and Type stay as
            // they were read.
            ContentValues values = new ContentValues();
            Cursor cursor = null;
            try {
                cursor = EducationApplication.getInstance().getContentResolver().query(
                        Level2PointViewCountTable.contentUri, null, selection, selectionArgs, null);
                values.put("Kdone", entity.kdone);
                values.put("Zdone", entity.zdone);
                values.put("timestamp", System.currentTimeMillis());
                // The row is checked again before the update, so a row removed since the read is
                // not recreated.
                if (cursor != null && cursor.moveToFirst()) {
                    EducationApplication.getInstance().getContentResolver().update(
                            Level2PointViewCountTable.contentUri, values, selection, selectionArgs);
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("Level2PointViewCountManager-recordLevel2PointViewCount()", e.getMessage());
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // This step and the event below run even if the update above threw, because that
            // exception is caught and not rethrown.
            PersonalSettingsManager personalSettingsManager = new PersonalSettingsManager();
            PersonalSettings personalSettings = personalSettingsManager
                    .getPersonalSettings();

            // The event carries the raw increments Kdone and Zdone, not the clamped totals stored
            // above.
            ContentEvent userUpdateEvent = new ContentEvent(Level2PointViewCountManager.this
                    .getClass(), level2PointId, point2Name, Kdone, Zdone);
            EventBus.getDefault().post(userUpdateEvent);

            // The level-1 record receives the same uncapped increments, the isShelved flag and the
            // key from the personal settings.
            Level1PointViewCountManager level1ViewCountManager = new Level1PointViewCountManager();
            level1ViewCountManager.recordLevel1PointViewCount2(
                    level1PointId, Kdone, Zdone, personalSettings.getKey(), isShelved);
        }
    }

    /**
     * Returns every row for one level1PointId and Type. An empty result gives an empty list, while
     * a null cursor or any exception gives null, so callers must handle both cases.
     */
    public List<Level2PointEntity> getLevel2PointViewCountList2(
            String level1PointId, String type) {
        List<Level2PointEntity> list = null;
        String selection = "level1PointId =? "
                + "AND Type=? ";
        String[] selectionArgs = new String[]{String.valueOf(level1PointId), String.valueOf(type)};
        Cursor cursor = null;
        try {
            cursor = EducationApplication.getInstance().getContentResolver().query(
                    Level2PointViewCountTable.contentUri, null, selection, selectionArgs, null);
            if (cursor != null) {
                list = new ArrayList<Level2PointEntity>();
                // The loop walks rows with isAfterLast and moveToNext. Type and timestamp are not
                // copied into the entities.
                cursor.moveToFirst();
                while (!cursor.isAfterLast() && cursor != null) {
                    Level2PointEntity entity = new Level2PointEntity();
                    entity.level1PointId = cursor.getString(cursor
                            .getColumnIndex("level1PointId"));
                    entity.level2PointId = cursor.getString(cursor
                            .getColumnIndex("level2PointId"));
                    entity.kdone = cursor.getInt(cursor
                            .getColumnIndex("Kdone"));
                    entity.ktotal = cursor.getInt(cursor
                            .getColumnIndex("Ktotal"));
                    entity.zdone = cursor.getInt(cursor
                            .getColumnIndex("Zdone"));
                    entity.ztotal = cursor.getInt(cursor
                            .getColumnIndex("Ztotal"));
                    list.add(entity);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("Level2PointViewCountManager-getLevel2PointViewCountList()", e.getMessage());
            e.printStackTrace();
            list = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns only the first matching row, or null when there is no row or the query fails.
     * recordLevel2PointViewCount2 relies on this result to decide whether to proceed.
     */
    public Level2PointEntity getLevel2PointEntity2(
            String level1PointId, String level2PointId, String type) {
        String selection = "level1PointId =? "
                + "AND level2PointId =? AND Type =? ";
        String[] selectionArgs = new String[]{String.valueOf(level1PointId),
                String.valueOf(level2PointId), String.valueOf(type)};
        Cursor cursor = null;
        Level2PointEntity entity = null;
        try {
            cursor = EducationApplication.getInstance().getContentResolver().query(
                    Level2PointViewCountTable.contentUri, null, selection, selectionArgs, null);
            // getCount guards the read, so moveToFirst is called only when a row exists.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                entity = new Level2PointEntity();
                entity.level1PointId = cursor.getString(cursor
                        .getColumnIndex("level1PointId"));
                entity.level2PointId = cursor.getString(cursor
                        .getColumnIndex("level2PointId"));
                entity.kdone = cursor.getInt(cursor
                        .getColumnIndex("Kdone"));
                entity.ktotal = cursor.getInt(cursor
                        .getColumnIndex("Ktotal"));
                entity.zdone = cursor.getInt(cursor
                        .getColumnIndex("Zdone"));
                entity.ztotal = cursor.getInt(cursor
                        .getColumnIndex("Ztotal"));
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("Level2PointViewCountManager-getLevel2PointEntity()", e.getMessage());
            e.printStackTrace();
            entity = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return entity;
    }
}
