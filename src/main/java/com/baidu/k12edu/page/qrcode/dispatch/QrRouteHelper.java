/*
 * Checks and splits scanned URLs with java.net.URL; errors are reported to ExceptionUploader, not
 * thrown.
 */
package com.baidu.k12edu.page.qrcode.dispatch;

import android.text.TextUtils;

import com.baidu.k12edu.page.qrcode.model.QrConstants;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.net.URL;

public class QrRouteHelper {
    private static final String TAG = "QrRounteHelper";

    private static final String HOST = "scan.example";

    public static String extractQuery(String extractUrl) {
        // Returns "" for a string that is not a valid URL and null for a URL with no query.
        String query = "";
        try {
            URL url = new URL(extractUrl);
            query = url.getQuery();
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-getCommParams()", e.getMessage());
            e.printStackTrace();
        }
        return query;
    }

    public static boolean isValidUrl(String extracted) {
        boolean supported = false;
        if (TextUtils.isEmpty(extracted)) {
            return supported;
        }
        try {
            URL url = new URL(extracted);
            String host = url.getAuthority();
            String query = url.getQuery();

            // Authority includes any port, so "scan.example:8080" fails. The key checks are
            // substring tests, so "course_id=3&type=1" passes the "id" check through course_id. A
            // URL with no query makes query null, so the catch returns false.
            supported = host.equalsIgnoreCase(HOST) && query.contains(QrConstants.KEY_TYPE) && query.contains(QrConstants.KEY_ID)
                    && query.contains(QrConstants.KEY_COURSE_ID);
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-isValidateUrl()", e.getMessage());
            e.printStackTrace();
        }
        return supported;
    }
}
