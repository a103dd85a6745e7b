/*
 * Process-wide singleton that connects the app to a push service on the device and pulls from or
 * registers with the push server over HTTP. create stores the app key and versions in static
 * fields, initialises the helpers and, in the main process only, binds the service and starts a
 * repeating check alarm. getInstance builds the instance lazily from those statics, so create has
 * to run first. Binding picks the exported, same-signature service with the highest lcs.properties
 * version, and when none is usable a pull-result broadcast makes the receiver pull over HTTP. A
 * failed send to serviceMessenger resets it to null, and the next attempt rebinds.
 */
package com.baidu.kspush;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.kspush.common.AppUtil;
import com.baidu.kspush.common.BaseLog;
import com.baidu.kspush.common.CommonLog;
import com.baidu.kspush.common.Config;
import com.baidu.kspush.common.HttpUtil;
import com.baidu.kspush.common.NetUtil;
import com.baidu.kspush.concurrent.ConcurrentManager;
import com.baidu.kspush.http.PullTask;
import com.baidu.kspush.http.RegisterTask;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * push服务管理类（单例）
 */
public class KsPushServiceManager {

    static final CommonLog LOG = CommonLog.getLog("KsPushServiceManager");

    /**
     * Copied from sAppKey in init; sent as appkey in every request and compared by the receiver
     * against incoming app keys.
     */
    private String appKey;
    private String appVerCode;

    private String appVersion;

    /**
     * Set by init to the application; bindPushService falls back to AppUtil.getApplication when it
     * is null, and checkAlive does nothing while it is null.
     */
    Context mContext;

    /**
     * Null means there is no usable service link; each failed send sets it back to null, and
     * callers then rebind instead of sending.
     */
    Messenger serviceMessenger;

    /**
     * Wall-clock time of the last pull, shared by pull and pullFromServer to enforce
     * Config.sMinPullInterval; the initial 0 lets the first pull through.
     */
    private long lastPullTime = 0;

    /** 用于处理client（轻客户端）的消息 */
    private ServiceMessageHandler serviceHandler = new ServiceMessageHandler(this);

    /** Push服务客户端留给服务端的信使 */
    Messenger clientMessenger = new Messenger(serviceHandler);

    /** 服务客户端用于与服务连接的帮助类 */
    ServiceConnection serviceConnection = new PushServiceConnection(this);

    private static KsPushServiceManager sInstance;

    /**
     * Non-null once the check alarm has been scheduled; startServiceAndAlarm and checkAlive use it
     * as the already-started flag.
     */
    private AlarmManager alarmManager;

    private PendingIntent alarmIntent;

    /**
     * Written by create before the instance exists, because getInstance initialises a new instance
     * from these static values.
     */
    private static String sAppKey = "";

    private static String sAppVersion = "";

    private static String sAppVerCode = "";

    /**
     * 获取服务管理器实例(在创建前，必须先调用create初始化)
     */
    public static KsPushServiceManager getInstance() {
        // Only the first call runs init, so values given to a later create do not reach an
        // instance that already exists.
        if (sInstance == null) {
            sInstance = new KsPushServiceManager();
            // 初始化KsPushServiceManager
            sInstance.init(AppUtil.getApplication(), sAppKey, sAppVerCode, sAppVersion);
        }
        return sInstance;
    }

