/*
 * Hosts an estimate page in a pull-to-refresh web view, with a title bar, loading and retry
 * overlays, and a share dialog. initViews binds the views and wires listener objects that hold
 * this activity. It then registers on the EventBus, shows the loading overlay and calls the
 * subclass hooks loadData and refreshData; onNewIntent repeats those last three steps. The
 * SapiAccountManager session supplies the BDUSS value used in cookie strings and in detail URLs on
 * the school.example domain. Login-state and share-result events arrive on the main thread, and
 * onDestroy unregisters from the bus.
 */
package com.baidu.k12edu.page.gufen;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.ShareResultEvent;
import com.baidu.k12edu.event.UserStateEvent;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.page.gufen.widget.GufenPullToRefreshWebview;
import com.baidu.k12edu.page.kaoti.widget.ShareDialog;
import com.baidu.k12edu.share.ShareHelper;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import java.util.Locale;
import java.util.Timer;

/**
 * 估分进入页的代码
 */
public abstract class GufenBaseActivity extends EducationActivity {
    //管理分享动作的对话框
    protected ShareDialog shareDialog;

    protected Timer timer;
    protected boolean paused;

    // Web处理器
    private WebChromeHandler chromeClient = new WebChromeHandler(this);
    /**
     * Both handlers hold this activity and are attached to the web view in initViews; setWebClient
     * can later swap in another page client.
     */
    private WebViewHandler webViewClient = new WebViewHandler(this);

    // 参数
    protected String baseUrl = "http://miti.school.example/estimate/";

    protected RelativeLayout loadingLayout;
    protected RelativeLayout retryLayout;
    protected RelativeLayout shareLayout;
    protected TextView titleText;
    protected ImageView shareButton;
    protected ImageView backButton;
    protected GufenPullToRefreshWebview webContainer;
    /**
     * The refreshable view inside webContainer, so it is null until initViews runs; handleBack and
     * setWebClient check for that.
     */
    protected GufenWebView webView;

