package com.baidu.cloudsdk;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the share SDK's result listener (the vendor SDK cannot be had; see README).
 * The share stand-in reports each share through one of these callbacks.
 */
public interface IBaiduListener {
    void onComplete();

    void onComplete(JSONObject response);

    void onComplete(JSONArray response);

    void onCancel();

    void onError(BaiduException e);
}
