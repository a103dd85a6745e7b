/*
 * Holds the monitoring library's process-wide settings and lifecycle as static state. Setters
 * called before start record the device id, upload and log switches and optional monitor classes.
 * start runs only in the main process and only when DexposedBridge.canDexposed() is true. It then
 * sets up the dispatcher, any launch monitor and an activity tracker, and starts a
 * DelayedConfigUpdater thread. updateConfig sends app and network info to the switch endpoint,
 * stores the server clock and passes the returned case list to applyConfig. applyConfig fills the
 * shared LifecycleListener list, and the start, resume and pause helpers drop any listener whose
 * callback throws.
 */
package com.baidu.matt.APPMonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;

import com.baidu.matt.dexposed.DexposedBridge;
import com.baidu.matt.utils.AppUtils;
import com.baidu.matt.utils.HttpUtils;
import com.baidu.matt.utils.MLog;
import com.baidu.matt.utils.NetworkUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户直接使用的类，里面包含了各种开关
 */
public class APPMonitor {
    /**
     * Checked in applyConfig: when false, config.methods is ignored and no method hooks are
     * installed.
     */
    private static boolean apiMonitorEnable = true;
    static Context appContext = null;
    /**
     * A boxed Boolean set by onlyWifiUpload and overwritten by the server's isWifiOnly flag, so a
     * caller's choice lasts only until a config response carries that flag.
     */
    private static Boolean wifiOnly = true;
    /**
     * When null, updateConfig sends no "cuid" entry in its request.
     */
    private static String cuid = null;
    /**
     * Counts IOExceptions that happen while the network is still up. Retries stop once it reaches
     * 5, so the first attempt gets at most four retries.
     */
    private static long failCount = 0;
    private static int logMaxSize = 2000;
    /**
     * The server's "time" value. It pairs with nanoTime, the local System.nanoTime estimate of the
     * moment the server produced it.
     */
    private static long serverTime = 0;
    private static long nanoTime = 0;
    /**
     * Shared list of active monitors, created with capacity 5 in the static block. applyConfig
     * appends to it, and each lifecycle helper removes the entries that threw.
     */
    private static List<LifecycleListener> monitors;

    private static LocalBroadcastManager localBroadcastManager = null;

