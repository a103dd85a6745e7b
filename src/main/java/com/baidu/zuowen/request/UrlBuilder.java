/*
 * Builds URLs with parameters and syncs the same common values into a web view's cookies. A
 * constructor sets the base URL and may fill a RequestParams with device, location and screen
 * values, and addParam adds more. buildUrl and appendParams then join a URL, "?" and the
 * parameters. Unlike RequestBuilder, no account value is included.
 */
package com.baidu.zuowen.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonx.hybrid.component.WKHWebView;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.zuowen.commonentity.LocationHolder;
import com.baidu.zuowen.common.utils.DeviceUtils;
import com.baidu.zuowen.helper.StatUtils;

import java.util.HashMap;

/**
 * 含参URL构造类
 */
public class UrlBuilder {

    /**
     * Starts empty, so a constructor that skips assignment makes buildUrl return a string that
     * starts with "?".
     */
    private String baseUrl = "";
    /**
     * Initialized before any constructor body runs, so addCommonParams can fill it from the
     * constructors.
     */
    private RequestParams params = new RequestParams();

    public UrlBuilder(String baseUrl) {
        addCommonParams();
        this.baseUrl = baseUrl;
    }

    public UrlBuilder(String baseUrl, String url) {
        addCommonParams();
        // Both parts must be non-empty; if either is empty, the base stays "" and the given base
        // URL is discarded.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(baseUrl)) {
            this.baseUrl = baseUrl;
            this.baseUrl += url;
        }
    }

    public UrlBuilder(String baseUrl, boolean isNeedCommonParams) {
        if (isNeedCommonParams) {
            addCommonParams();
        }
        this.baseUrl = baseUrl;
    }

    public UrlBuilder(boolean isNeedCommonParams, String shortUrl) {
        if (isNeedCommonParams) {
            addCommonParams();
        }

        // The base starts empty, so the resulting base is just shortUrl.
        if (!TextUtils.isEmpty(shortUrl)) {
            baseUrl += shortUrl;
        }
    }

    public UrlBuilder addParam(String key, String value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            params.addParam(key, value);
        }
        return this;
    }

    /**
     * Puts the same twelve values as addCommonParams into a map and hands it, with the context, to
     * WKHWebView.syncCookies, so no builder instance is needed.
     */
    public static void attachCommonParams(Context context, WKHWebView webView) {
        HashMap<String, String> cookies = new HashMap<>();
        cookies.put(ParamKeys.KEY_DID, StatUtils.getCuid());
        cookies.put(ParamKeys.KEY_DM, "mac:" + DeviceUtils.getMacAddress(EducationApplication.getInstance()) + " imei:" + DeviceUtils.getImei(EducationApplication.getInstance()));
        cookies.put(ParamKeys.KEY_P, "3");
        cookies.put(ParamKeys.KEY_OV, DeviceUtils.getOsVersion());
        cookies.put(ParamKeys.KEY_AID, "4");
        cookies.put(ParamKeys.KEY_LNG, "" + LocationHolder.getInstance().longitude);
        cookies.put(ParamKeys.KEY_LAT, "" + LocationHolder.getInstance().latitude);
        cookies.put(ParamKeys.KEY_AV, "" + DeviceUtils.getAppVersion(EducationApplication.getInstance()));
        cookies.put(ParamKeys.KEY_SW, "" + DeviceUtils.getScreenWidth(EducationApplication.getInstance()));
        cookies.put(ParamKeys.KEY_SH, "" + DeviceUtils.getScreenHeight(EducationApplication.getInstance()));
        cookies.put(ParamKeys.KEY_DPI, "" + DeviceUtils.getDensityDpi(EducationApplication.getInstance()));
        cookies.put(ParamKeys.KEY_DT, "3");
        WKHWebView.syncCookies(context, cookies);
    }

    private void addCommonParams() {
        params.addParam(ParamKeys.KEY_DID, StatUtils.getCuid());
        params.addParam(ParamKeys.KEY_DM, "mac:" + DeviceUtils.getMacAddress(EducationApplication.getInstance()) + " imei:" + DeviceUtils.getImei(EducationApplication.getInstance()));
        params.addParam(ParamKeys.KEY_P, "3");
        params.addParam(ParamKeys.KEY_OV, DeviceUtils.getOsVersion());
        params.addParam(ParamKeys.KEY_AID, "4");
        params.addParam(ParamKeys.KEY_LNG, "" + LocationHolder.getInstance().longitude);
        params.addParam(ParamKeys.KEY_LAT, "" + LocationHolder.getInstance().latitude);
        params.addParam(ParamKeys.KEY_AV, "" + DeviceUtils.getAppVersion(EducationApplication.getInstance()));
        params.addParam(ParamKeys.KEY_SW, "" + DeviceUtils.getScreenWidth(EducationApplication.getInstance()));
        params.addParam(ParamKeys.KEY_SH, "" + DeviceUtils.getScreenHeight(EducationApplication.getInstance()));
        params.addParam(ParamKeys.KEY_DPI, "" + DeviceUtils.getDensityDpi(EducationApplication.getInstance()));
        params.addParam(ParamKeys.KEY_DT, "3");
    }

    public String buildUrl() {
        return this.baseUrl + "?" + params.toString();
    }

    /**
     * Appends a path segment to the base, with no parameters.
     */
    public String buildPath(String path) {
        return this.baseUrl + "/" + path;
    }

    /**
     * Attaches this builder's parameters to any given URL instead of the base URL.
     */
    public String appendParams(String url) {
        return url + "?" + params.toString();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getParamsString() {
        return params.toString();
    }
}
