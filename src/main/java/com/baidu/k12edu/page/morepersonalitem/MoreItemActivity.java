/*
 * Drives the more-items page, a list of entries that each open another screen or web page.
 * initViews binds the rows and routes their clicks to onClick, which starts the target page and
 * records statistics. The teach-book and invite entries need a login; without one they log the
 * account out and open LoginActivity instead. The page adds itself as a login listener in
 * initViews and removes itself in onDestroy, and each login outcome posts a LoginStateEvent and
 * registers push. Every onResume refreshes the circle permission through CircleStatusCallback.
 */
package com.baidu.k12edu.page.morepersonalitem;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.plugin.ArticleNavigator;
import com.baidu.k12edu.plugin.PluginUserManager;
import com.baidu.k12edu.main.personal.data.PersonalManager;
import com.baidu.k12edu.page.game.H5GameActivity;
import com.baidu.k12edu.page.gufen.GufenActivity;
import com.baidu.k12edu.page.hot.HotActivity;
import com.baidu.k12edu.page.invite.InviteActivity;
import com.baidu.k12edu.page.meiwen.MeiwenActivity;
import com.baidu.k12edu.page.setting.SettingActivity;
import com.baidu.k12edu.page.shenti.ShentiActivity;
import com.baidu.k12edu.page.webview.webactivity.CommonWebActivity;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.k12edu.widget.toast.MessageToast;
import com.baidu.kspush.KsPushServiceManager;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.zuowen.common.utils.Logger2;

import de.greenrobot.event.EventBus;