    /**
     * Only stored and exposed through onlyCollectionException(); nothing here reads it.
     */
    private static boolean onlyCollectionException = false;
    private static Class launchMonitorClass = null;
    private static Class httpMonitorClass;
    private static Class toastMonitorClass = null;
    private static IParameterSerializer parameterSerializer;
    /**
     * Created in start. It is unhooked and set to null when a config is null or turns off activity
     * monitoring, so later configs cannot unhook it twice.
     */
    private static ActivityTracker configUpdater;
    /**
     * Captured when the class is initialised, not when start runs. It comes from the monotonic
     * nanoTime clock, so it is not wall-clock time. start copies it into the launch monitor.
     */
    public static long mAppStartMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());

    static {
        MLog.setTag("APPMonitor");
        monitors = new ArrayList<LifecycleListener>(5);
    }

    /**
     * Registered with the local broadcast manager in applyConfig for the enter-background and
     * enter-foreground actions.
     */
    private static BroadcastReceiver backgroundReceiver = new AppStateReceiver();
    /**
     * Registered with the application context by updateConfig when no network is available.
     */
    static BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver();

    public static void setLogEnable(Boolean enable) {
        MLog.setLogEnable(enable);
    }

    public static void setCUID(String id) {
        cuid = id;
    }

    /**
     * Rejects classes that are not HttpMonitorBase subclasses. The class is instantiated later by
     * applyConfig through getConstructor(), so it needs a public no-arg constructor. If that
     * fails, the failure is only logged and no HTTP monitor is added.
     */
    public static void registerHttpMonitor(Class monitorClass) {
        if (!HttpMonitorBase.class.isAssignableFrom(monitorClass)) {
            throw new InvalidParameterException(monitorClass.getName() + "is not HttpMonitorBase subclass");
        }
        httpMonitorClass = monitorClass;
    }

    /**
     * Read only inside start, so it must be registered before start to take effect.
     */
    public static void registerLaunchMonitor(Class monitorClass) {
        if (!LaunchMonitorBase.class.isAssignableFrom(monitorClass)) {
            throw new InvalidParameterException(monitorClass.getName() + "is not LaunchMonitorBase subclass");
        }
        launchMonitorClass = monitorClass;
    }

    /**
     * Only checks for LifecycleListener, not ToastMonitorBase. applyConfig creates an instance
     * when the config enables toast monitoring, and falls back to DefaultToastMonitor when no
     * class is set.
     */
    public static void registerToastMonitor(Class monitorClass) {
        if (!LifecycleListener.class.isAssignableFrom(monitorClass)) {
            throw new InvalidParameterException(monitorClass.getName() + "is not Monitor subclass");
        }
        toastMonitorClass = monitorClass;
    }

    /**
     * Throwables are caught and logged, so start never throws to the caller. Outside the main
     * process it does nothing, and appContext stays null.
     */
    public static void start(Context context) {
        boolean isMain = AppUtils.isMainProcess(context);
        try {
            if (isMain) {
                appContext = context;
                localBroadcastManager = LocalBroadcastManager.getInstance(appContext);
                // Without Dexposed support, only appContext and the broadcast manager are set, and
                // no config is ever fetched.
                if (DexposedBridge.canDexposed()) {
                    // Called for its side effect of creating the default serializer when none was
                    // set.
                    getParameterSerializer();
                    ActivityState.init();
                    MonitorDispatcher.init(context);
                    if (launchMonitorClass != null) {
                        try {
                            // Any construction or start failure is logged and skipped. Because
                            // mAppStartMillis is assigned after construction, a subclass
                            // constructor still sees 0.
                            LaunchMonitorBase monitor = (LaunchMonitorBase) launchMonitorClass.getConstructor().newInstance();
                            monitor.mAppStartMillis = mAppStartMillis;
                            monitor.start();
                        } catch (Throwable e) {
                            MLog.d("don't new " + launchMonitorClass.getName());
                        }
                    }
                    configUpdater = new ActivityTracker();
                    configUpdater.start();
                    // A zero delay asks for the config fetch right away on a new thread.
                    scheduleUpdate(0);
                }
            }
        } catch (Throwable e) {
            MLog.d("start", e);
        }
    }

    public static void setLogMaxSize(int maxSize) {
        logMaxSize = maxSize;
    }

    public static void setParameterSerializer(IParameterSerializer serializer) {
        parameterSerializer = serializer;
    }

    /**
     * Synchronized so that concurrent first calls share one default instance.
     */
    static synchronized IParameterSerializer getParameterSerializer() {
        if (parameterSerializer == null) {
            parameterSerializer = new ParameterSerializer();
        }
        return parameterSerializer;
    }

    public static void onlyWifiUpload(Boolean flag) {
        wifiOnly = flag;
    }

    static Boolean getWifiOnly() {
        return wifiOnly;
    }

    static String getCuid() {
        return cuid;
    }

    static int getLogMaxSize() {
        return logMaxSize;
    }

    public static Context context() {
        return appContext;
    }

    public static void setAPIMonitorEnable(Boolean isEnable) {
        apiMonitorEnable = isEnable;
    }

    public static void setOnlyCollectionException (Boolean isEnable) {
        onlyCollectionException = isEnable;
    }

    public static boolean onlyCollectionException() {
        return onlyCollectionException;
    }

    static LocalBroadcastManager getLocalBroadcastManager() {
        return localBroadcastManager;
    }

    public static long getServerTime() {
        return serverTime;
    }

    public static long getNanoTime() {
        return nanoTime;
    }

    /**
     * Failed listeners are collected and removed after the loop. Removing them inside the for-each
     * would throw ConcurrentModificationException.
     */
    private static synchronized void startMonitors() {
        List<LifecycleListener> errList = new ArrayList<LifecycleListener>();
        for (LifecycleListener listener : monitors) {
            try {
                listener.start();
                MLog.d(listener.getClass().getSimpleName() + " start.");
            } catch (Throwable e) {
                MLog.d(listener.getClass().getSimpleName() + " start.", e);
                errList.add(listener);
            }
        }
        monitors.removeAll(errList);
    }

    static synchronized void resumeMonitors() {
        List<LifecycleListener> errList = new ArrayList<LifecycleListener>();
        for (LifecycleListener listener : monitors) {
            try {
                listener.resume();
                MLog.d(listener.getClass().getSimpleName() + " resume.");
            } catch (Throwable e) {
                MLog.d(listener.getClass().getSimpleName() + " resume.", e);
                errList.add(listener);
            }
        }
        monitors.removeAll(errList);
    }

    /**
     * Same removal pattern as startMonitors, but successful pauses are not logged.
     */
    static synchronized void pauseMonitors() {
        List<LifecycleListener> errList = new ArrayList<LifecycleListener>();
        for (LifecycleListener listener : monitors) {
            try {
                listener.pause();
            } catch (Throwable e) {
                errList.add(listener);
            }
        }
        monitors.removeAll(errList);
    }

    /**
     * A null config only tears down the activity tracker. A non-null config adds monitors chosen
     * by its flags, starts them if the app is in the foreground, then installs method hooks.
     */
    private static void applyConfig(MonitorConfig config) {
        MLog.d("monitorConfig:" + config);
        boolean needContinue = false;
        if (config == null && configUpdater != null) {
            configUpdater.unhookAll();
            configUpdater = null;
        }
        if (config != null) {
            synchronized (monitors) {
                MonitorDispatcher.setConfig(config);
                if (!config.activityMonitor && configUpdater != null) {
                    configUpdater.unhookAll();
                    configUpdater = null;
                }
                if (config.frameMonitor) {
                    monitors.add(new LifecycleMonitor());
                    needContinue = true;
                }
                if (config.toastMonitor) {
                    if (toastMonitorClass == null) {
                        monitors.add(new DefaultToastMonitor());
                        needContinue = true;
                    } else {
                        try {
                            LifecycleListener ms = (LifecycleListener) toastMonitorClass.getConstructor().newInstance();
                            monitors.add(ms);
                            needContinue = true;
                        } catch (Exception e) {
                            MLog.d("don't new " + toastMonitorClass.getName());
                        }
                    }
                }
                // An HTTP monitor is wanted for network errors, business errors or a non-empty
                // dataCases list, but one is created only when a class was registered.
                if (config.netMonitor || config.businessErrorMonitor || (config.dataCases != null && config.dataCases.size() > 0)) {
                    if (httpMonitorClass != null) {
                        HttpMonitorBase monitor = null;
                        try {
                            monitor = (HttpMonitorBase) httpMonitorClass.getConstructor().newInstance();
                        } catch (Exception e) {
                            MLog.d("don't new " + httpMonitorClass.getName());
                        }
                        if (monitor != null) {
                            monitors.add(monitor);
                            // The HTTP monitor counts toward the behaviour uploader only when its
                            // static uploadBehavior switch is on.
                            if (HttpMonitorBase.uploadBehavior) {
                                needContinue = true;
                            }
                        }
                    }
                }
                if (config.memoryLeakMonitor) {
                    monitors.add(new ExceptionMonitor());
                    needContinue = true;
                }
                if (config.threadAlarmValue > 0) {
                    monitors.add(new ThreadCountMonitor(config.threadAlarmValue));
                    needContinue = true;
                }
                if (config.pssAlarmValue > 0) {
                    monitors.add(new MemoryMonitor(config.pssAlarmValue));
                    needContinue = true;
                }
                // BehaviorUploader is added once, after all the monitors that set needContinue, so
                // it comes after them in list order. The ANR, SAPI, traffic and SQL monitors below
                // do not trigger it.
                if (needContinue) {
                    monitors.add(BehaviorUploader.getInstance());
                }
                if (config.anrMonitor) {
                    monitors.add(new AnrMonitor(config.anrTimeout));
                }

                if (config.sapiMonitor) {
                    monitors.add(new SapiAuthHook());
                }

                if (config.trafficMonitor) {
                    monitors.add(FrameMonitor.getInstance());
                }

                // SQL monitoring needs both the flag and a positive time threshold. For example,
                // maxSqlExecTime 0 adds nothing.
                if (config.sqlMonitor && config.maxSqlExecTime > 0L) {
                    monitors.add(new SqlMonitor(config.maxSqlExecTime));
                }

                // In the background, the new monitors are added to the list but not started here.
                if (!ActivityState.isInBackground()) {
                    startMonitors();
                }
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.baidu.matt.action.enterbackground");
                filter.addAction("com.baidu.matt.action.enterforeground");
                getLocalBroadcastManager().registerReceiver(backgroundReceiver, filter);
            }
            if (apiMonitorEnable && config.methods != null) {
                // Runs outside the monitors lock. A JSON parse error here propagates to
                // updateConfig's Throwable catch and is only logged.
                MethodHookManager.installHooks(new JSONArray(config.methods), getParameterSerializer());
            }
        }
    }

    /**
     * Needs appContext from start. When offline it makes no request and registers
     * connectivityReceiver instead. When online it sends app, network and cuid info.
     */
    static void updateConfig() {
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            appContext.registerReceiver(connectivityReceiver, filter);
        } else {
            Map<String, String> info = new HashMap<String, String>(10);
            AppUtils.putAppInfo(info, appContext);
            NetworkUtils.putNetworkInfo(info, appContext);
            String uid = getCuid();
            if (uid != null) {
                info.put("cuid", uid);
            }
            MLog.d("appInfo = " + info);
            // Taken just before the request so the round trip can be halved below.
            long t = System.nanoTime();

            HttpURLConnection conn = HttpUtils.request("http://appm.example:8080/monitor/switch", info);
            if (conn != null) {
                try {
                    // A non-200 status is dropped silently, with no retry and no config change.
                    if (conn.getResponseCode() == 200) {
                        String resp = HttpUtils.readResponse(conn);
                        JSONObject jsonObj = new JSONObject(resp);
                        // The body is acted on only when "ret" is exactly 1.
                        if (jsonObj.has("ret") && jsonObj.getInt("ret") == 1) {
                            if (jsonObj.has("controlInfo")) {
                                JSONObject controlInfo = jsonObj.getJSONObject("controlInfo");
                                if (controlInfo.has("isWifiOnly")) {
                                    // Any isWifiOnly value other than 1, such as 0 or 2, turns
                                    // wifi-only off.
                                    if (controlInfo.getInt("isWifiOnly") == 1) {
                                        wifiOnly = true;
                                    } else {
                                        wifiOnly = false;
                                    }

                                }
                            }
                            if (jsonObj.has("time")) {
                                serverTime = jsonObj.getLong("time");
                                long newNTime = System.nanoTime();
                                // Assumes the server stamped its time at the midpoint of the round
                                // trip. For example, t = 1,000,000 ns and newNTime = 3,000,000 ns
                                // give nanoTime = 3,000,000 − 1,000,000 = 2,000,000.
                                nanoTime = newNTime - Math.round(0.5 * (newNTime - t));
                            }
                            if (jsonObj.has("caseList")) {
                                JSONArray caseList = jsonObj.getJSONArray("caseList");
                                applyConfig(new MonitorConfig(caseList));
                            }
                        }
                    }
                } catch (IOException e) {
                    // If the network is still up, the retry comes after 60 s and stops after the
                    // fifth failure. If the network has dropped, the rescheduled attempt gets zero
                    // delay.
                    if (NetworkUtils.isNetworkAvailable(appContext)) {
                        failCount++;
                        if (failCount < 5) {
                            scheduleUpdate(60 * 1000);
                        }
                    } else {
                        scheduleUpdate(0);
                    }
                } catch (Throwable e) {
                    MLog.d("updateConfig", e);
                } finally {
                    // Runs on every outcome that got a connection.
                    conn.disconnect();
                }
            }
        }
    }

    /**
     * Each call starts a new thread, and the delay in milliseconds is passed to
     * DelayedConfigUpdater.
     */
    static void scheduleUpdate(long delay) {
        new Thread(new DelayedConfigUpdater(delay)).start();
    }
}
