package com.baidu.k12edu.page.homepage.manager;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.db.schema.ZhuangyuanCollectTable;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * A champion's home page (k12/gkchampion?action=homepage&uid), and the champions the user follows,
 * kept on the device in the zhuangyuan_collect table (Id = the champion's uid, uname = the name).
 */
public class HomePageManager extends CommonParams {

    private static final String TAG = "HomePageManager";
    private NetworkDao requester = new NetworkDao();

    /**
     * The callback gets a ZhuangyuanNoteData on success; a status code other than 0 or a page
     * without data fails with that code.
     */
    public void loadHomePage(String uid, ResultCallback callback) {
        RequestParams requestParams = buildRequestParams(true, true);
        requestParams.put("action", "homepage");
        requestParams.put("uid", uid);
        String url = UrlConstants.GKCHAMPION_URL + requestParams.toString();
        requester.enqueueGet(TAG, false, url, new HomePageRequestCallback(callback));
    }

    public static void addFocus(String uid, String name) {
        if (queryFocus(uid, name) != null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(ZhuangyuanCollectTable.idColumn, uid);
            values.put(ZhuangyuanCollectTable.unameColumn, name);
            values.put(ZhuangyuanCollectTable.dateTimeLongColumn, System.currentTimeMillis());
            EducationApplication.getInstance().getContentResolver().insert(ZhuangyuanCollectTable.contentUri, values);
        } catch (Exception ex) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-addFocus()", ex.getMessage());
        }
    }

    public static void removeFocus(String uid, String name) {
        try {
            EducationApplication.getInstance().getContentResolver().delete(ZhuangyuanCollectTable.contentUri,
                    ZhuangyuanCollectTable.idColumn + "=? AND " + ZhuangyuanCollectTable.unameColumn + "=?",
                    new String[] {uid, name});
        } catch (Exception ex) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-removeFocus()", ex.getMessage());
        }
    }

    /**
     * When the user followed the champion (its time), or null when not.
     */
    public static String queryFocus(String uid, String name) {
        Cursor cursor = null;
        String since = null;
        try {
            cursor = EducationApplication.getInstance().getContentResolver().query(ZhuangyuanCollectTable.contentUri,
                    new String[] {ZhuangyuanCollectTable.dateTimeLongColumn},
                    ZhuangyuanCollectTable.idColumn + "=? AND " + ZhuangyuanCollectTable.unameColumn + "=?",
                    new String[] {uid, name}, null);
            if (cursor != null && cursor.moveToFirst()) {
                since = cursor.getString(0);
            }
        } catch (Exception ex) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-queryFocus()", ex.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return since;
    }
}
