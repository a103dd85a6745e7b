/*
 * Runs the splash screen's startup steps one message at a time. Each message code posted by
 * SplashActivity selects one step: initializing managers or the application, loading a hot-fix
 * patch, reporting the start, loading log and channel settings, or requesting the splash image.
 * The handler only dispatches, so the order and timing of steps come from whoever posts the
 * messages, and codes not listed here are ignored.
 */
package com.baidu.k12edu.page.splash;

import android.os.Handler;
import android.os.Message;

import com.baidu.commonx.ulog.ULogConfigManager;
import com.baidu.commonx.util.ApplicationInitializer;
import com.baidu.commonx.util.update.UpdateChannelManager;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.splash.manager.BPatchManager;
import com.baidu.k12edu.page.splash.splashimage.SplashImageLoader;

/**
 * Built with the no-argument Handler constructor, so messages run on the looper of the thread that
 * creates it.
 */
class SplashHandler extends Handler {

    /**
     * Strong reference to the activity, used for its methods, its application context and its
     * image listener.
     */
    final SplashActivity activity;

    SplashHandler(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SplashActivity.MSG_INIT_MANAGERS:
                activity.initManagers();
                break;
            case SplashActivity.MSG_INIT_APPLICATION:
                ApplicationInitializer.init(EducationApplication.getInstance());
                break;
            case SplashActivity.MSG_LOAD_PATCH:
                //执行热修
                BPatchManager bPatchManager = new BPatchManager();
                // A new manager is made per message. It checks storage, reads the stored patch
                // config and queues a remote config request, so the patch itself is applied later
                // from a network callback.
                bPatchManager.loadApatch(activity.getApplicationContext());
                break;
            case SplashActivity.MSG_REPORT_APP_START:
                activity.reportAppStart();
                break;
            case SplashActivity.MSG_LOAD_LOG_CONFIG:
                // ulog
                ULogConfigManager ulogConfigManager = new ULogConfigManager();
                ulogConfigManager.loadConfig(activity.getApplicationContext());
                // 版本、渠道变化统计
                UpdateChannelManager.getInstance().loadChannel();
                break;
            case SplashActivity.MSG_LOAD_SPLASH_IMAGE:
                RequestParams params = CommonParams.buildRequestParams(true, true);
                // The form id selects the splash jump config, and the text of the common request
                // params follows the ampersand.
                String url = UrlConstants.FORM_URL + "id=android_splash_jump_config&" + params.toString();
                SplashImageLoader loader = new SplashImageLoader(activity.getApplicationContext(),
                        new NetworkDao().getRequestQueue(), url,
                        AppConfig.SPLASH_IMAGE_DIR,
                        "k12", activity.imageListener);
                // The request goes through a new NetworkDao's queue, and results reach
                // activity.imageListener.
                loader.loadSplashImage();
                break;
        }
    }
}
