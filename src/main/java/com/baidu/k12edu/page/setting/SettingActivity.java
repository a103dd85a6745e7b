/*
 * Settings screen that wires each row to one shared SettingClickListener, which calls back into
 * the activity's package-private methods. The cache row runs a loop of callbacks: a size query
 * goes through CacheSizeCallback to the main thread to update the label and hide the spinner. A
 * delete goes through CacheDeleteCallback, which starts a new size query. Logging out goes through
 * a reused confirm dialog whose listeners act on this activity's fields, and opening the app store
 * sets a flag that onResume turns into a single reward event when the user comes back.
 */
package com.baidu.k12edu.page.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.event.ResourceEvent;
import com.baidu.k12edu.main.personal.data.PersonalManager;
import com.baidu.k12edu.page.about.AboutActivity;
import com.baidu.k12edu.page.debugmode.DebugModeActivity;
import com.baidu.k12edu.page.learnpath.LearnPathActivity;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;
import com.baidu.k12edu.page.web.WebViewActivity;
import com.baidu.k12edu.widget.dialog.EffectDialog;
import com.baidu.mobstat.StatService;
import com.baidu.ufosdk.UfoSDK;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

public class SettingActivity extends EducationActivity {

    private static final String TAG = "SettingActivity";

    private static final String SURVEY_URL = "http://survey.example/topic/mitiuerredirect.html";
    private static final String MARKET_URL_PREFIX = "market://details?id=";

    private ImageView backButton;
    private TextView titleText;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout scoreUsLayout;
    private RelativeLayout learnPathLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout debugViewLayout;
    private RelativeLayout surveyLayout;
    private RelativeLayout userCacheLayout;
    /**
     * Package-private so that LogoutClickListener can hide it after logging out.
     */
    TextView logoutText;
    /**
     * Created on first use by showLogoutDialog and kept for later shows. onDestroy closes it and
     * drops the reference only when it is still showing.
     */
    EffectDialog logoutDialog = null;
    private ProgressBar cacheProgressBar;

    private View debugDivider;

    /**
     * Shared with SettingClickListener and LogoutClickListener, which call its cache delete and
     * logout directly.
     */
    PersonalManager accountManager = new PersonalManager();

    /**
     * Set only once the app-store intent has started without throwing, and cleared by onResume
     * after it posts the rating event.
     */
    private boolean scoreUsPending = false;

    /**
     * Written by CacheSizeUpdater on the main thread with each size result.
     */
    TextView cacheSizeText;

    /**
     * One listener serves every clickable view and tells them apart by view id.
     */
    private View.OnClickListener clickListener = new SettingClickListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        backButton = (ImageView)findViewById(R.id.iv_back_btn);
        backButton.setOnClickListener(clickListener);

        titleText = (TextView)findViewById(R.id.tv_title);
        titleText.setOnClickListener(clickListener);

        cacheProgressBar = (ProgressBar)findViewById(R.id.progressBar_user_cache);

        aboutUsLayout = (RelativeLayout)findViewById(R.id.rl_about_us);
        scoreUsLayout = (RelativeLayout)findViewById(R.id.rl_score_us);
        feedbackLayout = (RelativeLayout)findViewById(R.id.rl_feedback);
        logoutText = (TextView)findViewById(R.id.tv_logout);
        userCacheLayout = (RelativeLayout)findViewById(R.id.rl_user_cache);
        surveyLayout = (RelativeLayout)findViewById(R.id.rl_survey);
        cacheSizeText = (TextView)findViewById(R.id.tv_user_cachesize);
        debugViewLayout = (RelativeLayout)findViewById(R.id.rl_dubug_view);
        debugDivider = findViewById(R.id.diliver_debug);
        learnPathLayout = (RelativeLayout)findViewById(R.id.rl_learn_path);
        aboutUsLayout.setOnClickListener(clickListener);
        scoreUsLayout.setOnClickListener(clickListener);
        feedbackLayout.setOnClickListener(clickListener);
        logoutText.setOnClickListener(clickListener);
        userCacheLayout.setOnClickListener(clickListener);
        surveyLayout.setOnClickListener(clickListener);

        // Logout is offered only when the user is logged in at the time the views are built. It is
        // not checked again on resume.
        if (isLoggedIn()) {
            logoutText.setVisibility(android.view.View.VISIBLE);
        } else {
            logoutText.setVisibility(android.view.View.GONE);
        }

        // The debug and learning-path rows and their dividers keep the visibility the layout gives
        // them unless the config is initialized, and their click listeners are attached only in
        // this case.
        if (AppConfig.initialized) {
            findViewById(R.id.learnpathdiliver).setVisibility(android.view.View.VISIBLE);
            debugViewLayout.setVisibility(android.view.View.VISIBLE);
            debugDivider.setVisibility(android.view.View.VISIBLE);
            learnPathLayout.setVisibility(android.view.View.VISIBLE);
            learnPathLayout.setOnClickListener(clickListener);
            debugViewLayout.setOnClickListener(clickListener);
        }

