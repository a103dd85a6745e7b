/*
 * Reads and writes rows keyed by uid in the table behind GaokaoTimeAndPlaceTable.contentUri, using
 * the application's ContentResolver. saveGaokaoInfo calls hasGaokaoInfo first and then updates the
 * existing rows or inserts a new one. getGaokaoInfo builds an entity from the first matching row,
 * or returns defaults when nothing matches. Each method catches its exceptions, reports them to
 * ExceptionUploader and logs them, so callers see only a return value.
 */
package com.baidu.k12edu.page.personal.gaokaoinfo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.db.schema.GaokaoTimeAndPlaceTable;
import com.baidu.k12edu.main.paper.ProvinceType;
import com.baidu.k12edu.page.personal.gaokaoinfo.TimeType;
import com.baidu.k12edu.page.personal.gaokaoinfo.entity.GaokaoInfoEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

public class GaokaoDbOperation {
    
    private static final String TAG = "GaokaoDbOperation";
    
    /**
     * Returns false without touching the resolver when uid is null or empty. Otherwise it returns
     * true whenever the update or insert call does not throw, even if the update changed zero
     * rows.
     */
    public static boolean saveGaokaoInfo(String uid, int provinceId, int time) {
        boolean rst = false;
        if (TextUtils.isEmpty(uid)) {
            return rst;
        }
        
        try {
            ContentValues cv = new ContentValues();
            cv.put("uid", uid);
            cv.put("provinceid", provinceId);
            cv.put("timeid", time);
            String whereClause = "uid=?";
            String[] whereArgs = new String[] { String.valueOf(uid) };
            
            // Inserts only when no row exists for this uid, so this path never adds a second row
            // for a uid that already has one.
            if (hasGaokaoInfo(uid)) {
                int updateUser = EducationApplication.getInstance().getContentResolver()
                        .update(GaokaoTimeAndPlaceTable.contentUri, cv, whereClause, whereArgs);
                // Logs the number of rows the update changed.
                Logger2.i("" + updateUser);
            } else { // insert 
                EducationApplication.getInstance().getContentResolver()
                .insert(GaokaoTimeAndPlaceTable.contentUri, cv);
            }
            rst = true;
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("GaokaoDbOperation-saveGaokaoInfo()", e.getMessage());
            Logger2.e(e.getMessage());
        }
        return rst;
    }
    
    /**
     * Returns the stored entity or a default entity. It returns null when the resolver gives a
     * null cursor or when the query throws, so callers must handle null.
     */
    public static GaokaoInfoEntity getGaokaoInfo(String uid) {
        Cursor cursor = null;
        try {
            String whereClause = "uid=?";
            String[] whereArgs = new String[] { String.valueOf(uid) };
            cursor = EducationApplication.getInstance().getContentResolver()
                    .query(GaokaoTimeAndPlaceTable.contentUri, 
                            null,
                            whereClause,
                            whereArgs,
                            null);
            GaokaoInfoEntity gaokaoInfo = null;;
            // gaokaoInfo is still null here, and that null is what the method returns.
            if (cursor == null) {
                Logger2.log(TAG, "focusZhuangYuan, cursor is null, return");
            } else if (cursor.getCount() > 0 && cursor.moveToFirst()) { // 读取数据
                String uidString = cursor.getString(cursor.getColumnIndex("uid"));
                int provinceid = cursor.getInt(cursor.getColumnIndex("provinceid"));
                int timeid = cursor.getInt(cursor.getColumnIndex("timeid"));
                
                gaokaoInfo = new GaokaoInfoEntity();
                gaokaoInfo.userId =  uidString;
                gaokaoInfo.provinceId =  provinceid;
                gaokaoInfo.timeId =  timeid;
                
            } else {
                // The empty userId tells these defaults apart from a stored row, since
                // saveGaokaoInfo never stores an empty uid.
                gaokaoInfo = new GaokaoInfoEntity();
                gaokaoInfo.userId = "";
                // The defaults are BEIJING and _2017. This branch runs when the cursor holds no
                // rows, for example for a uid that has never been saved.
                gaokaoInfo.provinceId = ProvinceType.BEIJING.getId();
                gaokaoInfo.timeId = TimeType._2017.getId();
            }
            return gaokaoInfo;
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("GaokaoDbOperation-selectGaokao()", e.getMessage());
            Logger2.logException(TAG, e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
    
    /**
     * Returns true only when the query yields at least one row. A null cursor or a thrown
     * exception both give false, and that false makes saveGaokaoInfo take the insert path.
     */
    public static boolean hasGaokaoInfo(String uid) {
        Cursor cursor = null;
        try {
            String whereClause = "uid=?";
            String[] whereArgs = new String[] { String.valueOf(uid) };
            cursor = EducationApplication.getInstance().getContentResolver()
                    .query(GaokaoTimeAndPlaceTable.contentUri, 
                            null,
                            whereClause,
                            whereArgs,
                            null);
            if (cursor == null) {
                Logger2.log(TAG, "focusZhuangYuan, cursor is null, return");
            } else if (cursor.getCount() > 0 && cursor.moveToFirst()) { // 读取数据
                String uidString = cursor.getString(cursor.getColumnIndex("uid"));
                int provinceid = cursor.getInt(cursor.getColumnIndex("provinceid"));
                int timeid = cursor.getInt(cursor.getColumnIndex("timeid"));
                // This early return still runs the finally block, so the cursor is closed on this
                // path too.
                return true;
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("GaokaoDbOperation-selectGaokaoInfo()", e.getMessage());
            Logger2.logException(TAG, e.getMessage(), e);
        } finally {
            // The cursor is closed on every path, including exceptions. It is null only when the
            // query threw or the resolver returned null.
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
}
