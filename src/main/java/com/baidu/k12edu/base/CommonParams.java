/*
 * Builds the shared query parameters attached to network requests from device, app and build
 * information, and offers helpers for account values and key=value strings. buildRequestParams and
 * buildRequestParamMap gather the same fifteen keys, one into a RequestParams and one into a
 * HashMap. Both can URL-encode the device-derived values through encodeIfNeeded. Instances share
 * one static thread pool for background work and each carries its own Random for request ids. The
 * account helpers read the current session from SapiAccountManager on every call.
 */
package com.baidu.k12edu.base;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.commonx.base.app.BaseApplication;
import com.baidu.commonx.util.EncodeUtils;
import com.baidu.commonx.util.Md5Util;
import com.baidu.commonx.util.NetworkUtils;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.commonx.util.StringUtils2;
import com.baidu.k12edu.base.dao.account.SapiAccountHelper;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.zuowen.common.utils.ChannelManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CommonParams {

    private static final String CUID_PARAM = "cuid";

    private static final String FROM_PARAM = "from";
    private static final String FR_PARAM = "fr";
    private static final String PID_PARAM = "pid";
    private static final String BID_PARAM = "bid";

    private static final String APP_UA_PARAM = "app_ua";
    private static final String UID_PARAM = "uid";
    private static final String BDI_BEAR_PARAM = "Bdi_bear";
    private static final String APP_VER_PARAM = "app_ver";
    private static final String SYS_VER_PARAM = "sys_ver";
    private static final String UA_PARAM = "ua";
    private static final String SCREEN_PARAM = "screen";
    private static final String OPID_PARAM = "opid";
    private static final String OPTK_PARAM = "optk";
    private static final String IS_OPENGZIP_PARAM = "is_opengzip";

    private static final String SOURCE_ID = "3";
    private static final String WILDCARD = "*";
    private static final String WK_NA_VALUE = "wk_na";
    private static final String PID_VALUE = "1";
    private static final String BID_VALUE = "11";
    private static final String GZIP_VALUE = "1";

    /**
     * Pool sizes scale with the processor count: with 4 processors the core size is 5 and the
     * maximum is 9.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAX_POOL_SIZE = 2 * CPU_COUNT + 1;
    private static final int KEEP_ALIVE_TIME = 1;
    /**
     * Shared by every instance through execute and submit. The LinkedBlockingQueue has no capacity
     * bound, so tasks beyond the core threads wait in the queue instead of starting threads up to
     * MAX_POOL_SIZE. The one-second keep-alive only applies to threads above the core size.
     */
    private static ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * Created once when the class is loaded and shared as a static field.
     */
    public static final SapiAccountHelper INSTANCE = new SapiAccountHelper();
    private Random random;

    public CommonParams() {
        this.random = new Random();
    }

    /**
     * Runs the command on the shared pool and returns no handle; submit below returns a Future
     * that can be waited on or cancelled.
     */
    protected void execute(Runnable command) {
        EXECUTOR.execute(command);
    }

    protected Future<?> submit(Runnable command) {
        return EXECUTOR.submit(command);
    }

    /**
     * Joins the current time in milliseconds with a random number from 0 to 99 that is not
     * zero-padded, so at time 1000 a draw of 7 gives "10007" and a draw of 42 gives "100042".
     */
    protected String generateRequestId() {
        StringBuffer ret = new StringBuffer();
        ret.append(System.currentTimeMillis());
        ret.append(this.random.nextInt(100));
        return ret.toString();
    }

    /**
     * Builds the common parameters into a RequestParams. When needUrlEncode is true, values passed
     * through encodeIfNeeded are URL-encoded; pid, bid, opid, optk, is_opengzip and cuid are put
     * as they are either way.
     */
    public static RequestParams buildRequestParams(boolean needUrlEncode, boolean withToken) {
        // 公参：uid，from，ua，app_ua，screen，Bdi_bear，app_ver，sys_ver，pid，bid，fr，opid，optk，is_opengzip，cuid
        RequestParams params = new RequestParams();
        BaseApplication application = EducationApplication.getInstance();
        int width = ScreenUtils.getScreenWidth(application);
        int height = ScreenUtils.getScreenHeight(application);
        String appVer = ScreenUtils.getAppVersion(application);
        ChannelManager channelHelper = ChannelManager.getInstance(application);
        String imei = ScreenUtils.getImei(application);
        // A null IMEI falls back to a fixed string so the uid below can still be built; any other
        // value is normalized through StringUtils2.formatDeviceId.
        if (imei == null) {
            imei = "000000000000000";
        } else {
            imei = StringUtils2.formatDeviceId(imei);
        }
        String mac = ScreenUtils.getMacAddress(application);
        if (mac == null) {
            mac = "000000000000";
        }

        // The uid has the form abd_<imei>_mo_<mac>, and from joins the source id 3 with the
        // channel id, as in 3_<channel>.
        String uid = "abd_" + imei + "_mo_" + mac;
        params.put(UID_PARAM, encodeIfNeeded(uid, needUrlEncode));
        params.put(FROM_PARAM, encodeIfNeeded(SOURCE_ID + "_" + channelHelper.getChannelId(), needUrlEncode));

        // The ua value joins "bd", the width and the height with underscores, then adds the model,
        // app version and system version only when each is non-empty. For a 1080 by 1920 screen,
        // model "AB 12", version "5.2" and release "9" the result is bd_1080_1920_AB12_5.2_9.
        List<String> strList = new ArrayList<String>();
        strList.add("bd");
        strList.add(String.valueOf(width));
        strList.add(String.valueOf(height));
        String phoneModel = Build.MODEL;
        if (!TextUtils.isEmpty(phoneModel)) {
            // Spaces and ampersands are removed so the model fits inside the underscore-joined ua
            // and a query string.
            phoneModel = phoneModel.replace(" ", "");
            phoneModel = phoneModel.replace("&", "");
            strList.add(phoneModel);
        }
        if (!TextUtils.isEmpty(appVer)) {
            strList.add(appVer);
        }
        String sysVer = Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(sysVer)) {
            strList.add(sysVer);
        }
        params.put(UA_PARAM, encodeIfNeeded(StringUtils2.join(strList, "_"), needUrlEncode));

        // app_ua gets the cleaned model, or the raw Build.MODEL value when that was empty.
        params.put(APP_UA_PARAM, encodeIfNeeded(phoneModel, needUrlEncode));
        // screen puts the height first, so the example above gives 1920_1080, the reverse of the
        // order used in ua.
        params.put(SCREEN_PARAM, encodeIfNeeded(height + "_" + width, needUrlEncode));
        params.put(BDI_BEAR_PARAM, encodeIfNeeded(NetworkUtils.getNetworkType(application), needUrlEncode));
        params.put(APP_VER_PARAM, encodeIfNeeded(appVer, needUrlEncode));
        params.put(SYS_VER_PARAM, encodeIfNeeded(sysVer, needUrlEncode));
        params.put(PID_PARAM, PID_VALUE);
        params.put(BID_PARAM, BID_VALUE);
        params.put(FR_PARAM, encodeIfNeeded(SOURCE_ID, needUrlEncode));

        params.put(OPID_PARAM, WK_NA_VALUE);
        params.put(OPTK_PARAM, WILDCARD);
        params.put(IS_OPENGZIP_PARAM, GZIP_VALUE);
        // cuid is put without encoding, whatever needUrlEncode is.
        params.put(CUID_PARAM, ScreenUtils.getCuid());

        return params;
    }

    /**
     * Produces the same keys and values as buildRequestParams, but into a HashMap for callers that
     * need a plain Map.
     */
    public static Map<String, String> buildRequestParamMap(boolean needUrlEncode, boolean withToken) {
        // 公参：uid，from，ua，app_ua，screen，Bdi_bear，app_ver，sys_ver，pid，bid，fr，opid，optk，is_opengzip，cuid
        Map<String, String> params = new HashMap<String, String>();
        BaseApplication application = EducationApplication.getInstance();
        int width = ScreenUtils.getScreenWidth(application);
        int height = ScreenUtils.getScreenHeight(application);
        String appVer = ScreenUtils.getAppVersion(application);
        ChannelManager channelHelper = ChannelManager.getInstance(application);
        // The same IMEI and MAC fallbacks as above keep the uid well-formed when either lookup
        // returns null.
        String imei = ScreenUtils.getImei(application);
        if (imei == null) {
            imei = "000000000000000";
        } else {
            imei = StringUtils2.formatDeviceId(imei);
        }
        String mac = ScreenUtils.getMacAddress(application);
        if (mac == null) {
            mac = "000000000000";
        }

        String uid = "abd_" + imei + "_mo_" + mac;
        params.put(UID_PARAM, encodeIfNeeded(uid, needUrlEncode));
        params.put(FROM_PARAM, encodeIfNeeded(SOURCE_ID + "_" + channelHelper.getChannelId(), needUrlEncode));

        List<String> strList = new ArrayList<String>();
        strList.add("bd");
        strList.add(String.valueOf(width));
        strList.add(String.valueOf(height));
        String phoneModel = Build.MODEL;
        if (!TextUtils.isEmpty(phoneModel)) {
            phoneModel = phoneModel.replace(" ", "");
            phoneModel = phoneModel.replace("&", "");
            strList.add(phoneModel);
        }
        if (!TextUtils.isEmpty(appVer)) {
            strList.add(appVer);
        }
        String sysVer = Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(sysVer)) {
            strList.add(sysVer);
        }
        params.put(UA_PARAM, encodeIfNeeded(StringUtils2.join(strList, "_"), needUrlEncode));

        params.put(APP_UA_PARAM, encodeIfNeeded(phoneModel, needUrlEncode));
        params.put(SCREEN_PARAM, encodeIfNeeded(height + "_" + width, needUrlEncode));
        params.put(BDI_BEAR_PARAM, encodeIfNeeded(NetworkUtils.getNetworkType(application), needUrlEncode));
        params.put(APP_VER_PARAM, encodeIfNeeded(appVer, needUrlEncode));
        params.put(SYS_VER_PARAM, encodeIfNeeded(sysVer, needUrlEncode));
        params.put(PID_PARAM, PID_VALUE);
        params.put(BID_PARAM, BID_VALUE);
        params.put(FR_PARAM, encodeIfNeeded(SOURCE_ID, needUrlEncode));

        params.put(OPID_PARAM, WK_NA_VALUE);
        params.put(OPTK_PARAM, WILDCARD);
        params.put(IS_OPENGZIP_PARAM, GZIP_VALUE);
        params.put(CUID_PARAM, ScreenUtils.getCuid());

        return params;
    }

    /**
     * A null value is returned unchanged, and so is any value when needEncoder is false. Only a
     * non-null value with the flag set goes through EncodeUtils.urlEncode.
     */
    public static String encodeIfNeeded(String param, boolean needEncoder) {
        if (param != null && needEncoder) {
            return EncodeUtils.urlEncode(param);
        }
        return param;
    }

    /**
     * Reads the session on every call and returns its bduss field, or an empty string when no
     * account is logged in.
     */
    public static String getBduss() {
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        if (account != null) {
            return account.bduss;
        }
        return "";
    }

    /**
     * Returns the Md5Util hash of the session uid, or an empty string when there is no session. If
     * a session exists but its uid is null, TextUtils.isEmpty skips the hashing and null is
     * returned.
     */
    public static String getHashedUid() {
        String uid = "";
        if (null != SapiAccountManager.getInstance().getSession()) {
            uid = SapiAccountManager.getInstance().getSession().uid;
        }
        if (!TextUtils.isEmpty(uid)) {
            uid = Md5Util.getMd5(uid);
        }
        return uid;
    }

    /**
     * Wraps the value in single quotes without escaping, so ("grade", "3") gives grade='3' and a
     * null value becomes the text null.
     */
    public static String toQuotedPair(String key, String value) {
        return key + "=" + "'" + value + "'";
    }

    /**
     * Unquoted form, so ("time", 5L) gives time=5.
     */
    protected static String toLongPair(String key, long value) {
        return key + "=" + value;
    }

    protected static String toIntPair(String key, int value) {
        return key + "=" + value;
    }
}