        // Starts the first size query without showing the spinner. The label is filled in
        // asynchronously by CacheSizeCallback.
        refreshCacheSize();
    }

    public void onResume() {
        super.onResume();

        // Coming back from the app store after a rating attempt posts a REMARK resource event.
        // Resetting the flag stops later resumes, such as a return from About, from posting it
        // again.
        if (scoreUsPending) {
            de.greenrobot.event.EventBus.getDefault().post(
                    new ResourceEvent(this.getClass(), TaskListEntity.RESOURCE.REMARK,
                            1, true));
            scoreUsPending = false;
        }
    }

    final void showCacheProgress() {
        // Both spinner toggles skip the call when findViewById found no progress bar.
        if (cacheProgressBar != null) {
            cacheProgressBar.setVisibility(android.view.View.VISIBLE);
        }
    }

    final void hideCacheProgress() {
        if (cacheProgressBar != null) {
            cacheProgressBar.setVisibility(android.view.View.GONE);
        }
    }

    private boolean isLoggedIn() {
        return accountManager.isLogin();
    }

    final void openFeedback() {
        // The feedback SDK's colours, and the user name when logged in, are set before its FAQ
        // intent is built and started.
        UfoSDK.setTextColor(getResources().getColor(R.color.color_ffffffff));
        UfoSDK.setRightBtnTextColor(getResources().getColor(R.color.color_ffffffff));
        if (isLoggedIn()) {
            UfoSDK.setCurrentUserName(accountManager.getUserName());
        }
        startActivity(UfoSDK.getStartFaqIntent(this));

        // 延迟调整反馈页面的布局
        Handler handler = new Handler();
        // The Handler is bound to this thread's looper, so the layout fix runs on the main thread
        // 100 ms later, giving the started screen time to come to the front. Nothing checks that
        // it has.
        handler.postDelayed(new LayoutFixRunnable(this), 100);
    }


    // 通过反射取得当前未暂停的Activity
    public static Activity getCurrentActivity(){
        // Walks the framework's internal ActivityThread records by reflection. It returns the
        // activity of the first record whose paused flag is false, in the map's iteration order.
        Activity currentActivity=null;
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(
                    null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (final Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    currentActivity = (Activity) activityField.get(activityRecord);
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        // Stays null when no record is unpaused, or when any reflective step throws, because every
        // exception is caught and only printed.
        return currentActivity;
    }



    final void onScoreUsClick() {
        try {
            // Appends this app's own package name to the market prefix, so the store opens on this
            // app's page.
            String marketAppUrl = MARKET_URL_PREFIX + getPackageName();
            Logger2.log(TAG, "onScoreUsClick, marketAppUrl:" + marketAppUrl);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(marketAppUrl));
            startActivity(intent);

            // Reached only when startActivity returned, so onResume rewards only a store launch
            // that actually happened.
            this.scoreUsPending = true;

        } catch (Exception e) {
            // An exception from building or starting the intent, such as no app handling the
            // market URI, falls back to a toast. A failure while showing that toast is only
            // logged.
            Logger2.log(TAG, e.getMessage());
            try {
                this.showToast(getString(R.string.not_install_app_store));
            } catch (Exception e1) {
                Logger2.log(TAG, "WTF, crash ge mao xian a!!!");
            }
        }		
		
		// The statistics event is recorded whether or not the store opened.
		StatService.onEvent(this, "scoreus", "scoreus");
    }

    final void openAbout() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    final void onLogoutClick() {
        showLogoutDialog();
    }

    final void openSurvey() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", getString(R.string.survey));
        intent.putExtra("url", SURVEY_URL);
        intent.putExtra("is_can_goback", false);
        startActivity(intent);
    }

    final void openDebugMode() {
        Intent intent = new Intent(this, DebugModeActivity.class);
        startActivity(intent);
    }

    private void showLogoutDialog() {
        // The dialog is built once and reused. Its title, texts and both listeners are set again
        // before every show.
        if (logoutDialog == null) {
            logoutDialog = new EffectDialog(this);
        };
        logoutDialog.setTitleText(getString(R.string.logout_tips))
                .setBodyText(getString(R.string.logout_tips_warning))
                .setConfirmText(getString(R.string.exit))
                .setConfirmListener(new LogoutClickListener(this))
                .setCancelListener(new DismissClickListener(this));

        logoutDialog.show();
    }

    final void refreshCacheSize() {
        // Results arrive through CacheSizeCallback. This method does not show the spinner itself,
        // so a spinner shown by a cache-clear click stays visible until this query answers.
        this.accountManager.getCacheSize(new CacheSizeCallback(this));
    }

    @Override
    public void onDestroy() {
        try {
            // Closes a dialog that is still showing before the activity is torn down. Any
            // exception here is printed, so super.onDestroy still runs.
            if ((logoutDialog != null) && logoutDialog.isShowing()) {
                logoutDialog.dismiss();
                logoutDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    public void openLearnPath() {
        Intent intent = new Intent(this, LearnPathActivity.class);
        startActivity(intent);
    }

}