public class MoreItemActivity extends EducationActivity implements View.OnClickListener,
LoginActivity.ILoginListener {

    private static String TAG = "MoreItemActivity";

    private TextView titleView;
    /**
     * Package-visible so CircleStatusCallback can show or hide it.
     */
    RelativeLayout circleLayout;   // 用户圈
    private TextView meiwenView;  //美文阅读
    private TextView teachBookView;  //补充教材
    private TextView shentiView;
    private TextView hotRankView; // 热词排行
    private TextView gufenView;
    private TextView huodongView;
    private TextView inviteView;
    private TextView gameView;

    /**
     * Created by loadCircle on the first resume and reused on later ones.
     */
    private PersonalSettingsManager circleModel; // 控制用户圈

    /**
     * Used only to answer isLoggedIn for the entries that need a login.
     */
    private PersonalManager loginChecker = new PersonalManager();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_more_item;
    }

    @Override
    protected void initViews() {
        // titlebar
        titleView = (TextView) findViewById(R.id.tv_titlebar_title);
        findViewById(R.id.iv_titlebar_back).setOnClickListener(this);
        findViewById(R.id.tv_titlebar_title).setOnClickListener(this);
        titleView.setText(getString(R.string.moreitem));
        // circle
        circleLayout = (RelativeLayout) findViewById(R.id.rl_user_circle);
        meiwenView = (TextView) findViewById(R.id.tv_daily_meiwen);
        teachBookView = (TextView) findViewById(R.id.tv_teach_book);
        shentiView = (TextView) findViewById(R.id.tv_shenti);

        hotRankView = (TextView) findViewById(R.id.tv_hot_rank);
        gufenView = (TextView) findViewById(R.id.tv_gaokao_gufen);

        huodongView = (TextView) findViewById(R.id.tv_huodong_view);
        inviteView = (TextView) findViewById(R.id.tv_invide_friend_view);
        gameView = (TextView) findViewById(R.id.tv_game_view);


        circleLayout.setOnClickListener(this);
        meiwenView.setOnClickListener(this);
        teachBookView.setOnClickListener(this);
        shentiView.setOnClickListener(this);
        hotRankView.setOnClickListener(this);


        gufenView.setOnClickListener(this);

        gufenView.setOnClickListener(this);
        huodongView.setOnClickListener(this);

        inviteView.setOnClickListener(this);
        gameView.setOnClickListener(this);

        // Plugin setup starts asynchronously here; nothing in this class waits for it to finish.
        PluginUserManager.getInstance().initPluginsAsync();
        // Paired with removeListener in onDestroy; this page's onLoginSuccess and onLoginFailed
        // handle the login outcomes.
        LoginActivity.addListener(this);

        hideCircleDot();
    }

    /**
     * 隐藏用户圈 dot
     */
    private void hideCircleDot(){
        // Stores true under is_show_circle_dot and hides the dot view, every time the page is
        // built.
        StorageFactory.getStorage().putBoolean("is_show_circle_dot", true);
        findViewById(R.id.iv_user_circle_dot).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the circle permission again on each resume, so the row's visibility follows the
        // latest server answer when the user returns.
        loadCircle();
    }

    @Override
    public void onClick(View v) {
        Intent intent ;
        // Cases match on view id; an id with no case does nothing.
        switch (v.getId()) {
            case R.id.iv_titlebar_back:
            case R.id.tv_titlebar_title:
                finish();
                break;

            case R.id.rl_user_circle:
                // The circle row only shows a maintenance toast and opens nothing.
                MessageToast.showMessage(SettingActivity.getCurrentActivity(), "圈子在维护中！！", Toast.LENGTH_SHORT).show();
                break;

            case R.id.tv_daily_meiwen:
                // ArticleNavigator decides how the article page opens; this page only passes
                // itself as the context.
                new ArticleNavigator().openMeiwen(this);
                break;

            case R.id.tv_teach_book:
                // Without a login the session is cleared and the login page opened, and the book
                // exchange page is not started.
                if (!isLoggedIn()) {
                    logoutAndLogin();
                    break;
                }

                StatisticsUtils.onEventWithJson("teachbookclick", NLogConstants.param3162, (JSONObject) null);
                intent = new Intent(this, CommonWebActivity.class);
                // CommonWebActivity gets the page address through the url extra.
                intent.putExtra("url", UrlConstants.SUPPLEMENTARY_BOOKS_EXCHANGE_URL);
                startActivity(intent);
                break;

            case R.id.tv_shenti:
                StatService.onEvent(this, "enterShentiNumFromPersonal",
                        getString(R.string.stat_enter_shenti_click_num_from_personal));

                StatisticsUtils.onEventWithJson("enterShentiNumFromPersonal", NLogConstants.param3169, (JSONObject) null);

                startActivity(new Intent(this, ShentiActivity.class));
                break;

            case R.id.tv_hot_rank:  // 热词排行
                startActivity(new Intent(this, HotActivity.class));
                StatService.onEvent(this, "hotClickNum", getString(R.string.stat_hot_click_num));

                StatisticsUtils.onEventWithJson("hotClickNum", NLogConstants.param3163, (JSONObject) null);
                break;

            case R.id.tv_gaokao_gufen:
                startActivity(new Intent(this, GufenActivity.class));
                StatService.onEvent(this, "gufenClickNum", getString(R.string.stat_gufen_click_num));

                // This event carries ctj_common_param_1 set to 3 in its JSON payload, while every
                // other event in this switch passes null.
                JSONObject json3 = new JSONObject();
                json3.put("ctj_common_param_1", "3");
                StatisticsUtils.onEventWithJson("gufenClickNum", NLogConstants.param3229, json3);
                break;

            case R.id.tv_huodong_view:
                intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("url", UrlConstants.ACTION_LIST_URL);
                // needbduss is set to false only for this entry; the teach-book web entry leaves
                // it unset.
                intent.putExtra("needbduss", false);
                startActivity(intent);

                StatService.onEvent(this, "huodongClickNum", getString(R.string.stat_huodong_click_num));
                StatisticsUtils.onEventWithJson("huodongClickNum", NLogConstants.param3165, (JSONObject) null);
                break;

            case R.id.tv_invide_friend_view:

                if (isLoggedIn()) {
                    StatisticsUtils.onEventWithJson("invitefriend", NLogConstants.param3166, (JSONObject) null);
                    startActivity(new Intent(this, InviteActivity.class));
                } else {
                    logoutAndLogin();
                }
                break;

            case R.id.tv_game_view:
                StatisticsUtils.onEventWithJson("h5gameclick", NLogConstants.param3167, (JSONObject) null);
                startActivity(new Intent(this, H5GameActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the addListener call made in initViews.
        LoginActivity.removeListener(this);
        super.onDestroy();
    }

    private boolean isLoggedIn() {
        return this.loginChecker.isLogin();
    }

    /**
     * Logs out before opening LoginActivity, so the login page starts with no session.
     */
    private void logoutAndLogin() {
        SapiAccountManager.getInstance().logout();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onLoginSuccess() {
        Logger2.debugTag(TAG, "onLoginSuccess");
        // Posts state 1 for success; onLoginFailed posts 2 for failure.
        EventBus.getDefault().post(new LoginStateEvent(getClass(), 1));
        registerPush();
    }

    @Override
    public void onLoginFailed() {
        Logger2.debugTag(TAG, "onLoginFailed");
        EventBus.getDefault().post(new LoginStateEvent(getClass(), 2));
        // Push is registered after a failed login too, and registerPush then sends an empty bduss
        // when there is no session.
        registerPush();
    }


    /**
     * The result arrives in CircleStatusCallback, which sets circleLayout's visibility and stores
     * the status.
     */
    private void loadCircle() {
        if (this.circleModel == null) {
            this.circleModel = new PersonalSettingsManager();
        }

        this.circleModel.gotoCircle(new CircleStatusCallback(this));
    }

    private void registerPush() {

        // Defaults to empty when there is no session or it has no bduss, so register always gets a
        // non-null value.
        String bduss = "";
        SapiAccount sapiSession = SapiAccountManager.getInstance().getSession();
        if (sapiSession != null && sapiSession.bduss != null) {
            bduss = sapiSession.bduss;
        }
        KsPushServiceManager.register(bduss, "");
    }

    /**
     * Starts MeiwenActivity with no article extra, so that page reads today's stored article, then
     * records articleClickNum.
     */
    private void openMeiwenPage() {
        Intent intent = new Intent(this, MeiwenActivity.class);
        startActivity(intent);
        StatisticsUtils.onEventWithJson("articleClickNum", NLogConstants.param3284, (JSONObject) null);
    }
}