    /**
     * 查找可用的推送Service，取lcs.properties中版本号最高的那个
     */
    private static ResolveInfo findPushService(Context context) {
        // 查找所有Service，找出一个可用的
        Intent findingIntent = new Intent("com.baidu.kspush.action.PUSH_SERVICE");
        // With flags 0 every matching service is returned; an empty list leaves currentInfo null.
        List<ResolveInfo> matchedServices = context.getPackageManager().queryIntentServices(
                findingIntent, 0);
        ResolveInfo currentInfo = null;
        // -1 means no eligible service has been seen yet, and it is the value published below if
        // none passes the checks.
        int currentSdkVersion = -1;

        // Only services that are exported and signed with the same key as this app are considered.
        for (ResolveInfo resolveInfo : matchedServices) {
            // 跳过未导出的service
            if (!resolveInfo.serviceInfo.exported) {
                continue;
            }
            // 跳过签名与本应用不一致的service
            if (context.getPackageManager().checkSignatures(context.getPackageName(),
                    resolveInfo.serviceInfo.packageName) != PackageManager.SIGNATURE_MATCH) {
                continue;
            }
            if (currentSdkVersion == -1) {
                // 先给当前一个起始初值
                currentInfo = resolveInfo;
                // The first eligible service is kept at version 0, so it stays selected if its
                // properties can't be read, and a later service replaces it only with a version
                // above 0.
                currentSdkVersion = 0;
            }

            String packageName = resolveInfo.serviceInfo.packageName;
            try {
                // 目标为外部包的 Service 时，获取该包中配置的版本号
                Context ppcloudPackageContext = context.createPackageContext(packageName,
                        Context.CONTEXT_IGNORE_SECURITY);
                Properties properties = new Properties();
                // Reads lcs/lcs.properties from the target package's assets; the finally block
                // closes the stream even when loading fails.
                InputStream in = ppcloudPackageContext.getAssets().open("lcs/lcs.properties");
                try {
                    properties.load(in);
                } finally {
                    in.close();
                }
                // A missing or non-numeric version throws here and is caught below, leaving the
                // current choice unchanged.
                int version = Integer.valueOf((String) properties.get("version"));

                // 比大小，决定最后取哪个包中的Service
                if (version > currentSdkVersion) {
                    // Only a strictly greater version wins, so with versions 3, 5, 5 the first
                    // service with 5 is kept.
                    currentInfo = resolveInfo;
                    currentSdkVersion = version;
                }
            } catch (PackageManager.NameNotFoundException e) {
                LOG.e(e, e.getMessage());
            } catch (Exception e) {
                LOG.e(e, e.getMessage());
            }
            if (matchedServices.size() == 1) {
                // 如果只有一个，就不用去取版本比较了
                break;
            }
        }

        // Publishes -1 when nothing passed, 0 when no readable version above 0 was found, or the
        // chosen version.
        AppUtil.setCurrentSdkVersion(currentSdkVersion);
        return currentInfo;
    }

