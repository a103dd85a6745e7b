/*
 * Reads a server-provided common configuration, kept as a JSON string in storage under
 * "android_common_config", and turns it into feature switches. setCommonConfigEntity stores the
 * raw text; getCommonConfigEntity parses it into an instance through parse, while isPluginWork
 * parses it on its own. The plugin, network, auto-click and native-detail switches share one gate:
 * a minimum app version code and an optional comma-separated channel list are checked against the
 * installed app, and only when both pass is the switch's boolean read. Parse and lookup errors are
 * caught, reported through ExceptionUploader, and become null or false.
 */
package com.baidu.k12edu.base.config.common.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.zuowen.common.utils.ChannelManager;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * An instance is filled only by parse; its flags stay false for any section that form_data lacks
 * or whose gate fails.
 */
public class AccountSession {
    /**
     * Prefix of each label sent to ExceptionUploader from this class, followed by the method name.
     */
    private static final String TAG = "CommonConfigEntity";

    //是否提测
    public boolean isWorkNow = false;

    //是否开启自动化网络测速
    public boolean isNetworkWork = false;
    //是否开启 根据 渠道 配置，首页点击状态
    public boolean isAutoClickWork = false;
    //首页是否进行 自动请求 自动点击分析
    public boolean isAutoClickApplyTwoWorkNow = false;

    //是否支持nativedetail 提测
    public boolean isNativeDetailWork = false;

    /**
     * The whole response passed to parse, set only after data and form_data are both found.
     */
    public JSONObject rawJson;

