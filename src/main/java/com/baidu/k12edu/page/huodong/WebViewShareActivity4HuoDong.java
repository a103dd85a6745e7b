/*
 * Base activity for web pages shown in a pull-to-refresh web view, with login cookies, loading and
 * retry views, and a share dialog. initViews wires the views and listeners, registers with
 * EventBus, then calls the subclass hooks loadIntentData and loadContent in that order;
 * onNewIntent repeats both calls. PageWebViewClient tracks each load with a shared Timer and a
 * pageError flag, and switches to the retry view on an error or timeout. The page sets its share
 * texts through JavaScript prompt messages handled by JsPromptChromeClient, and taps on share
 * items go to buildShareContent and then share.
 */
package com.baidu.k12edu.page.huodong;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.event.MessageEvent;
import com.baidu.k12edu.event.TypedEvent;
import com.baidu.k12edu.page.gufen.widget.GufenPullToRefreshWebview;
import com.baidu.k12edu.page.kaoti.widget.ShareDialog;
import com.baidu.k12edu.page.web.MitiWebView;
import com.baidu.k12edu.share.ShareHelper;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import de.greenrobot.event.EventBus;

import java.util.Timer;

/**
 * 活动页面webview基类.
 */
public abstract class WebViewShareActivity4HuoDong extends EducationActivity {

    /**
     * Ten seconds. onPageStarted schedules an ErrorTimerTask with this delay, and unless
     * onPageFinished cancels the timer first, that task reports a connection error.
     */
    protected static final int PAGE_TIMEOUT_MS = 10 * 1000;

    private static final String TAG = "GufenBaseActivity";

    private static final String REFRESH_JS = "javascript:window.reflash&&reflash();";

    protected RelativeLayout loadingView;

    protected RelativeLayout emptyView;

    protected RelativeLayout titleBar;

    protected ImageView backButton;

    protected TextView titleView;

    protected ImageView shareButton;

    /**
     * Shared between PageWebViewClient on the UI thread and ErrorTimerTask on the timer thread.
     * Null means no load is being timed, and each piece of code that cancels the timer also sets
     * this field back to null.
     */
    protected Timer timer;

    /**
     * When true, back actions call the page's onGoBack script instead of closing the activity; it
     * is set through setGoBackEnabled.
     */
    protected boolean goBackEnabled = false;

    protected GufenPullToRefreshWebview refreshView;

    protected MitiWebView webView;

    private JsPromptChromeClient chromeClient = new JsPromptChromeClient();

    private PageWebViewClient webViewClient = new PageWebViewClient();

    //分享功能相关部分
    protected ShareDialog shareDialog;

    /**
     * Receives share SDK results. Subclasses set it through setShareShareListener, and share
     * passes it to ShareHelper.
     */
    private IBaiduListener shareListener;

    /**
     * Defaults used until the page sends setShareOptions. The dialog texts are applied only when
     * non-empty, while the out-title and out-description are replaced even by null values.
     */
    private String shareUrl = "http://exam.example/apps/index";
    private String shareDialogTitle = "分享攒人品";
    private String shareDialogDescription = "快把抽奖的消息告诉小伙伴吧~";
    private String shareOutTitle = "下载示例学堂APP，赢大奖";
    private String shareOutDescription = "示例学堂APP，专注高考的移动教育产品";


    /**
     * Package-private so ShareButtonListener can run it after opening the dialog; null means there
     * is no pre-share step.
     */
    ShareCallback shareCallback;
    /**
     * 分享点击回调
     */
    public interface ShareCallback{
        /**
         * 分享之前回调
         */
        public void onBeforeShare();
    }

    /**
     * Set by onReceivedError and cleared by onPageStarted; onPageFinished reads it to keep the
     * error title in place of the page title.
     */
    protected boolean pageError;

    protected View.OnClickListener shareItemListener = new ShareClickListener(this);


