/*
 * Keeps one row per level1PointId in NewLevel1PointViewCountTable, holding the Ktotal and Ztotal
 * totals and the Kdone and Zdone done counts. Totals arrive one at a time through
 * saveLevel1PointTotals or as a batch through saveDataFromServer. Both paths insert a missing row
 * and update an existing one only when a total differs. recordPointProgress2 builds on
 * getLevel1PointEntity3: it reads the stored done counts, adds the increments to them and writes
 * the sums back. Failures are reported to ExceptionUploader and swallowed.
 */
package com.baidu.k12edu.progresscontrol;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.db.schema.NewLevel1PointViewCountTable;
import com.baidu.k12edu.page.point.entity.PointStatEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.util.List;

public class NewLevel1PointProgressManager {
    public static final String TAG = "NewLevel1PointProgressManager";

    /**
     * 在题目总数改变的时候进行保存
     *
     * @param level1PointId 知识点ID
     * @param ktotal        本地总数
     * @param ztotal        模拟总数
     */
    public void saveLevel1PointTotals(String level1PointId, int ktotal, int ztotal) {
        String selection = "level1PointId=?";
        String[] selectionArgs = new String[]{String.valueOf(level1PointId)};
        ContentValues values = new ContentValues();

        Cursor cursor = null;
        try {
            cursor = EducationApplication.getInstance().getContentResolver().query(
                    NewLevel1PointViewCountTable.contentUri,
                    null,
                    selection,
                    selectionArgs,
                    null)
            ;

            // The stored totals are compared with the new ones first, so an unchanged pair causes
            // no write.
            if (cursor != null && cursor.getCount() > 0
                    && cursor.moveToFirst()) {
                int primaryKtotal = cursor.getInt(cursor.getColumnIndex("Ktotal"));
                int primaryZtotal = cursor.getInt(cursor.getColumnIndex("Ztotal"));

                if (primaryKtotal != ktotal || primaryZtotal != ztotal) {
                    values.put("Ktotal", ktotal);
                    values.put("Ztotal", ztotal);

                    EducationApplication.getInstance().getContentResolver().update(
                            NewLevel1PointViewCountTable.contentUri,
                            values,
                            selection,
                            selectionArgs)
                    ;
                }
            } else { // 不存在该知识点记录，进行插入
                // A new row gets only the id and the totals. Kdone and Zdone are left unset here
                // and are filled in later by recordPointProgress2.
                values.put("level1PointId", level1PointId);
                values.put("Ktotal", ktotal);
                values.put("Ztotal", ztotal);

                EducationApplication.getInstance().getContentResolver().insert(
                        NewLevel1PointViewCountTable.contentUri,
                        values)
                ;
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("NewLevel1PointProgressManager-saveDataFromServer()", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 将服务器端数据进行存储
     *
     * @param pointStatEntityList 服务器端数组
     */
    public void saveDataFromServer(List<PointStatEntity> pointStatEntityList) {
        // A single cursor is shared across the whole loop. It is closed before each new query and
        // once more in the finally block, so at most one is open at a time.
        Cursor cursor = null;
        // A null or empty list returns without touching the database.
        if (pointStatEntityList != null && pointStatEntityList.size() > 0) {
            // The try block wraps the entire loop, so an exception on one entry stops the
            // remaining entries. Rows written before that point are kept.
            try {
                for (int i = 0; i < pointStatEntityList.size(); i++) {
                    PointStatEntity pointStatEntity = pointStatEntityList.get(i);

                    // Null entries are skipped, and the loop moves on to the rest of the list.
                    if (pointStatEntity == null) {
                        continue;
                    }

                    String selection = "level1PointId=?";
                    String[] selectionArgs = new String[]{String.valueOf(pointStatEntity.level1PointId)};
                    ContentValues values = new ContentValues();

                    // 关闭上一条记录的游标，再进行查询
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }
                    cursor = EducationApplication.getInstance().getContentResolver().query(
                            NewLevel1PointViewCountTable.contentUri,
                            null,
                            selection,
                            selectionArgs,
                            null)
                    ;

                    if (cursor != null && cursor.getCount() > 0
                            && cursor.moveToFirst()) {
                        int primaryKtotal = cursor.getInt(cursor.getColumnIndex("Ktotal"));
                        int primaryZtotal = cursor.getInt(cursor.getColumnIndex("Ztotal"));

                        // 主要是对ktotal和ztotal进行保存
                        if (primaryKtotal != pointStatEntity.ktotal || primaryZtotal != pointStatEntity.ztotal) {
                            values.put("Ktotal", pointStatEntity.ktotal);
                            values.put("Ztotal", pointStatEntity.ztotal);

                            EducationApplication.getInstance().getContentResolver().update(
                                    NewLevel1PointViewCountTable.contentUri,
                                    values,
                                    selection,
                                    selectionArgs)
                            ;
                        }
                    } else { // 不存在该知识点记录，进行插入
                        values.put("level1PointId", pointStatEntity.level1PointId);
                        values.put("Ktotal", pointStatEntity.ktotal);
                        values.put("Ztotal", pointStatEntity.ztotal);

                        EducationApplication.getInstance().getContentResolver().insert(
                                NewLevel1PointViewCountTable.contentUri,
                                values)
                        ;
                    }
                }

            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("NewLevel1PointProgressManager-saveDataFromServer()", e.getMessage());
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * 记录知识点进度
     *
     * @param level1PointId 知识点ID
     * @param Zdone         模拟完成量
     * @param Kdone         本地完成量
     */
    public void recordPointProgress2(String level1PointId, int Zdone, int Kdone) {
        String selection = "level1PointId=?";
        String[] selectionArgs = new String[]{String.valueOf(level1PointId)};
        // If the row is missing or the read fails, the sums stay equal to the raw increments. The
        // existence check below then skips the write, so this method never creates a row.
        PointStatEntity pointStatEntity = getLevel1PointEntity3(level1PointId);
        if (pointStatEntity != null) {
            Zdone = Zdone + pointStatEntity.zdone;
            Kdone = Kdone + pointStatEntity.kdone;
        }

        // 只要Kdone和Zdone
        ContentValues values = new ContentValues();

        Cursor cursor = null;
        try {
            cursor = EducationApplication.getInstance().getContentResolver().query(
                    NewLevel1PointViewCountTable.contentUri,
                    null,
                    selection,
                    selectionArgs,
                    null)
            ;

            // Only an existing row is updated. A level1PointId that has no totals saved yet gets
            // no progress recorded.
            if (cursor != null && cursor.getCount() > 0
                    && cursor.moveToFirst()) {
                values.put("Kdone", Kdone);
                values.put("Zdone", Zdone);

                EducationApplication.getInstance().getContentResolver().update(
                        NewLevel1PointViewCountTable.contentUri,
                        values,
                        selection,
                        selectionArgs)
                ;
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("NewLevel1PointProgressManager-recordPointProgress()", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads the single row for one level1PointId into a PointStatEntity. It returns null when no
     * row exists or the query throws.
     */
    public PointStatEntity getLevel1PointEntity3(String level1PointId) {
        String selection = "level1PointId=?";
        String[] selectionArgs = new String[]{String.valueOf(level1PointId)};
        Cursor cursor = null;

        PointStatEntity pointStatEntity = null;
        try {
            cursor = EducationApplication.getInstance().getContentResolver().query(
                    NewLevel1PointViewCountTable.contentUri,
                    null,
                    selection,
                    selectionArgs,
                    null)
            ;

            if (cursor != null && cursor.getCount() > 0
                    && cursor.moveToFirst()) {
                pointStatEntity = new PointStatEntity();

                pointStatEntity.level1PointId = cursor.getString(cursor.getColumnIndex(
                        "level1PointId"));
                pointStatEntity.kdone = cursor.getInt(cursor.getColumnIndex(
                        "Kdone"));
                pointStatEntity.ktotal = cursor.getInt(cursor.getColumnIndex(
                        "Ktotal"));
                pointStatEntity.zdone = cursor.getInt(cursor.getColumnIndex(
                        "Zdone"));
                pointStatEntity.ztotal = cursor.getInt(cursor.getColumnIndex(
                        "Ztotal"));
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("NewLevel1PointProgressManager-getLevel1PointEntity()", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pointStatEntity;
    }
}
