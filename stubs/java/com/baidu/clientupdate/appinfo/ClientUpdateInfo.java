package com.baidu.clientupdate.appinfo;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Stand-in for the vendor's client update SDK (see README): the update description.
 * mStatus "1" means a newer version is available, "0" none.
 */
public class ClientUpdateInfo implements Serializable {
    public String mStatus;
    public String mVername;
    public String mVercode;
    public String mChangelog;
    public String mDownurl;
    public String mIsForceUpdate;
    /** A web page that shows the update, or empty for the native dialog. */
    public String mContentUrl;

    public static ClientUpdateInfo fromJson(JSONObject json) {
        ClientUpdateInfo info = new ClientUpdateInfo();
        info.mStatus = json.optString("status", "0");
        info.mVername = json.optString("vername");
        info.mVercode = json.optString("vercode");
        info.mChangelog = json.optString("changelog");
        info.mDownurl = json.optString("downurl");
        info.mIsForceUpdate = json.optString("isforce", "0");
        info.mContentUrl = json.optString("contenturl");
        return info;
    }
}
