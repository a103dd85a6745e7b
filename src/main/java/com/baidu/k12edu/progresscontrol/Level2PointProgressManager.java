/*
 * Keeps per-level-2-point progress rows in a content-provider table. Each row is keyed by a
 * level-2 id and a level-1 id and holds a question total (Ktotal), a done count (Kdone), a finish
 * flag (Is_Finish) and a timestamp. saveLevel2PointTotal, saveDataFromServer and
 * getOrCreateLevel2PointEntity create rows or refresh their totals, and getLevel2PointEntity3
 * reads a row back into a PointRecordEntity. recordLevel2PointProgress2 needs the row to exist
 * already: it writes the done count and then passes the change on to
 * NewLevel1PointProgressManager. Every method reports exceptions through ExceptionUploader,
 * swallows them and closes its cursor in finally.
 */
package com.baidu.k12edu.progresscontrol;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.db.schema.NewLevel2PointViewCountTable;
import com.baidu.k12edu.page.point.entity.PointRecordEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.util.Date;
import java.util.List;

/*
 *二级知识点进度记录类，并提供读取和写入进度功能
 */


public class Level2PointProgressManager {
    /**
     * Prefix for the labels sent to ExceptionUploader; each catch block appends a method name to
     * it.
     */
    public static final String TAG = "NewLevel2PointProgressManager";

