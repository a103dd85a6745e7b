/*
 * Keeps a per-user log of question ids in a content-provider table, with each row holding a bduss,
 * a qid and an insert timestamp, and answers questions about that log. insertKaoti stores a pair
 * only when getKaotiById finds none. isTodayKaotiCount counts rows since local midnight, and
 * isFirstInsertToday compares the newest row with now. clearOutOfDate uses the oldest row to
 * decide whether to delete rows older than a week. Every query goes through the application's
 * ContentResolver and closes its cursor in finally, and every failure is uploaded to
 * ExceptionUploader and turned into a zero or false result.
 */
package com.baidu.k12edu.page.kaoti.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.baidu.commonx.util.DateUtil;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.db.schema.KaotiCorrectTable;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.io.Serializable;
import java.util.Calendar;

public class KaotiCorrectManager implements Serializable {

    private static final String TAG = "KaotiCorrectManager";
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which still fits in an int.
     */
    private static final int ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000;

    /**
     * Returns 1 after a new row is stored. Returns 0 when the qid and bduss pair already exists,
     * when the insert yields no Uri, or when an exception occurs.
     */
    public int insertKaoti(String bduss, String qid) {
        int result = 0;
        try {
            // Checking first stops a second row for the same pair, which isTodayKaotiCount would
            // otherwise count twice.
            if (getKaotiById(qid, bduss)) {
                return result;
            }

            ContentValues values = new ContentValues();
            values.put("bduss", bduss);
            values.put("qid", qid);
            values.put("date_time_long", System.currentTimeMillis());

            Uri uri = EducationApplication.getInstance().getContentResolver()
                    .insert(KaotiCorrectTable.contentUri, values);
            if (uri != null) {
                result = 1;
            }
        } catch (Exception ex) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG+"-insertKaoti()", ex.getMessage());
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Deletes this user's rows older than a week, when getLastKaotiTime says the user's oldest row
     * is more than a week old.
     */
    public void clearOutOfDate(String bduss) {
        long time = getLastKaotiTime(bduss);
        // getLastKaotiTime returns 0 both when no rows exist and when the oldest row is within a
        // week, so either case skips the delete.
        if (time > 0) {
            deleteKaotiBefore(bduss, System.currentTimeMillis() - ONE_WEEK_MILLIS);
        }
    }

    /**
     * True when DateUtil.daysBetween(now, newest row time) is positive. With no rows, the newest
     * time is 0, so the comparison is made against epoch time 0.
     */
    public boolean isFirstInsertToday(String bduss) {
        long lastDateTime = getNewestKaotiTime(bduss);
        if (DateUtil.daysBetween(System.currentTimeMillis(), lastDateTime) > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Counts this user's rows stamped strictly after midnight of the current day in the default
     * time zone. Returns 0 when there is no cursor or the query throws.
     */
    public int isTodayKaotiCount(String bduss) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // The midnight value is concatenated as a number while bduss is bound as an argument, and
        // String.valueOf turns a null bduss into the text "null".
        String selection = "date_time_long>"
                + today.getTimeInMillis();
        selection += " AND bduss=?";
        Cursor cursor = null;
        int result = 0;
        try {
            cursor = EducationApplication.getInstance()
                    .getContentResolver()
                    .query(KaotiCorrectTable.contentUri,
                            null,
                            selection,
                            new String[] { String.valueOf(bduss) },
                            null);
            if (null != cursor) {
                result = cursor.getCount();
            }
        } catch(Exception ex) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG+"-isTodayKaotiCount()", ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Returns the oldest row's timestamp only when it is more than a week before now, and 0
     * otherwise, including when there are no rows or the query throws. Example: an oldest row 8
     * days old returns its time, while one 3 days old returns 0.
     */
    private long getLastKaotiTime(String bduss) {
        String selection = "bduss=?";
        Cursor cursor = null;
        long time = 0;
        try {
            cursor = EducationApplication.getInstance()
                    .getContentResolver()
                    .query(KaotiCorrectTable.contentUri,
                            null,
                            selection,
                            new String[] { String.valueOf(bduss) },
                            "date_time_long ASC");
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                time = cursor.getLong(cursor.getColumnIndex("date_time_long"));

                long now = System.currentTimeMillis();
                if ((now - time) > ONE_WEEK_MILLIS) {
                    return time;
                }
            }
        } catch(Exception ex) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG+"-getLastKaoti()", ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return 0;
    }

    /**
     * Returns this user's newest timestamp, taken from the first row of a descending sort, or 0
     * when there are no rows or the query fails.
     */
    private long getNewestKaotiTime(String bduss) {
        String selection = "bduss=?";
        Cursor cursor = null;
        long time = 0;
        try {
            cursor = EducationApplication.getInstance()
                    .getContentResolver()
                    .query(KaotiCorrectTable.contentUri,
                            null,
                            selection,
                            new String[] { String.valueOf(bduss) },
                            "date_time_long DESC");
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                time = cursor.getLong(cursor.getColumnIndex("date_time_long"));
                return time;
            }
        } catch(Exception ex) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG+"-getNewKaoti()", ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return 0;
    }

    /**
     * Removes this user's rows strictly older than time. Returns the deleted count, or 0 on an
     * exception.
     */
    private int deleteKaotiBefore(String bduss, long time) {
        int count = 0;
        // The cutoff is written into the clause as a number and bduss is bound, so only this
        // user's rows can match.
        String where = "date_time_long<" + time + " AND bduss=?";
        try {
            count  = EducationApplication.getInstance().getContentResolver().delete(KaotiCorrectTable.contentUri, where,
                    new String[] { String.valueOf(bduss) });
            Logger2.d(TAG+"clearKaoti="+count);
        } catch (Exception ex) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG+"-clearKaoti()", ex.getMessage());
            ex.printStackTrace();
        }
        return count;
    }

    /**
     * True only when at least one row matches both qid and bduss; false when none match or the
     * query throws.
     */
    public boolean getKaotiById(String qid, String bduss) {
        String selection = "qid=?";
        selection += " AND bduss=?";
        Cursor cursor = null;
        boolean success = false;
        try {
            cursor = EducationApplication.getInstance()
                    .getContentResolver()
                    .query(KaotiCorrectTable.contentUri,
                            null,
                            selection,
                            new String[] { String.valueOf(qid), String.valueOf(bduss) },
                            null);
            if (null != cursor && cursor.getCount() > 0 && cursor.moveToFirst()) {
                success = true;
            }
        } catch(Exception ex) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG+"-getKaotiById()", ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return success;
    }
}