    // 是否允许后退
    protected boolean canGoBackInWeb = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gufen;
    }

    /**
     * The fields are bound before showLoading runs, because showLoading reads loadingLayout, which
     * is null until it is set here.
     */
    @Override
    protected void initViews() {
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loadingview);
        retryLayout = (RelativeLayout) findViewById(R.id.rl_emptyview);
        retryLayout.setOnClickListener(new RetryClickListener(this));
        shareLayout = (RelativeLayout) findViewById(R.id.rl_title);
        backButton = (ImageView) findViewById(R.id.iv_back_btn);
        backButton.setOnClickListener(new BackClickListener(this));
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setOnClickListener(new HeaderClickListener(this));
        shareButton = (ImageView) findViewById(R.id.iv_share);
        shareButton.setOnClickListener(new ShareClickListener(this));
        webContainer = (GufenPullToRefreshWebview) findViewById(R.id.wv_gufen);
        webContainer.setOnRefreshListener(new PullRefreshListener(this));
        // The cast requires the container's refreshable view to be a GufenWebView.
        webView = (GufenWebView)webContainer.getRefreshableView();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);

        // 登录处理
        de.greenrobot.event.EventBus.getDefault().register(this);
        showLoading();
        loadData();
        refreshData();
    }

    /**
     * Runs after loadData in initViews and onNewIntent, again on a type 1 user-state event, and
     * after logoutAndRefresh.
     */
    protected abstract void refreshData();

    protected abstract void loadData();

    protected final void reloadWebView() {
        webView.reload();
    }

    /**
     * Returns null when there is no session; otherwise a cookie carrying the session BDUSS, scoped
     * to school.example and the root path.
     */
    protected static String getBdussCookie() {
        SapiAccount sa = SapiAccountManager.getInstance().getSession();
        return (sa == null) ? null : "BDUSS=" + sa.bduss + ";domain=school.example;path=/";
    }

    /**
     * 生成分享内容
     */
    protected final ShareContent buildShareContent(MediaType type) {
        // Matches the media type by its toString value, ignoring case; any other type keeps the
        // default "weixin".
        String channel = "weixin";
        if (MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(type.toString())) {
            channel = "weixin";
        } else if (MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(type.toString())) {
            channel = "weixintimeline";
        } else if (MediaType.QQFRIEND.toString().equalsIgnoreCase(type.toString())) {
            channel = "qq";
        } else if (MediaType.QZONE.toString().equalsIgnoreCase(type.toString())) {
            channel = "qzone";
        } else if (MediaType.SINAWEIBO.toString().equalsIgnoreCase(type.toString())) {
            channel = "weibo";
        }
        // '?' is added only when baseUrl has none. For example, a base without a query plus
        // QQFRIEND gives base + "?&from=qq".
        String qid = baseUrl + ((baseUrl.indexOf("?") >= 0) ? "" : "?") + "&from=" + channel;
        ShareContent shareContent = new ShareContent(getString(R.string.gufen_share_title),
                getString(R.string.gufen_share_content), qid);
        new StringBuilder("buldShareContent, shareContent:").append(shareContent.getLinkUrl());
        return shareContent;
    }

    /**
     * 网页允许后退时交给网页的onGoBack处理，否则关闭页面
     */
    protected void handleBack() {
        // Once markWebGoBack has been called, back runs the page's onGoBack if it is defined and
        // does not finish the activity.
        if (canGoBackInWeb && webView != null) {
            webView.loadUrl("javascript:window.onGoBack&&onGoBack();");
        } else {
            finish();
        }
    }

    /**
     * 打开登录界面
     */
    protected final void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 注销登录
     */
    protected final void logoutAndRefresh() {
        // The type 3 event posted here comes back to onEventMainThread, which clears cookies;
        // refreshData then runs in the logged-out state.
        SapiAccountManager.getInstance().logout();
        de.greenrobot.event.EventBus.getDefault().post(new UserStateEvent(getClass(),
                3));
        refreshData();
    }

    protected final void openDetail(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, GufenDetailActivity.class);
            SapiAccount sa = SapiAccountManager.getInstance().getSession();

            if (isSessionDomainUrl(url)) {
                url += (url.indexOf("?") >= 0) ? "" : "?";
                url += "&bduss=" + ((sa == null) ? "" : sa.bduss);//获取bduss传给详情页
            }
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * Returns false when the scheme or host is missing, or when the scheme is not http or https.
     * The host is lower-cased with a fixed locale. The suffix check includes the dot, so
     * "a.school.example" matches and "xschool.example" does not.
     */
    private static boolean isSessionDomainUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null
                || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("school.example") || host.endsWith(".school.example");
    }

    /**
     * createInstance must run before CookieSyncManager.getInstance is used for the sync at the
     * end.
     */
    protected final void setCookie(String url, String cookie) {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
    }

    protected final void setWebClient(WebViewHandler handler) {
        if (webView != null) {
            webView.setWebViewClient(handler);
        }
    }

    protected final void markWebGoBack() {
        canGoBackInWeb = true;
    }

    /**
     * shareListener receives the outcome and reports it back through this activity.
     */
    public final void share(String channel, ShareContent shareContent) {
        ShareHelper.share2(this, channel, shareContent, shareListener);
    }

    private ShareListener shareListener = new ShareListener(this);

    /**
     * ShareListener passes this to shareForWealth after a logged-in user's share.
     */
    ResultCallback loginListener = new ShareConfigCallback(this);

    protected final void showContent() {
        hideLoading();
        showRetryLayout();
    }

    protected final void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    protected final void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    protected final void showRetryLayout() {
        retryLayout.setVisibility(View.VISIBLE);
    }

    protected final void hideRetryLayout() {
        retryLayout.setVisibility(View.GONE);
    }

    /**
     * The dialog is created once and then reused on later calls.
     */
    protected final void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setOnShareItemClickListener(dialogClickListener);
        }
        shareDialog.show();
    }

    protected View.OnClickListener dialogClickListener = new DialogClickListener(this);

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(UserStateEvent event) {
        new StringBuilder("onEventMainThread, event:").append(event);
        // Type 1 reloads data and type 3, which logoutAndRefresh posts, clears cookies. Other types are
        // ignored.
        if (event.type == 1) {
            refreshData();
        } else if (event.type == 3) {
            clearCookies();
        }
    }

    /**
     * Only type 1 counts as a completed share; every other type shows the error toast. The dialog
     * is dismissed in both cases.
     */
    public void onEventMainThread(ShareResultEvent event) {
        new StringBuilder("onEventMainThread, event:").append(event);
        switch (event.type) {
            case 1:
                dismissShareDialog();
                showToast(getString(R.string.share_complete));
                break;
            default:
                dismissShareDialog();
                showToast(getString(R.string.share_error));
                break;
        }
    }

    /**
     * setIntent makes later getIntent calls return the new intent before the data hooks run again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showLoading();
        loadData();
        refreshData();
    }

    protected final void dismissShareDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * Removes every stored cookie, including the BDUSS cookie, and is called on a type 3
     * user-state event.
     */
    protected final void clearCookies() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }
}