    /**
     * Expects the shape data → form_data and throws NullPointerException if the object or either
     * level is missing, leaving the instance untouched. A missing is_work_now reads as false, and
     * each optional section overwrites its flag only when its key is present, so absent sections
     * keep the false defaults.
     */
    public void parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            throw new NullPointerException("object is null!");
        }

        JSONObject dataObj = jsonObject.getJSONObject("data");
        if (dataObj == null) {
            throw new NullPointerException("data is null!");
        }

        JSONObject formDataObj = dataObj.getJSONObject("form_data");
        if (formDataObj == null) {
            throw new NullPointerException("form_data is null!");
        }
        this.rawJson = jsonObject;
        this.isWorkNow = formDataObj.getBooleanValue("is_work_now");
        if (formDataObj.containsKey("networkconfig")) {
            this.isNetworkWork = isRetrofitWork(formDataObj.getJSONObject("networkconfig"));
        }

        if (formDataObj.containsKey("autoclick_config")) {
            // Besides returning the gated result, isAutoClickWorkNow2 also sets
            // isAutoClickApplyTwoWorkNow on this instance.
            this.isAutoClickWork = isAutoClickWorkNow2(formDataObj.getJSONObject("autoclick_config"));
        }

        if (formDataObj.containsKey("nativedetailconfig")) {
            this.isNativeDetailWork = isNativeDetailWorkNow(formDataObj.getJSONObject("nativedetailconfig"));
        }
    }

    /**
     * Returns null when nothing is stored or parsing fails; the NullPointerException that parse
     * throws for a missing data or form_data level lands in the same catch, so callers must check
     * for null.
     */
    public static AccountSession getCommonConfigEntity() {
        String commonConfig = StorageFactory.getStorage()
                .getString("android_common_config", "");
        if (!TextUtils.isEmpty(commonConfig)) {
            try {
                com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(commonConfig.toString());
                AccountSession entity = new AccountSession();
                entity.parse(object);
                return entity;
            } catch (Exception e) {
                // Only the message is uploaded here, not the stored text, unlike isPluginWork.
                ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-getCommonConfigEntity()", e.getMessage());
            }
        }
        return null;
    }

    /**
     * Stored as given, without parsing; a malformed string is only noticed on the next read by
     * getCommonConfigEntity or isPluginWork.
     */
    public static void setCommonConfigEntity(String commonConfig) {
        StorageFactory.getStorage().putString("android_common_config", commonConfig);
    }

    //提测信息
    public static boolean isPluginWork() {
        // Not cached: each call reads and parses the stored string again and looks up the app
        // version and channel anew.
        String commonConfig = StorageFactory.getStorage()
                .getString("android_common_config", "");
        try {
            if (!TextUtils.isEmpty(commonConfig)) {
                // Version and channel are looked up inside the try, so a failure in either is also
                // caught and reported with the stored text.
                int appVersionCode = ScreenUtils.getVersionCode(EducationApplication
                        .getInstance().getApplicationContext());
                String marketChannel = ChannelManager.getInstance(EducationApplication.getInstance()).getChannelId();
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(commonConfig);
                JSONObject dataObj = jsonObject.getJSONObject("data");
                if (dataObj != null) {
                    JSONObject formDataObj = dataObj.getJSONObject("form_data");
                    if (formDataObj != null) {
                        com.alibaba.fastjson.JSONObject pluginObj = null;
                        if (formDataObj.containsKey("pluginconfig")) {
                            pluginObj = formDataObj.getJSONObject("pluginconfig");
                        }
                        if (pluginObj != null) {
                            // Without pluginconfigversioncode the threshold stays 0, which any
                            // non-negative app version code passes; a non-numeric value makes
                            // Integer.valueOf throw, and the catch returns false.
                            int pluginConfigVersionCode = 0;
                            if (pluginObj.containsKey("pluginconfigversioncode")) {
                                pluginConfigVersionCode = Integer.valueOf(
                                        pluginObj.getString("pluginconfigversioncode")).intValue();
                            }
                            boolean canProcess = false;
                            String safeChannelList = "";
                            if (pluginObj.containsKey("pluginconfigapplychannel")) {
                                safeChannelList = pluginObj.getString("pluginconfigapplychannel");
                            }
                            // An absent or empty channel list allows every channel. Otherwise the
                            // list is split on commas and compared exactly, with no trimming: for
                            // "a,b" a channel b passes, but for "a, b" it does not, since that
                            // entry is " b".
                            if (!TextUtils.isEmpty(safeChannelList)) {
                                String[] channelArray = safeChannelList.split(",");
                                int channelCount = channelArray.length;
                                for (int i = 0; i < channelCount; i++) {
                                    if (TextUtils.equals(channelArray[i], marketChannel)) {
                                        canProcess = true;
                                        break;
                                    }
                                }
                            } else {
                                canProcess = true;
                            }
                            // Example: app version code 120 with threshold 110 and a passing
                            // channel reads pluginconfigworknow; with threshold 130, 120 < 130, so
                            // the method returns false without reading it. A missing
                            // pluginconfigworknow comes back as null and throws on unboxing, which
                            // the catch turns into false.
                            if (appVersionCode >= pluginConfigVersionCode && canProcess) {
                                return pluginObj
                                        .getBoolean("pluginconfigworknow");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-isPluginWork()", e.getMessage(), commonConfig);
        }
        return false;
    }

    //自动化网络测试的信息
    public boolean isRetrofitWork(com.alibaba.fastjson.JSONObject config) {
        // Returns false for a null section without looking up the app version or channel.
        if (null == config) {
            return false;
        }
        try {
            int appVersionCode = ScreenUtils.getVersionCode(EducationApplication
                    .getInstance().getApplicationContext());
            String marketChannel = ChannelManager.getInstance(EducationApplication.getInstance()).getChannelId();
            int retrofitVersionCode = 0;
            if (config.containsKey("networkapplyversioncode")) {
                // Same defaults as isPluginWork: no networkapplyversioncode means threshold 0, and
                // a non-numeric one throws into the catch.
                retrofitVersionCode = Integer.valueOf(config.getString("networkapplyversioncode")).intValue();
            }
            boolean canProcess = false;
            String safeChannelList = "";
            if (config.containsKey("networkapplychannel")) {
                safeChannelList = config.getString("networkapplychannel");
            }
            if (!TextUtils.isEmpty(safeChannelList)) {
                String[] channelArray = safeChannelList.split(",");
                int channelCount = channelArray.length;
                for (int i = 0; i < channelCount; i++) {
                    if (TextUtils.equals(channelArray[i], marketChannel)) {
                        canProcess = true;
                        break;
                    }
                }
            } else {
                canProcess = true;
            }
            // Same gate as isPluginWork: a version threshold plus an exact channel match, where
            // an empty list allows every channel.
            if (appVersionCode >= retrofitVersionCode && canProcess) {
                // fastjson's getBoolean returns a Boolean, so an absent retrofitworknow unboxes
                // null and throws; the catch reports it and the method falls through to false.
                return config.getBoolean("retrofitworknow");
            }

        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-isRetrofitWork()", e.getMessage()
                    , config.toString());
        }

        return false;
    }

    //首页防点击检测测试信息
    public boolean isAutoClickWorkNow2(com.alibaba.fastjson.JSONObject config) {
        if (null == config) {
            return false;
        }
        try {

            // Set before the version and channel gate, so this flag follows the config even when
            // the gate fails or a later step throws; getBooleanValue gives false for an absent
            // key.
            isAutoClickApplyTwoWorkNow = config.getBooleanValue("autoclick_apply_two_worknow");

            int appVersionCode = ScreenUtils.getVersionCode(EducationApplication
                    .getInstance().getApplicationContext());
            String marketChannel = ChannelManager.getInstance(EducationApplication.getInstance()).getChannelId();
            int workNowVersionCode = 0;
            if (config.containsKey("autoclick_apply_versioncode")) {
                workNowVersionCode = Integer.valueOf(config.getString("autoclick_apply_versioncode")).intValue();
            }
            boolean canProcess = false;
            String safeChannelList = "";
            if (config.containsKey("autoclick_apply_channels")) {
                safeChannelList = config.getString("autoclick_apply_channels");
            }
            if (!TextUtils.isEmpty(safeChannelList)) {
                // The regex "[,]" matches a single comma, so this splits exactly like the "," used
                // by the other gates.
                String[] channelArray = safeChannelList.split("[,]");
                int channelCount = channelArray.length;
                for (int i = 0; i < channelCount; i++) {
                    if (TextUtils.equals(channelArray[i], marketChannel)) {
                        canProcess = true;
                        break;
                    }
                }
            } else {
                canProcess = true;
            }
            // Same gate as the other sections, with autoclick_apply_versioncode as the threshold
            // and autoclick_apply_channels as the allowed list.
            if (appVersionCode >= workNowVersionCode && canProcess) {
                return config.getBoolean("autoclick_apply_worknow");
            }

        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-isAutoClickWorkNow()",
                    e.getMessage(), config.toString());
        }

        return false;
    }

    //首页nativedetail网络测试的信息
    public boolean isNativeDetailWorkNow(com.alibaba.fastjson.JSONObject config) {
        if (null == config) {
            return false;
        }
        try {
            int appVersionCode = ScreenUtils.getVersionCode(EducationApplication
                    .getInstance().getApplicationContext());
            String marketChannel = ChannelManager.getInstance(EducationApplication.getInstance()).getChannelId();
            int nativeDetailVersionCode = 0;
            if (config.containsKey("nativedetailconfigversioncode")) {
                // Integer.valueOf is unboxed into the int here; a non-numeric
                // nativedetailconfigversioncode throws, and the method returns false.
                nativeDetailVersionCode = Integer.valueOf(config.getString("nativedetailconfigversioncode"));
            }
            boolean canProcess = false;
            String safeChannelList = "";
            if (config.containsKey("nativedetailconfigapplychannel")) {
                safeChannelList = config.getString("nativedetailconfigapplychannel");
            }
            if (!TextUtils.isEmpty(safeChannelList)) {
                String[] channelArray = safeChannelList.split(",");
                int channelCount = channelArray.length;
                for (int i = 0; i < channelCount; i++) {
                    if (TextUtils.equals(channelArray[i], marketChannel)) {
                        canProcess = true;
                        break;
                    }
                }
            } else {
                canProcess = true;
            }
            if (appVersionCode >= nativeDetailVersionCode && canProcess) {
                // Reached only when the app version code is at least nativedetailconfigversioncode
                // (0 when absent) and the channel passes.
                return config.getBoolean("nativedetailconfigworknow");
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Uploaded under the same "-isRetrofitWork()" label as isRetrofitWork; the attached
            // config text tells the two apart.
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-isRetrofitWork()", e.getMessage()
                    , config.toString());
        }

        return false;
    }
}
