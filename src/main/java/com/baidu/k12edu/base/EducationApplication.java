package com.baidu.k12edu.base;

import android.app.Activity;

import com.baidu.activityutil.ActivityUtilAgent;
import com.baidu.commonx.base.app.BaseApplication;
import com.baidu.k12edu.app.ActivityStack;
import com.baidu.k12edu.autoclickrecord.listener.ListenerManager;
import com.baidu.k12edu.base.config.common.entity.AccountSession;
import com.baidu.k12edu.protect.ProtectUtils;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.two.activityutil.ActivityUtilAgent2;
import com.baidu.zuowen.base.MyBaseApplication;

/**
 * The app object (the manifest names it). BaseApplication.onCreate makes it the one instance that
 * every getInstance() returns, then initialize() runs the start duties.
 */
public class EducationApplication extends MyBaseApplication {

    /** The ids the sign-in SDK is started with (the app's own are not part of the tree). */
    public static final String SAPI_PRODUCT_LINE_ID = "YOUR_PRODUCT_LINE_ID";
    public static final String SAPI_WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String SAPI_SPEECH_APP_STRING = "YOUR_SPEECH_APP_STRING";

    /** Whether the detail pages have asked for login once in this run. */
    private boolean hasShowLoginDialogInDetailPage = false;

    @Override
    public void initialize() {
        initSapiAccount();
        SapiAccountManager.registerReceiveShareListener(new ReceiveShareHandler(this));
        SapiAccountManager.registerSilentShareListener(new SilentShareHandler(this));
        ProtectUtils.initProtectData(this);
    }

    /** Starts the sign-in SDK with the app's ids; run again when another app shares its sign-in. */
    public void initSapiAccount() {
        SapiAccountManager.getInstance().init(this,
                new SapiConfiguration(SAPI_PRODUCT_LINE_ID, SAPI_WX_APP_ID, SAPI_SPEECH_APP_STRING));
    }

    public static EducationApplication getInstance() {
        return (EducationApplication) BaseApplication.getInstance();
    }

    public static String getAppString(int resId) {
        return getResString(resId);
    }

    public static String getResourceString(int resId) {
        return getResString(resId);
    }

    public static String getStringById(int resId) {
        return getResString(resId);
    }

    public static int getColorById(int colorId) {
        return getInstance().getResources().getColor(colorId);
    }

    public static int getColor2(int colorId) {
        return getColorById(colorId);
    }

    public void setHasShowLoginDialogInDetailPage(boolean shown) {
        hasShowLoginDialogInDetailPage = shown;
    }

    public boolean getHasShowLoginDialogInDetailPage() {
        return hasShowLoginDialogInDetailPage;
    }

    /**
     * Attaches the click recorders that the stored common config switches on: the click agent
     * when auto-click work is on, the second (recording and upload) agent when its flag is on.
     */
    public void setAutoClickRecordListener() {
        AccountSession config = AccountSession.getCommonConfigEntity();
        if (config == null) {
            return;
        }
        if (config.isAutoClickWork) {
            ActivityUtilAgent.getInstance().setAutoClickRecordListener(ListenerManager.getInstance().getClickListener());
            ActivityUtilAgent.getInstance().init(this);
        }
        if (config.isAutoClickApplyTwoWorkNow) {
            ActivityUtilAgent2.getInstance().setAutoClickRecordListener(ListenerManager.getInstance().getConfigListener());
            ActivityUtilAgent2.getInstance().init(this);
        }
    }

    /** Stops the click agent's scanning and drops the second agent's records. */
    public void stopAutoClickRecord() {
        ActivityUtilAgent.getInstance().stopScanThread();
        ActivityUtilAgent2.getInstance().quit();
    }

    /** Leaves the app: the screens still on the stack are finished and the stack is let go. */
    public void exit() {
        ActivityStack stack = ActivityStack.getInstance();
        for (Activity activity; (activity = stack.getTopActivity()) != null; ) {
            stack.popActivity(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        stack.release();
    }
}
