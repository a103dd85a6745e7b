/*
 * Extends HttpClient so that every download, asynchronous send and synchronous send carries a
 * fixed set of device and app parameters. Each override substitutes an empty FormParams for null,
 * adds the common values to it and then passes it to the superclass, so the values travel with the
 * request. The values come from DeviceUtils, with the MyBaseApplication instance as context, plus
 * constant strings for model, platform type, app id and location.
 */
package com.baidu.zuowen.base;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.zuowen.base.http.FormParams;
import com.baidu.zuowen.base.http.HttpClient;
import com.baidu.zuowen.base.http.HttpHandler;
import com.baidu.zuowen.base.http.SyncHttpResponse;
import com.baidu.zuowen.base.http.callback.HttpCallback;
import com.baidu.zuowen.base.http.client.HttpRequest;
import com.baidu.zuowen.common.utils.DeviceUtils;

import java.io.File;

public class CommonParamsHttpClient extends HttpClient {
    /**
     * These are the parameter names sent with every call; addCommonParams fills in their values.
     */
    private static final String KEY_DEVICE_ID = "deviceid";
    private static final String KEY_DEVICE_MODEL = "devicemodel";
    private static final String KEY_PLATFORM_TYPE = "p";
    private static final String KEY_PLATFORM_VERSION = "platformver";
    private static final String KEY_APP_ID = "appid";

    private static final String KEY_BDUSS = "bduss";

    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LATITUDE = "latitude";
    
    private static final String KEY_APP_VERSION = "appver";
    private static final String KEY_SCREEN_WIDTH = "sw";
    private static final String KEY_SCREEN_HEIGHT = "sh";
    private static final String KEY_DPI = "dpi";
    
    @Override
    public HttpHandler<File> download(String url, String target, FormParams params,
            HttpCallback<File> callback) {
        // A fresh set is created when params is null, so the common values always have somewhere
        // to go. A non-null set is changed in place, so the caller's own object gains these
        // entries.
        if (params == null) {
            params = new FormParams();
        }
        addCommonParams(params);
        return super.download(url, target, params, callback);
    }

    @Override
    public <T> HttpHandler<T> send(HttpRequest request, FormParams params,
            HttpCallback<T> callback) {
        if (params == null) {
            params = new FormParams();
        }
        addCommonParams(params);
        return super.send(request, params, callback);
    }

    @Override
    public SyncHttpResponse sendSync(HttpRequest request, FormParams params) {
        if (params == null) {
            params = new FormParams();
        }
        addCommonParams(params);

        return super.sendSync(request, params);
    }

    /**
     * 添加公共参数
     * 
     * @param params
     */
    private void addCommonParams(FormParams params) {
        // 添加基本参数
        params.addParam(KEY_DEVICE_ID, DeviceUtils.getDeviceId(MyBaseApplication.getInstance()));
        params.addParam(KEY_DEVICE_MODEL, "android");
        params.addParam(KEY_PLATFORM_TYPE, "3");
        params.addParam(KEY_PLATFORM_VERSION, DeviceUtils.getOsVersion());
        params.addParam(KEY_APP_ID, "3");
        
        SapiAccountManager manager = SapiAccountManager.getInstance();
        manager.getSession();

        // Both coordinates are sent as the fixed value 1.0 rather than read from the device.
        params.addParam(KEY_LONGITUDE, "1.0");
        params.addParam(KEY_LATITUDE, "1.0");
        
        // The empty-string concatenation turns each number into decimal text; for example, a
        // screen width of 1080 is sent as "1080".
        params.addParam(KEY_APP_VERSION, "" + DeviceUtils.getAppVersion(MyBaseApplication.getInstance()));
        
        int sw = DeviceUtils.getScreenWidth(MyBaseApplication.getInstance());
        params.addParam(KEY_SCREEN_WIDTH, "" + sw);
        int sh = DeviceUtils.getScreenHeight(MyBaseApplication.getInstance());
        params.addParam(KEY_SCREEN_HEIGHT, "" + sh);
        int dpi = DeviceUtils.getDensityDpi(MyBaseApplication.getInstance());
        params.addParam(KEY_DPI, "" + dpi);
    }
 }
