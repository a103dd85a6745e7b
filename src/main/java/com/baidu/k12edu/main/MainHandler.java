/*
 * Runs the main screen's start-up steps as handler messages on the activity. MSG_INIT_VIEWS builds
 * the three page fragments and the pager adapter, applies the intent's tab and push uri, and
 * registers GlobalLayoutListener. That listener later sends message 1 for the template check,
 * background tasks and push start. The other messages load assets and register the activity on
 * EventBus, fetch task data, or start the push services, each working on the activity's fields
 * directly.
 */
package com.baidu.k12edu.main;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.ViewTreeObserver;

import com.baidu.android.pushservice.PushManager;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.main.adapter.PageAdapter;
import com.baidu.k12edu.main.paper.MainPaperFragment;
import com.baidu.k12edu.main.personal.PersonalFragment;
import com.baidu.k12edu.main.point.NewPointFragment;
import com.baidu.k12edu.page.splash.splashimage.TemplateUpdateManager;
import com.baidu.k12edu.page.taskcenter.task.TaskCenterManager;
import com.baidu.k12edu.push.PushReceiver;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.kspush.KsPushServiceManager;
import com.baidu.kspush.common.AppUtil;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

class MainHandler extends Handler {

    /**
     * The activity that every case uses; GlobalLayoutListener also reaches the activity and its
     * pager through this field.
     */
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case MainActivity.MSG_INIT_VIEWS:
                // Capacity 3 matches the three fragments added below, in the order point, paper,
                // personal.
                ArrayList<Fragment> fragments = new ArrayList<Fragment>(3);
                activity.pointFragment = new NewPointFragment();
                fragments.add(activity.pointFragment);
                activity.paperFragment = new MainPaperFragment();
                fragments.add(activity.paperFragment);
                activity.personalFragment = new PersonalFragment();
                fragments.add(activity.personalFragment);
                PageAdapter adapter = new PageAdapter(activity.getSupportFragmentManager(), fragments);
                activity.viewPager.setAdapter(adapter);
                activity.handleTabPosition(activity.getIntent());
                activity.handlePushUri(activity.getIntent());

                // 监听布局变化事件
                ViewTreeObserver vto = activity.viewPager.getViewTreeObserver();
                // Tab selection is deferred to the first global layout, and that listener sends
                // message 1, so case 1 runs only after the pager has laid out.
                vto.addOnGlobalLayoutListener(new GlobalLayoutListener(this));

                activity.shouldShowSubjectWelcome();
                break;
            // The literal 1 is the value GlobalLayoutListener sends. Because switch labels must be
            // distinct, none of the MainActivity message constants used here can equal 1.
            case 1:
                // 下载模版
                TemplateUpdateManager templateUpdateManager =
                        new TemplateUpdateManager(activity, (new NetworkDao()).getRequestQueue(),
                                AppConfig.TEMPLATE_DIR);
                // A fresh TemplateUpdateManager with a new NetworkDao request queue is built each
                // time this message is handled, using AppConfig.TEMPLATE_DIR.
                templateUpdateManager.checkTemplateUpdate();

                activity.startBackgroundTasks();

                // 请求：百度PUSH服务
                PushManager.startWork(activity.getApplicationContext(), 0, "YOUR_PUSH_API_KEY");

                break;
            case MainActivity.MSG_CHECK_UPDATE:
                PersonalAssetsManager.getInstance().loadAssets();
                TaskCenterManager.getInstance().register();
                // The activity only receives EventBus events once this message is handled.
                // Greenrobot EventBus rejects a second registration of the same subscriber, so
                // this case should run once per registration.
                EventBus.getDefault().register(activity);
                break;

            case MainActivity.MSG_INIT_DATA:
                activity.fetchTaskData();
                break;

            case MainActivity.MSG_INIT_PAGE:
                // 考吧push以及服务端push上报
                SapiAccount account = SapiAccountManager.getInstance().getSession();
                // Stays empty when there is no session or its bduss is null, so pull always gets a
                // non-null string.
                String bduss = "";
                if (account != null && account.bduss != null) {
                    bduss = account.bduss;
                }

                try {
                    // The push service manager is created only while AppUtil has no application,
                    // so handling this message again does not create it twice.
                    if (AppUtil.getApplication() == null) {
                        KsPushServiceManager.create(activity.getApplication(), "miti",
                                ScreenUtils.getVersionCode(activity) + "", ScreenUtils.getVersionName(activity));
                    }
                    KsPushServiceManager.startWork();
                    // A later sign-in registers the push again with the new session's bduss.
                    com.baidu.k12edu.push.PushManager.getInstance().registerLoginListener();
                    // 离线练习提醒
                    PushReceiver.startAlarmManager(activity.getApplicationContext());
                    KsPushServiceManager.pull(true, bduss, true);

                    activity.reportPushReceived();
                } catch (Throwable t) {
                    ExceptionUploader.getInstance().uploadDetailMessage("MainActivity-onCreate()", t.getMessage());
                    t.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

}
