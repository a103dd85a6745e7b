package com.baidu.clientupdate;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;

import org.json.JSONObject;

/**
 * Stand-in for the vendor's client update SDK (see README): the outcome of an update check, on a
 * worker thread: onFetched with the raw answer, then onCompleted, or onError for an error answer,
 * or onException when the check could not be made.
 */
public interface IClientUpdaterCallback {
    void onFetched(JSONObject result);

    void onCompleted(ClientUpdateInfo info, RuleInfo ruleInfo);

    void onError(JSONObject error);

    void onException(JSONObject exception);
}