    /**
     * 记录二级知识点的题总数
     * <p>
     * 该方法的第一个参数level1id是一级知识点的ID,第二个参数level2id是二级知识点的ID,
     * 第三个参数是返回的题总数
     *  从服务器中提取数据保存
     *
     */
    public void saveLevel2PointTotal(String level1id, String level2id, int total) {
        Cursor cursor = null;
        // Every method uses this two-column key, and the whereArgs must list the level-2 id first
        // and the level-1 id second to match the placeholders.
        String where = "level2PointId=? AND level1PointId=?";
        String[] whereArgs = new String[]{String.valueOf(level2id), String.valueOf(level1id)};
        ContentValues cv = new ContentValues();
        try {
            cursor = EducationApplication.getInstance().getContentResolver().query(
                    NewLevel2PointViewCountTable.contentUri, null, where, whereArgs, null);
            // Upsert: an existing row is updated only when its stored total differs from the new
            // one, and a missing row is inserted.
            if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
                if(cursor.getInt(cursor.getColumnIndex("Ktotal")) != total)
                {
                    cv.put("Ktotal", total);
                    // Kdone is written back with the value it already has, so this update changes
                    // only the total.
                    cv.put("Kdone",cursor.getInt(cursor.getColumnIndex("Kdone")));
                    EducationApplication.getInstance().getContentResolver().update(
                            NewLevel2PointViewCountTable.contentUri, cv, where, whereArgs);
                }

            }else{
                // A new row gets only the total and the two ids, and Kdone, Is_Finish and
                // timestamp are not set here.
                cv.put("Ktotal", total);
                cv.put("level1PointId", level1id);
                cv.put("level2PointId", level2id);
                EducationApplication.getInstance().getContentResolver().insert(
                        NewLevel2PointViewCountTable.contentUri, cv);
            }


        } catch (Exception e) {
            // The failure is reported and swallowed, so the caller gets no sign that the write did
            // not happen.
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-saveDataFromServer()",e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }



    /**
      *
     * 从服务器中提取数据保存到数据库中
     * 出现异常时停止处理剩余的数据
     *
     */
    public void saveDataFromServer(List<PointRecordEntity> list){
        Cursor cursor = null;
        // A null or empty list does nothing.
        if(list != null && list.size() > 0){
            for( int i = 0; i < list.size(); i++ ){
                PointRecordEntity entity = list.get(i);
                if( entity == null ){
                    continue;
                }

                String where = "level2PointId=? AND level1PointId=?";
                // The entity fields are reused for storage: pointName carries the level-2 id,
                // pointId the level-1 id and score the total. getLevel2PointEntity3 applies the
                // same mapping when it reads a row back.
                String[] whereArgs = new String[]{String.valueOf(entity.pointName), String.valueOf(entity.pointId)};
                ContentValues cv = new ContentValues();
                try {
                    // One cursor variable serves every pass of the loop, and the finally block
                    // closes it at the end of each pass, so only one cursor is open at a time.
                    cursor = EducationApplication.getInstance().getContentResolver().query(
                            NewLevel2PointViewCountTable.contentUri, null, where, whereArgs, null);
                    if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
                        if(cursor.getInt(cursor.getColumnIndex("Ktotal")) != entity.score)
                        {
                            cv.put("Ktotal", entity.score);
                            cv.put("Kdone",cursor.getInt(cursor.getColumnIndex("Kdone")));
                            EducationApplication.getInstance().getContentResolver().update(
                                    NewLevel2PointViewCountTable.contentUri, cv, where, whereArgs);
                        }

                    }else{
                        cv.put("Ktotal", entity.score);
                        cv.put("level1PointId", entity.pointId);
                        cv.put("level2PointId", entity.pointName);
                        EducationApplication.getInstance().getContentResolver().insert(
                                NewLevel2PointViewCountTable.contentUri, cv);
                    }


                } catch (Exception e) {
                    ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-saveDataFromServer()",e.getMessage());
                    e.printStackTrace();
                    // The break ends the whole loop. If entry 2 of 5 fails, entries 0 and 1 stay
                    // saved and entries 3 and 4 are never written.
                    break;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    /*
     * 记录二级知识点进度信息，并同步更新一级知识点的进度
     * 第一个参数level1id是一级知识点的ID，参数level2id是二级知识点的ID,
     * 参数count是二级知识点做完的题数
     * 是对外公开的接口
     * 该方法在调用之前，必须调用saveLevel2PointTotal()方法
    */
    public void recordLevel2PointProgress2(String level1id, String level2id, int count){
        Cursor cursor = null;
        String where = "level2PointId=? AND level1PointId=?";
        String[] whereArgs = new String[]{String.valueOf(level2id), String.valueOf(level1id)};
        // This reads the row before it is updated, so the entity holds the previous Kdone and
        // Is_Finish that the level-1 delta below is worked out from. Note that this method takes
        // the level-2 id first.
        PointRecordEntity entity = getLevel2PointEntity3(level2id,level1id);
        if (entity == null) {
            // With no row there is no update and no level-1 change, which is why a total must be
            // saved first.
            return;
        }
        int Is_Finish = 0;
        ContentValues cv = new ContentValues();
        try {
            cursor = EducationApplication.getInstance().getContentResolver().query(
                    NewLevel2PointViewCountTable.contentUri, null, where, whereArgs, null);
            if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
                // Reaching or passing the total marks the point finished. For example, with Ktotal
                // 5 a count of 5 or 6 sets Is_Finish to 1.
                if(count >= cursor.getInt(cursor.getColumnIndex("Ktotal")))
                {
                    cv.put("Is_Finish", 1);
                    cv.put("Kdone", count);
                    Is_Finish = 1;
                }else{
                    // Only Kdone is written here, so an Is_Finish already stored as 1 stays 1 even
                    // if the count falls below the total.
                    cv.put("Kdone", count);
                    Is_Finish = 0;
                }
                // This value is what getLevel2PointEntity3 later returns as updatedTime.
                cv.put("timestamp",System.currentTimeMillis());
                EducationApplication.getInstance().getContentResolver().update(
                        NewLevel2PointViewCountTable.contentUri, cv, where, whereArgs);
            }

        } catch (Exception e) {
            // After an exception Is_Finish stays 0, but the level-1 update below still runs with
            // the computed delta.
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-recordLevel2PointProgress()",e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // 只有本次刚完成时才算作一级知识点新完成的二级知识点
        boolean finished=(Is_Finish != 0) && !entity.finished;
        NewLevel1PointProgressManager manager = new NewLevel1PointProgressManager();
        // The delta counts only newly done questions and is clamped at zero, so a lower count
        // never subtracts from level 1. A previous Kdone of 3 with a count of 5 gives 2, and with
        // a count of 2 gives -1, which becomes 0.
        int dcount = count - entity.count;
        if( dcount < 0 ){
            dcount = 0;
        }
        // Trace: with Ktotal 5, a previous Kdone of 3, unfinished, and a count of 5, the call is
        // recordPointProgress2(level1id, 1, 2). Once the point was already finished, both numbers
        // are 0, so later progress never reaches level 1 again.
        manager.recordPointProgress2(level1id, finished ? 1 : 0, entity.finished ? 0 : dcount);
    }



    /*
     * 返回二级知识点进度信息
     * 这里返回的是进度信息的实体，没有记录时返回null
     * 第一个参数level2id是二级知识点的ID，第二个参数level1id是一级知识点的ID,
     * 是对外公开的接口
     */
    public PointRecordEntity getLevel2PointEntity3(String level2id,String level1id) {
        Cursor cursor = null;
        PointRecordEntity entity = null;
        String where = "level2PointId=? AND level1PointId=?";
        String[] whereArgs = new String[]{String.valueOf(level2id), String.valueOf(level1id)};
        try {
            cursor = EducationApplication.getInstance().getContentResolver().query(
                    NewLevel2PointViewCountTable.contentUri, null, where, whereArgs, null);
            // The entity stays null when no row matches or when the query throws.
            if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
                entity = new PointRecordEntity();
                // Columns map back as Ktotal to score, Kdone to count, level1PointId to pointId
                // and level2PointId to pointName, mirroring saveDataFromServer.
                entity.score = cursor.getInt(cursor.getColumnIndex("Ktotal"));
                entity.count = cursor.getInt(cursor.getColumnIndex("Kdone"));
                entity.pointId = cursor.getString(cursor.getColumnIndex("level1PointId"));
                entity.pointName = cursor.getString(cursor.getColumnIndex("level2PointId"));
                entity.updatedTime = new Date(cursor.getLong(cursor.getColumnIndex("timestamp")));
                // Any nonzero Is_Finish value counts as finished.
                if(cursor.getInt(cursor.getColumnIndex("Is_Finish")) == 0){
                    entity.finished = false;
                }else {
                    entity.finished = true;
                }


            }

        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-getLevel2PointEntity()",e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    /*
     * 返回二级知识点进度信息
     * 这里返回的是进度信息的实体
     * 第一个参数level1id是一级知识点的ID，参数level2id是二级知识点的ID,
     * 第三个参数total是需要做的总题数
     * 该方法在调用之前，不需要调用saveLevel2PointTotal()方法，记录不存在时会自动创建
     */
    public PointRecordEntity getOrCreateLevel2PointEntity(String level1id, String level2id, int total) {
        Cursor cursor = null;
        PointRecordEntity entity = null;
        String where = "level2PointId=? AND level1PointId=?";
        String[] whereArgs = new String[]{String.valueOf(level2id), String.valueOf(level1id)};
        ContentValues cv = new ContentValues();
        try {
            cursor = EducationApplication.getInstance().getContentResolver().query(
                    NewLevel2PointViewCountTable.contentUri, null, where, whereArgs, null);
            if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()){
                // The total is written only when it changed. Unlike saveLevel2PointTotal, Kdone is
                // not included in the values.
                if(cursor.getInt(cursor.getColumnIndex("Ktotal")) != total)
                {
                    cv.put("Ktotal", total);
                    EducationApplication.getInstance().getContentResolver().update(
                            NewLevel2PointViewCountTable.contentUri, cv, where, whereArgs);
                }
                entity = new PointRecordEntity();
                entity.score = cursor.getInt(cursor.getColumnIndex("Ktotal"));
                entity.count = cursor.getInt(cursor.getColumnIndex("Kdone"));
                entity.pointId = cursor.getString(cursor.getColumnIndex("level1PointId"));
                entity.pointName = cursor.getString(cursor.getColumnIndex("level2PointId"));
                entity.updatedTime = new Date(cursor.getLong(cursor.getColumnIndex("timestamp")));
                if(cursor.getInt(cursor.getColumnIndex("Is_Finish")) == 0){
                    entity.finished = false;
                }else {
                    entity.finished = true;
                }

            }else{
                // After the insert, the entity is built in memory with a count of 0 and finished
                // set to false instead of being queried again. updatedTime is not set on this
                // path.
                cv.put("Ktotal", total);
                cv.put("level1PointId", level1id);
                cv.put("level2PointId", level2id);
                EducationApplication.getInstance().getContentResolver().insert(
                        NewLevel2PointViewCountTable.contentUri, cv);

                entity = new PointRecordEntity();
                entity.score = total;
                entity.count = 0;
                entity.pointId = level1id;
                entity.pointName = level2id;
                entity.finished=false;
            }


        } catch (Exception e) {
            // On failure, the method returns whatever entity holds at that point, which is null if
            // the exception came before an entity was created.
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-getLevel2PointEntity()",e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

}
