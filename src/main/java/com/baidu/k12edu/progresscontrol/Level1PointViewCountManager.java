/*
 * Keeps per-level1-point progress rows in the Level1PointViewCountTable content provider, keyed by
 * level1PointId and Type, each with Kdone/Ktotal and Zdone/Ztotal counter pairs plus a timestamp.
 * recordProgress seeds or overwrites a row with absolute values. recordLevel1PointViewCount2 reads
 * the row back through getLevel1PointEntity2, adds increments, writes only the done counters, then
 * posts a TitleIndexEvent on the default EventBus. Every method runs its own query through the
 * application's ContentResolver and closes the cursor in finally. Failures go to ExceptionUploader
 * instead of being thrown, so callers see null or a write that did not happen.
 */
package com.baidu.k12edu.progresscontrol;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.db.schema.Level1PointViewCountTable;
import com.baidu.k12edu.event.TitleIndexEvent;
import com.baidu.k12edu.page.point.entity.Level1PointEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class Level1PointViewCountManager {
    private static final String TAG = "Level1PointViewCountManager";

    /**
     * 更新ViewCounter数据表的显示情况
     */
    public void recordLevel1PointViewCount2(String level1PointId, int viewCount, int Xcount,
                                            String type, boolean isEducationFragment) {
        // The read happens before any change; if no row matches or the read fails, the method does
        // nothing at all and posts no event.
        Level1PointEntity level1PointEntity = getLevel1PointEntity2(level1PointId, type);
        if (level1PointEntity != null) {
            // Outside the education fragment both done counters are capped at their totals; e.g.
            // Kdone 8, Ktotal 10 and viewCount 5 give 13, which is stored as 10.
            if (!isEducationFragment) {
                level1PointEntity.doneCount += viewCount;
                if (level1PointEntity.doneCount >= level1PointEntity.totalCount) {
                    level1PointEntity.doneCount = level1PointEntity.totalCount;
                }
                // Zdone only moves for a positive Xcount, so a zero or negative value leaves it
                // untouched.
                if (Xcount > 0) {
                    level1PointEntity.zDoneCount += Xcount;
                    if (level1PointEntity.zDoneCount >= level1PointEntity.zTotalCount) {
                        level1PointEntity.zDoneCount = level1PointEntity.zTotalCount;
                    }
                }
            }else {
                // In the education-fragment branch the sums are stored as computed, with no cap
                // against Ktotal or Ztotal, so a stored done count can end up above its total.
                level1PointEntity.doneCount += viewCount;
                if (Xcount > 0) {
                    level1PointEntity.zDoneCount += Xcount;
                }
            }

            // Same key that getLevel1PointEntity2 used, so the update targets the row that was
            // just read.
            String selection = "level1PointId=? AND " +
                    "Type=? ";
            String[] selectionArgs = new String[]{level1PointId, type};

            ContentValues contentValues = new ContentValues();
            Cursor cursor = null;
            try {
                // Only Kdone, Zdone and the timestamp are written; the totals stay as
                // recordProgress set them.
                cursor = EducationApplication.getInstance().getContentResolver().query(Level1PointViewCountTable.contentUri, null, selection, selectionArgs, null);
                if (cursor != null) {
                    // A missing row is not inserted here; recordProgress must have created
                    // it.
                    if (cursor.moveToFirst()) {
                        // 数据库有数据，update

                        contentValues.put("Kdone", level1PointEntity.doneCount);
                        contentValues.put("Zdone", level1PointEntity.zDoneCount);
                        // A non-zero timestamp marks the row as touched by viewing, whereas an
                        // update through recordProgress resets it to 0.
                        contentValues.put("timestamp", System.currentTimeMillis());
                        EducationApplication.getInstance().getContentResolver().update(Level1PointViewCountTable.contentUri, contentValues, selection, selectionArgs);
                    }
                }
            } catch (Exception e) {
                // The error is reported and swallowed, and the event below is still posted.
                ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-recordLevel1PointViewCount()",e.getMessage() );
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // 发送事件
            final TitleIndexEvent titleIndexEvent = new TitleIndexEvent(this.getClass(), level1PointId, viewCount, Xcount);
            // The event carries the raw viewCount and Xcount increments, not the capped stored
            // values, and is posted whether or not the update succeeded.
            EventBus.getDefault().post(titleIndexEvent);
        }
    }

    /**
     * 插入一条level1对应的做题情况纪录，已存在则更新
     */
    public void recordProgress(String level1PointId, int viewCount, int totalCount, int doneCount, int xTotal, String type) {
        // Upsert keyed by level1PointId and Type; viewCount goes to Kdone, totalCount to Ktotal,
        // doneCount to Zdone and xTotal to Ztotal.
        String selection = "level1PointId=? AND " +
                "Type=? ";
        String[] selectionArgs = new String[]{level1PointId, type};

        ContentValues contentValues = new ContentValues();
        Cursor cursor = null;
        try {
            cursor = EducationApplication.getInstance().getContentResolver().query(Level1PointViewCountTable.contentUri, null, selection, selectionArgs, null);
            // A null cursor falls through to the insert branch, just as an empty one does.
            if (cursor != null && cursor.moveToFirst()) {
                // 数据库有数据，更新
                contentValues.put("Kdone", viewCount);
                contentValues.put("Ktotal", totalCount);
                contentValues.put("Zdone", doneCount);
                contentValues.put("Ztotal", xTotal);
                // Updating an existing row overwrites all four counters with the given absolute
                // values and clears the timestamp to 0, unlike the insert below, which stamps the
                // current time.
                contentValues.put("timestamp", 0L);
                EducationApplication.getInstance().getContentResolver().update(Level1PointViewCountTable.contentUri, contentValues, selection, selectionArgs);
            }else {
                contentValues.put("level1PointId", level1PointId);
                contentValues.put("Kdone", viewCount);
                contentValues.put("Ktotal", totalCount);
                contentValues.put("Zdone", doneCount);
                contentValues.put("Ztotal", xTotal);
                contentValues.put("Type", type);
                // Only a new row gets level1PointId and Type stored; an update keeps the key
                // columns it matched on.
                contentValues.put("timestamp", System.currentTimeMillis());
                EducationApplication.getInstance().getContentResolver().insert(Level1PointViewCountTable.contentUri, contentValues);
            }
        } catch (Exception e) {
            // 数据库操作失败
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-insertLevel1PointData()", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the first row for level1PointId and Type as an entity holding the id and the four
     * counters (the timestamp is not read). Returns null when nothing matches, the cursor is null
     * or the query throws.
     */
    public Level1PointEntity getLevel1PointEntity2(String level1PointId, String type) {
        String selection = "level1PointId =? AND "
                + "Type =? ";
        String[] selectionArgs = new String[]{level1PointId, type};
        Cursor cursor = null;
        try {
            cursor = EducationApplication.getInstance().getContentResolver().query(Level1PointViewCountTable.contentUri, null, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    Level1PointEntity level1PointEntity = new Level1PointEntity();
                    level1PointEntity.level1PointId = cursor.getString(cursor.getColumnIndex("level1PointId"));
                    level1PointEntity.doneCount = cursor.getInt(cursor.getColumnIndex("Kdone"));
                    level1PointEntity.totalCount = cursor.getInt(cursor.getColumnIndex("Ktotal"));
                    level1PointEntity.zDoneCount = cursor.getInt(cursor.getColumnIndex("Zdone"));
                    level1PointEntity.zTotalCount = cursor.getInt(cursor.getColumnIndex("Ztotal"));
                    return level1PointEntity;
                }
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-getLevel1PointEntity()", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Lists every row of the given Type in cursor order, mapping the same columns as
     * getLevel1PointEntity2.
     */
    public List<Level1PointEntity> getLevel1PointViewCountList2(String type) {
        String selection = "Type =? ";
        String[] selectionArgs = new String[]{type};
        Cursor cursor = null;
        try {
            cursor = EducationApplication.getInstance().getContentResolver().query(Level1PointViewCountTable.contentUri, null, selection, selectionArgs, null);
            if (cursor != null) {
                    List<Level1PointEntity> level1PointEntityList = new ArrayList<Level1PointEntity>();
                    // On an empty cursor isAfterLast is already true, so the loop never runs and
                    // an empty list is returned rather than null.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast() && cursor != null) {
                        Level1PointEntity level1PointEntity = new Level1PointEntity();
                        level1PointEntity.level1PointId = cursor.getString(cursor.getColumnIndex("level1PointId"));
                        level1PointEntity.doneCount = cursor.getInt(cursor.getColumnIndex("Kdone"));
                        level1PointEntity.totalCount = cursor.getInt(cursor.getColumnIndex("Ktotal"));
                        level1PointEntity.zDoneCount = cursor.getInt(cursor.getColumnIndex("Zdone"));
                        level1PointEntity.zTotalCount = cursor.getInt(cursor.getColumnIndex("Ztotal"));
                        level1PointEntityList.add(level1PointEntity);
                        cursor.moveToNext();

                    }
                    return level1PointEntityList;
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-getLevel1PointViewCountList()", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null here means the cursor was null or reading threw, so callers must handle both null
        // and an empty list.
        return null;
    }
}