    //此部分完毕


    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_webview;
    }

    /**
     * 方法概述: 加载url
     */
    protected abstract void loadContent();

    /**
     * 方法概述: 读取intent中的数据
     */
    protected abstract void loadIntentData();

    @Override
    protected void initViews() {
        // On API level 16 or lower without a login, the login screen is started and this activity
        // is finished.
        if (Build.VERSION.SDK_INT <= 16 && !SapiAccountManager.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        loadingView = (RelativeLayout) findViewById(R.id.rl_loadingview);
        emptyView = (RelativeLayout) findViewById(R.id.rl_emptyview);
        emptyView.setOnClickListener(new RetryClickListener(this));
        titleBar = (RelativeLayout) findViewById(R.id.rl_title);
        backButton = (ImageView) findViewById(R.id.iv_back_btn);
        backButton.setOnClickListener(new BackClickListener(this));
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setOnClickListener(new TitleClickListener(this));

        shareButton = (ImageView) findViewById(R.id.iv_share);
        shareButton.setOnClickListener(new ShareButtonListener(this));

        refreshView = (GufenPullToRefreshWebview) findViewById(R.id.wv_gufen);
        refreshView.setOnRefreshListener(new RefreshListener(this));
        webView = (MitiWebView) refreshView.getRefreshableView();

        webView.setWebChromeClient(chromeClient);
        webView.clearView();
        webView.setWebViewClient(webViewClient);
        // Registering lets the onEventMainThread handlers receive login and share events;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The loading view stays visible until onPageFinished or onReceivedError in
        // PageWebViewClient hides it.
        showLoading();
        // loadIntentData must run before loadContent, because HuodongActivity reads the URL there
        // that loadContent then loads.
        loadIntentData();
        loadContent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so loadIntentData reads the new extras
        // rather than the launching ones.
        setIntent(intent);
        showLoading();
        //重新设置url
        loadIntentData();
        loadContent();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Any exception while dismissing the dialog is reported and printed instead of
        // propagating, so super.onDestroy is still reached.
        try {
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
                shareDialog = null;
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("GufenBaseActivity-onDestroy()", e.getMessage());
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 方法概述: 处理登录状态改变
     */
    public void onEventMainThread(LoginStateEvent loginStateEvent) {
        Logger2.log(TAG, "onEventMainThread, event:" + loginStateEvent);
        // Event type 1 reloads the page; type 3, which logoutAndReload posts after logging out,
        // runs onSessionMissing.
        if (loginStateEvent.mEventType == 1) {
            loadContent();
        } else if (loginStateEvent.mEventType == 3) {
            onSessionMissing();
        }
    }

    /**
     * 方法概述: 分享点击响应
     */
    public void setShareBtnClickCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void onEventMainThread(TypedEvent event) {
        Logger2.log(TAG, "onEventMainThread, event:" + event);
        // Only TYPE_SHARE_COMPLETE counts as success; every other event type closes the dialog and
        // shows the error toast.
        switch (event.mEventType) {
            case TypedEvent.TYPE_SHARE_COMPLETE:
                //分享成功，消失dialog
                dismissShareDialog();
                showToast(getString(R.string.share_complete));
                break;
            default:
                //分享失败，消失dialog
                dismissShareDialog();
                showToast(getString(R.string.share_error));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * 方法概述: 设置chromeclient
     */
    protected void setChromeClient(JsPromptChromeClient chromeClient) {
        if (webView != null) {
            webView.setWebChromeClient(chromeClient);
        }
    }

    /**
     * 方法概述: 设置viewclient
     */
    protected void setViewClient(PageWebViewClient webClient) {
        if (webView != null) {
            webView.setWebViewClient(webClient);
        }
    }

    /**
     * 方法概述: 处理返回行为
     */
    protected void handleBack() {
        // Without goBackEnabled, or while webView is null, back closes the activity; otherwise the
        // page's onGoBack script runs, and only if the page defines it.
        if (goBackEnabled && webView != null) {
            webView.loadUrl("javascript:window.onGoBack&&onGoBack();");
        } else {
            finish();
        }
    }

    /**
     * 方法概述: 退出登录并重新加载
     */
    protected void logoutAndReload() {
        SapiAccountManager.getInstance().logout();
        // Posts type 3, which this activity's own LoginStateEvent handler also receives and
        // answers by running onSessionMissing, before loadContent reloads the page.
        EventBus.getDefault().post(new LoginStateEvent(this.getClass(), 3));
        loadContent();
    }

    /**
     * 方法概述: 重新加载webview
     */
    protected void reloadWebView() {
        webView.reload();
    }

    /**
     * 方法概述: webview退出该页面，刷新webview之前的页面
     */
    protected void exitPage() {
        // The refresh script is sent as a MessageEvent over EventBus, tagged with this class,
        // before the activity finishes.
        EventBus.getDefault().post(new MessageEvent(this.getClass(), "javascript:window.enterThisPage&&enterThisPage()"));
        finish();
    }

    /**
     * 方法概述: 设置webview是否可回退
     */
    protected void setGoBackEnabled(boolean goBackEnabled) {
        this.goBackEnabled = goBackEnabled;
    }

    /**
     * 方法概述: 展示页面错误
     */
    protected void showError() {
        hideLoading();
        showEmpty();
    }

    /**
     * 方法概述: 展示加载动画
     */
    protected void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 方法概述: 隐藏加载动画
     */
    protected void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 方法概述: 显示重试视图
     */
    protected void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 方法概述: 隐藏重试视图
     */
    protected void hideEmpty() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 方法概述: 显示分享dialog
     */
    protected void showShareDialog() {
        // The dialog is created once and reused; later calls only refresh its texts.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setOnShareItemClickListener(shareItemListener);
        }
        // Empty or null texts from the page are skipped, so the dialog keeps the text it showed
        // last.
        if (!TextUtils.isEmpty(shareDialogDescription)) {
            shareDialog.setShareBodyText(shareDialogDescription);
        }
        if (!TextUtils.isEmpty(shareDialogTitle)) {
            shareDialog.setShareTitle(shareDialogTitle);
        }
        shareDialog.show();
    }

    /**
     * 方法概述: 消失分享dialog
     */
    protected void dismissShareDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * 方法概述: 设置监听器
     */
    public void setShareShareListener(IBaiduListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * 根据分享类型构建分享内容
     * @return ShareContent
     */
    protected ShareContent buildShareContent(MediaType mediaType) {
        // Defaults to weixin, so a media type other than the five checked below keeps the weixin
        // tag.
        String shareFrom = "weixin";
        if (MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(mediaType.toString())) {
            shareFrom = "weixin";
        } else if (MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(
                mediaType.toString())) {
            shareFrom = "weixintimeline";
        } else if (MediaType.QQFRIEND.toString().equalsIgnoreCase(
                mediaType.toString())) {
            shareFrom = "qq";
        } else if (MediaType.QZONE.toString().equalsIgnoreCase(
                mediaType.toString())) {
            shareFrom = "qzone";
        } else if (MediaType.SINAWEIBO.toString().equalsIgnoreCase(
                mediaType.toString())) {
            shareFrom = "weibo";
        }
        // Adds ? only when shareUrl has none, and the from parameter always starts with &. For
        // example, a shareUrl ending in /index shared to QZONE becomes /index?&from=qzone, and one
        // ending in ?a=1 shared to QQFRIEND becomes ?a=1&from=qq.
        String separator = shareUrl.indexOf("?") >= 0 ? "" : "?";
        String linkUrl = shareUrl + separator + "&from=" + shareFrom;
        ShareContent shareContent = new ShareContent(shareOutTitle, shareOutDescription, linkUrl);
        Logger2.log(TAG, "buldShareContent, shareContent:" + shareContent.getLinkUrl());
        return shareContent;
    }

    /**
     * 方法概述: 分享
     */
    public void share(final String shareType, final ShareContent shareContent) {
        ShareHelper.share2(this, shareType, shareContent, shareListener);
    }

    /**
     * 获取session属性
     * @return String
     */
    protected String getSessionCookie() {
        SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
        // Null when there is no account session; otherwise the account's BDUSS value as a cookie,
        // with the domain and path given in the string.
        return sapiAccount == null ? null : "BDUSS=" + sapiAccount.bduss + ";" + "domain=exam.example;path=/";
    }

    /**
     * 设置cookie
     */
    protected void setCookie(String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie acceptance is switched on before the session cookie is stored for the URL.
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
    }

    /**
     * 无登录信息时重写此方法处理
     */
    protected void onSessionMissing() {
        //子类实现
    }

    class JsPromptChromeClient extends WebChromeClient {
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Logger2.log(TAG, "onJsPrompt, message:" + message + " defaultValue:" + defaultValue);
            //分享消息通过onJsPrompt通道传递
            try {
                // message must be a JSON object with an action field, and any action other than
                // setShareOptions is ignored. A parse failure or a missing options object throws,
                // and the catch below reports and logs it.
                JSONObject jsonObject = JSON.parseObject(message);
                String action = jsonObject.getString("action");
                if ("setShareOptions".equalsIgnoreCase(action)) {
                    //设置分享参数
                    JSONObject option = jsonObject.getJSONObject("options");
                    // getString yields null for a missing key, so an absent field overwrites the
                    // stored value with null. The exception is shareOutUrl, which replaces
                    // shareUrl only when it is non-empty.
                    shareOutTitle = option.getString("shareOutTitle");
                    shareOutDescription = option.getString("shareOutDescription");
                    String outUrl = option.getString("shareOutUrl");
                    if (!TextUtils.isEmpty(outUrl)) {
                        shareUrl = outUrl;
                    }
                    shareDialogTitle = option.getString("shareDialogTitle");
                    shareDialogDescription = option.getString("shareDialogDescription");
                }

            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("GufenBaseActivity-onJsPrompt()", e.getMessage());
                Logger2.log(TAG, e.getMessage(), e);
            }
            // The prompt is always confirmed and true is returned, so the page's prompt call
            // completes without a native prompt dialog, whether or not the message was handled.
            result.confirm();
            return true;
        }
    }

    public class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation, including links to other sites, stays inside this web view.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new load clears any earlier error, so onPageFinished may set the page title again.
            pageError = false;
            if (timer == null) {
                timer = new Timer();
            }
            if (timer != null) {
                // Each start schedules its own timeout on the shared timer. If a page starts twice
                // before finishing, both tasks are pending, and onPageFinished cancelling the
                // timer drops both.
                timer.schedule(new ErrorTimerTask(this, view, url), PAGE_TIMEOUT_MS);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (titleView != null && !pageError) {
                // After an error, the title keeps the error text that onReceivedError set.
                titleView.setText(view.getTitle());
            }
            hideLoading();
            super.onPageFinished(view, url);
            // Cancelling within the ten seconds stops ErrorTimerTask from turning a successful
            // load into an error. The field is set to null so the next onPageStarted creates a
            // fresh Timer, because a cancelled Timer cannot schedule tasks.
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger2.log(TAG, "onReceivedError, description:" + description + " errorCode:" + errorCode + " failUrl:" + failingUrl);
            // Also reached on a timeout, when ErrorTimerTask posts ErrorRunnable to the UI thread.
            pageError = true;
            hideLoading();
            showEmpty();
            if (titleView != null) {
                titleView.setText(getString(R.string.gufen_page_error));
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * The outer activity, kept so ErrorTimerTask can reach its timer field and runOnUiThread
         * from the timer thread.
         */
        final WebViewShareActivity4HuoDong activity;

        public PageWebViewClient() {
            this.activity = WebViewShareActivity4HuoDong.this;
        }
    }

}
