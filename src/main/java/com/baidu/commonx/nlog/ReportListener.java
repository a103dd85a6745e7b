/*
 * Edits each report's data map in place before it goes out: it marks every record that has an
 * act_id other than the session-creation id as a passive send, and it replaces the user id with
 * its MD5 hash.
 */
package com.baidu.commonx.nlog;

import android.text.TextUtils;

import com.baidu.commonx.util.Md5Util;
import com.baidu.sapi2.SapiAccountManager;

import java.util.Map;

class ReportListener extends NLog.EventListener {
    final StatisticsManager owner;

    ReportListener(StatisticsManager owner) {
        this.owner = owner;
    }

    @Override
    public void onHandler(Map<String, Object> entityDataMap) {
        Map data = (Map)entityDataMap.get("data");
        if (data != null) {
            if (data.containsKey("act_id")
                    && !NLogConstants.param3001.equals(data.get("act_id"))) {
                data.put("passiveSend", true);
            }

            // With no account session, or with an empty uid, the value stays an empty string and
            // is not hashed.
            String uid = SapiAccountManager.getInstance().getSession() == null ? "" : SapiAccountManager.getInstance().getSession().uid;
            data.put("uid", !TextUtils.isEmpty(uid)?Md5Util.getMd5(uid):uid);
        }

    }
}