    /**
     * start a repeating alarm in AlarmManager to check the service
     */
    private void startCheckAliveAlarm() {
        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntentAction = new Intent("com.baidu.kspush.action.check_service");
        // The same action, request code and flags give an equal PendingIntent, so setRepeating
        // replaces an earlier alarm instead of adding another.
        alarmIntent = PendingIntent.getBroadcast(mContext, 0, alarmIntentAction, 0);
        // The first broadcast fires at once, then every Config.sMaxCheckAliveInterval milliseconds
        // on elapsed time, waking the device.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
                Config.sMaxCheckAliveInterval, alarmIntent);
    }

    /**
     * 启动push服务，并且启动定时检测服务活动的alarm。
     * 
     * @param isActiveTimer 作为on_start参数传给服务
     */
    private void startServiceAndAlarm(boolean isActiveTimer) {

        // The service is bound on every call, while the alarm is scheduled only once per instance.
        bindPushService(isActiveTimer);
        // 启动定时检测推送服务状态的alarm
        if (alarmManager == null) {
            startCheckAliveAlarm();
        }
    }

    /**
     * 绑定到lcs，完成与lcs的连接与初始化
     * 
     * @param isActiveTimer 作为on_start参数传给服务
     */
    private void bindPushService(boolean isActiveTimer) {
        // Covers an instance whose context init has not set yet.
        if (mContext == null) {
            mContext = AppUtil.getApplication();
        }
        ResolveInfo lcsServiceInfo = findPushService(mContext);
        // Type 4 with use_lcs_pull_first false makes KsPushBaseReceiver call pull with needAskTime
        // false, so the pull goes straight to the server.
        if (lcsServiceInfo == null) {
            // 没有可用的服务时，同样广播拉取请求
            Intent intent = new Intent("com.baidu.kspush.action.message_receive");
            intent.putExtra("com.baidu.kspush.param.message_type", 4);
            intent.putExtra("com.baidu.kspush.param.use_lcs_pull_first", false);
            mContext.sendBroadcast(intent);
            return;
        }
        LOG.d(lcsServiceInfo.serviceInfo.packageName);
        LOG.d(lcsServiceInfo.serviceInfo.name);

        ComponentName cn = new ComponentName(lcsServiceInfo.serviceInfo.packageName,
                lcsServiceInfo.serviceInfo.name);
        Intent lcsIntent = new Intent();
        lcsIntent.setComponent(cn);

        // on_start carries isActiveTimer: false when started from create, true from startWork.
        lcsIntent.putExtra("com.baidu.kspush.param.on_start", isActiveTimer);

        try {
            // startService keeps the service running apart from the binding, and BIND_AUTO_CREATE
            // creates it if it is not running.
            mContext.startService(lcsIntent);
            mContext.bindService(lcsIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            // 无法启动服务时，广播拉取请求
            Intent intent = new Intent("com.baidu.kspush.action.message_receive");
            // Same fallback as when no service is found, so the receiver still pulls over HTTP.
            intent.putExtra("com.baidu.kspush.param.message_type", 4);
            intent.putExtra("com.baidu.kspush.param.use_lcs_pull_first", false);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * 保存应用参数并初始化，在主进程中启动push服务
     */
    public static synchronized void create(Application application, String appKey,
            String appVerCode, String appVersion) {
        // Stored before getInstance runs, so a first-time instance picks them up.
        sAppKey = appKey;
        sAppVerCode = appVerCode;
        sAppVersion = appVersion;

        // The helpers are initialised in every process; the service and alarm start only in the
        // main process.
        AppUtil.init(application);
        HttpUtil.init(application);
        BaseLog.init(application);
        Config.init(application);

        if (!AppUtil.isMainProcess()) {
            return;
        }

        // Started with isActiveTimer false; startWork passes true.
        KsPushServiceManager.getInstance().startServiceAndAlarm(false);
    }

    /**
     * 是否打开调试模式
     */
    public static void setDebugEnable(boolean enable) {
        // Enabling debug marks the log as not released.
        CommonLog.setIsReleased(!enable);
    }

    /**
     * 启动push服务和检查服务的定时器
     */
    public static void startWork() {
        // Unlike create, this has no main-process check and runs in whichever process calls it.
        getInstance().startServiceAndAlarm(true);
    }

    private void init(Context context, String appKey, String appVerCode, String appVersion) {
        mContext = context;
        this.appKey = appKey;
        this.appVerCode = appVerCode;
        this.appVersion = appVersion;
    }

    /**
     * 通过服务发送pushid的ack <br />
     * SDK内部方法。
     */
    final void sendAck(long pushid) {
        // Without a network nothing is sent and nothing is rebound, so this ack is dropped.
        if (NetUtil.isNetworkConnected()) {
            // 如果有网络，则由服务完成ack的发送
            if (serviceMessenger != null) {
                // Message 4101 carries the app key and push id in its data bundle.
                Message msgObj = Message.obtain(null, 4101);
                Bundle params = new Bundle();
                params.putString("com.baidu.kspush.param.app_key", appKey);
                params.putLong("com.baidu.kspush.param.push_id", pushid);
                msgObj.setData(params);
                try {
                    serviceMessenger.send(msgObj);
                } catch (RemoteException e) {
                    // Clearing the messenger makes the next sendAck, checkAlive or pull rebind;
                    // this ack itself is not retried.
                    serviceMessenger = null;
                    LOG.e(e, "send ack error");
                }

            } else {
                // 如果serviceMessenger为null，则重新启动lcs
                bindPushService(false);
            }
        }
    }

    /**
     * 直接向服务器主动拉取 <br />
     * SDK内部方法，不供应用调用。
     */
    final void pullFromServer(boolean ignoreTimeout, String bduss) {
        // 对拉取进行限制,主动拉取间隔不小于Config.sMinPullInterval
        if (ignoreTimeout || System.currentTimeMillis() - lastPullTime > Config.sMinPullInterval) {
            // 保存拉取时间
            lastPullTime = System.currentTimeMillis();

            // Getting here means ignoreTimeout was true or more than Config.sMinPullInterval
            // milliseconds had passed, and lastPullTime has already been updated. BDUSS travels as
            // a cookie and is not part of the signed parameters.
            HashMap<String, String> cookies = new HashMap<String, String>();
            cookies.put("BDUSS", bduss);

            String cuid = AppUtil.getCuid();

            // LinkedHashMap keeps insertion order, which fixes the order of the signed string;
            // keys are added alphabetically, and sign is added after signing so it is not covered.
            LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
            long timestamp = System.currentTimeMillis();
            paramsMap.put("appkey", appKey);
            paramsMap.put("appvercode", appVerCode);
            paramsMap.put("appversion", appVersion);
            paramsMap.put("conntype", "pbcompush");
            paramsMap.put("cuid", cuid);
            paramsMap.put("devicetype", "1");
            paramsMap.put("timestamp", String.valueOf(timestamp));

            StringBuilder signUrl = new StringBuilder();

            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                // Each pair becomes key=encodedValue&, for example appkey=k&appvercode=3&, and the
                // trailing & is cut off below.
                signUrl.append(entry.getKey()).append("=").append(Uri.encode(entry.getValue()));
                signUrl.append("&");
            }

            // The joined string is encoded again as a whole, so the already encoded values are
            // encoded twice before AppUtil signs them.
            String sign = AppUtil.getHttpSignature(Uri.encode(signUrl.substring(0,
                    signUrl.length() - 1)));
            paramsMap.put("sign", sign);
            // PullTask receives the signed parameters together with the cookie map.
            ConcurrentManager.getInstance().execute(new PullTask(paramsMap, cookies));

        }
    }

    /**
     * 轻客户端SDK提供注册service函数 <br />
     */
    public static void register(String bduss, String register_reason) {
        // Like pull, this creates and initialises the instance on first use.
        if (getInstance() != null) {
            KsPushServiceManager.getInstance().registerToServer(bduss, register_reason);
        }
    }

    /**
     * 注册到业务服务器
     */
    private void registerToServer(String bduss, String registerReason) {
        HashMap<String, String> cookies = new HashMap<String, String>();
        cookies.put("BDUSS", bduss);

        String cuid = AppUtil.getCuid();

        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
        long timestamp = System.currentTimeMillis();
        paramsMap.put("appkey", appKey);
        paramsMap.put("appvercode", appVerCode);
        paramsMap.put("appversion", appVersion);
        paramsMap.put("conntype", "pbcompush");
        paramsMap.put("cuid", cuid);
        paramsMap.put("devicetype", "1");
        
        // A null or empty reason becomes an empty ext, so the parameter is always present and
        // signed.
        if (TextUtils.isEmpty(registerReason)) {
            registerReason = "";
        }
        // ext sits between devicetype and timestamp, which keeps the signed keys in alphabetical
        // order.
        paramsMap.put("ext", registerReason);
        paramsMap.put("timestamp", String.valueOf(timestamp));

        StringBuilder signUrl = new StringBuilder();

        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            signUrl.append(entry.getKey()).append("=").append(Uri.encode(entry.getValue()));
            signUrl.append("&");
        }

        String sign = AppUtil.getHttpSignature(Uri.encode(signUrl.substring(0,
                signUrl.length() - 1)));
        paramsMap.put("sign", sign);
        ConcurrentManager.getInstance().execute(new RegisterTask(paramsMap, cookies));
    }

    /**
     * 判断服务是否正常在线，如果不在线就启动。 <br />
     * SDK内部方法，不供应用调用。
     */
    final void checkAlive() {
        // Nothing happens until a context has been set.
        if (mContext == null) {
            return;
        }

        // Schedules the alarm if this instance has not scheduled it yet.
        if (alarmManager == null) {
            // alarmManager没有启动的话就启动
            startCheckAliveAlarm();
        }

        LOG.d("check alive");
        // Offline, neither a ping nor a rebind happens, and the alarm stays in place for the next
        // check.
        if (!NetUtil.isNetworkConnected()) {
            return;
        }

        if (serviceMessenger != null) {
            // Message 4100 carries no data.
            Message msg = Message.obtain(null, 4100);
            try {
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                // 发送失败时广播拉取请求并重置serviceMessenger为null
                Intent intent = new Intent("com.baidu.kspush.action.message_receive");
                intent.putExtra("com.baidu.kspush.param.message_type", 4);
                intent.putExtra("com.baidu.kspush.param.use_lcs_pull_first", false);
                // A type 4 broadcast with use_lcs_pull_first false makes the receiver pull over
                // HTTP, and the cleared messenger makes the next check rebind.
                mContext.sendBroadcast(intent);
                serviceMessenger = null;
                LOG.e(e, "check alive error");
            }
        } else {
            bindPushService(false);
        }
    }

    /**
     * 获取当前的appkey
     */
    public String getAppkey() {
        // Returns the value init copied in, which is empty if the instance was built before
        // create.
        return appKey;
    }

    /**
     * 触发主动拉取
     */
    public static void pull(boolean ignoreTimeout, String bduss, boolean needAskTime) {
        if (getInstance() != null) {

            // needAskTime true sends the pull through the push service, and only rebinds when
            // there is no messenger; false goes to pullFromServer, which checks the interval
            // itself.
            if (needAskTime) {
                KsPushServiceManager mInstance = getInstance();

                // Offline, this path returns without touching lastPullTime.
                if (!NetUtil.isNetworkConnected()) {
                    // 直接忽略
                    return;
                }

                // 对拉取进行限制,主动拉取间隔不小于Config.sMinPullInterval
                if (ignoreTimeout
                        || System.currentTimeMillis() - mInstance.lastPullTime > Config.sMinPullInterval) {
                    // 保存拉取时间
                    mInstance.lastPullTime = System.currentTimeMillis();
                    // 通过服务发送pull消息
                    if (mInstance.serviceMessenger != null) {
                        // lastPullTime is already updated even if the send below fails. Message
                        // 4112 carries the app key and BDUSS.
                        Message msgObj = Message.obtain(null, 4112);
                        Bundle params = new Bundle();
                        params.putString("com.baidu.kspush.param.app_key", mInstance.appKey);
                        params.putString("com.baidu.kspush.param.bduss", bduss);
                        msgObj.setData(params);
                        try {
                            mInstance.serviceMessenger.send(msgObj);
                        } catch (RemoteException e) {
                            // 发送失败时直接向服务器拉取，并重置serviceMessenger为null
                            mInstance.pullFromServer(true, bduss);
                            // ignoreTimeout true is needed because lastPullTime was just updated,
                            // and the interval check would otherwise block this fallback pull.
                            mInstance.serviceMessenger = null;
                            LOG.e(e, "pull messagesocket error");
                        }

                    } else {
                        // 如果serviceMessenger为null，则重新启动lcs
                        mInstance.bindPushService(false);
                    }
                }

            } else {
                KsPushServiceManager mInstance = getInstance();
                String appkey = getInstance().appKey;
                // This path has no network check; pullFromServer applies only the timeout rule.
                mInstance.pullFromServer(ignoreTimeout, bduss);
            }
        }
    }
}
