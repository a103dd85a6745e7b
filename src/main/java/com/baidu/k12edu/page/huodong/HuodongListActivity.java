/*
 * Shows a web page in a WebViewFragment below a clickable header. initViews reads and trims the
 * channel launch parameter, gives the web fragment its loading and error views and a page-finish
 * listener, then loads a URL carrying the session's bduss and the channel. logoutAndLogin clears
 * the SAPI session and opens its login screen.
 */
package com.baidu.k12edu.page.huodong;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.util.ParamUtil;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.main.personal.data.PersonalManager;
import com.baidu.k12edu.page.webview.WebViewConfig;
import com.baidu.k12edu.page.webview.WebViewFragment;
import com.baidu.k12edu.page.webview.callback.PageFinishListener;
import com.baidu.k12edu.page.webview.loadingstatusview.LoadingErrorView;
import com.baidu.k12edu.page.webview.loadingstatusview.LoadingView;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

/**
 * 活动列表页
 */

public class HuodongListActivity extends EducationActivity {
    private WebViewFragment webFragment;
    private RelativeLayout headerLayout;

    TextView titleView;
    /**
     * Trimmed channel launch parameter; stays null when the parameter is absent.
     */
    String channel;
    /**
     * Created with this activity at construction and passed to initWebView as its page-finish
     * listener.
     */
    private PageFinishListener loadingListener = new HuodongLoadListener(this);

    /**
     * Logs out before starting LoginActivity, so the login screen opens with the session cleared.
     */
    static void logoutAndLogin(HuodongListActivity activity) {
        SapiAccountManager.getInstance().logout();
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_huodong_list;
    }

    @Override
    protected final void initViews() {
        webFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.web_fragment);
        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        titleView = (TextView) findViewById(R.id.page_title);
        channel = ParamUtil.getParam(this, "channel");
        // Only a present value is trimmed; null is kept as null.
        if (channel != null) {
            channel = channel.trim();
        }

        headerLayout.setOnClickListener(new HeaderClickListener(this));

        WebViewConfig helper = new WebViewConfig();
        helper.setLoadingErrorView(new LoadingErrorView(this));
        helper.setLoadingView(new LoadingView(this));
        // The web fragment must be set up with its status views and callbacks before loadPage;
        // its own bridge answers the page's prompts (login, open a page).
        webFragment.initWebView(helper, null, null, loadingListener, null, buildLoadingUrl());
        webFragment.loadPage();
    }

    /**
     * bduss holds the session's value only when PersonalManager reports a login and a session
     * exists; otherwise it stays empty. A null channel is concatenated as the text null. E.g.
     * bduss abc and channel x give the base address followed by ?bduss=abc&channel=x.
     */
    private String buildLoadingUrl() {
        final String baseUrl = "https://huodong.example/apps/lotterylist";
        final String paramBduss = "bduss";
        final String paramChannel = "channel";

        PersonalManager checker = new PersonalManager();
        String bduss = "";
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        if (checker.isLogin() && account != null) {
            bduss = account.bduss;
        }

        return baseUrl + "?" + paramBduss + "=" + bduss + "&" + paramChannel + "=" + channel;
    }
}
