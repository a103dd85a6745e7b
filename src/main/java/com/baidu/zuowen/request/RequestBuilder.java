/*
 * Collects a target URL and request parameters. A constructor joins the base and path and may fill
 * a FormParams with device, account, location and screen values. addParam, addFile and addStream
 * add more, skipping empty keys and null inputs. Callers then read the URL and the parameters as a
 * string, as name-value pairs or as the FormParams itself. buildFullUrl is separate: it builds a
 * query string from its own fresh set of common values.
 */
package com.baidu.zuowen.request;

import android.text.TextUtils;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.zuowen.base.http.FormParams;
import com.baidu.zuowen.commonentity.LocationHolder;
import com.baidu.zuowen.common.utils.DeviceUtils;
import com.baidu.zuowen.helper.StatUtils;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 请求构造类
 */
public class RequestBuilder {

    private String baseUrl;
    /**
     * getHttpParams returns this same object, so changes made through it also show in
     * getParamsString and getNameValuePairs.
     */
    private FormParams httpParams;

    public RequestBuilder(String baseUrl, String url) {
        this.baseUrl = baseUrl;
        httpParams = new FormParams();
        addCommonParams();
        if (!TextUtils.isEmpty(url)) {
            this.baseUrl += url;
        }
    }

    public RequestBuilder(String baseUrl, boolean isNeedCommonParams, String url) {
        this.baseUrl = baseUrl;
        httpParams = new FormParams();
        if (isNeedCommonParams) {
            addCommonParams();
        }
        if (!TextUtils.isEmpty(url)) {
            this.baseUrl += url;
        }
    }

    public RequestBuilder addParam(String key, String value) {
        // A null value is dropped, while an empty string is still added.
        if (!TextUtils.isEmpty(key) && value != null) {
            httpParams.addParam(key, value);
        }
        return this;
    }

    public RequestBuilder addFile(String key, File file) {
        if (!TextUtils.isEmpty(key) && file != null) {
            httpParams.addFile(key, file);
        }
        return this;
    }

    public RequestBuilder addStream(String key, InputStream stream, long streamLength) {
        if (!TextUtils.isEmpty(key) && stream != null) {
            httpParams.addStream(key, stream, streamLength);
        }
        return this;
    }

    private void addCommonParams() {
        httpParams.addParam(ParamKeys.KEY_DID, StatUtils.getCuid());
        // Both device identifiers go into one value, formatted as mac:<address> imei:<imei>.
        httpParams.addParam(ParamKeys.KEY_DM, "mac:" + DeviceUtils.getMacAddress(EducationApplication.getInstance()) + " imei:" + DeviceUtils.getImei(EducationApplication.getInstance()));
        httpParams.addParam(ParamKeys.KEY_P, "3");
        httpParams.addParam(ParamKeys.KEY_OV, DeviceUtils.getOsVersion());
        httpParams.addParam(ParamKeys.KEY_AID, "4");
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        // The account key is sent only when a session exists and holds a value for it.
        if (account != null && account.bduss != null) {
            httpParams.addParam(ParamKeys.KEY_BDUSS, account.bduss);
        }
        // Concatenating with the empty string turns the numeric readings into text.
        httpParams.addParam(ParamKeys.KEY_LNG, "" + LocationHolder.getInstance().longitude);
        httpParams.addParam(ParamKeys.KEY_LAT, "" + LocationHolder.getInstance().latitude);
        httpParams.addParam(ParamKeys.KEY_AV, "" + DeviceUtils.getAppVersion(EducationApplication.getInstance()));
        httpParams.addParam(ParamKeys.KEY_SW, "" + DeviceUtils.getScreenWidth(EducationApplication.getInstance()));
        httpParams.addParam(ParamKeys.KEY_SH, "" + DeviceUtils.getScreenHeight(EducationApplication.getInstance()));
        httpParams.addParam(ParamKeys.KEY_DPI, "" + DeviceUtils.getDensityDpi(EducationApplication.getInstance()));
        httpParams.addParam(ParamKeys.KEY_DT, "3");
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getParamsString() {
        return httpParams.toString();
    }

    public List<NameValuePair> getNameValuePairs() {
        return httpParams.getNameValuePairs();
    }

    public FormParams getHttpParams() {
        return httpParams;
    }

    public String buildFullUrl() {
        // A fresh FormParams is used, so nothing added through addParam, addFile or addStream
        // reaches this URL.
        FormParams params = new FormParams();
        // This set differs from addCommonParams: the device key carries the IMEI, the device-info
        // key is fixed, and the dpi and dt keys are left out.
        params.addParam(ParamKeys.KEY_DID, DeviceUtils.getImei(EducationApplication.getInstance()));
        params.addParam(ParamKeys.KEY_DM, "android");
        params.addParam(ParamKeys.KEY_P, "3");
        params.addParam(ParamKeys.KEY_OV, DeviceUtils.getOsVersion());
        params.addParam(ParamKeys.KEY_AID, "4");
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        if (account != null && account.bduss != null) {
            params.addParam(ParamKeys.KEY_BDUSS, account.bduss);
        }
        params.addParam(ParamKeys.KEY_LNG, "" + LocationHolder.getInstance().longitude);
        params.addParam(ParamKeys.KEY_LAT, "" + LocationHolder.getInstance().latitude);
        params.addParam(ParamKeys.KEY_AV, "" + DeviceUtils.getAppVersion(EducationApplication.getInstance()));
        params.addParam(ParamKeys.KEY_SW, "" + DeviceUtils.getScreenWidth(EducationApplication.getInstance()));
        params.addParam(ParamKeys.KEY_SH, "" + DeviceUtils.getScreenHeight(EducationApplication.getInstance()));
        return baseUrl + "?" + params.toString();
    }
}
