/*
 * Base screen that hosts a pull-to-refresh WebView for estimate pages and lets page script drive
 * it. initViews wires the views to the small listener classes, installs PageWebViewClient and
 * JsPromptClient, registers with EventBus, and then calls the subclass's initData and loadContent;
 * onNewIntent repeats the last three steps. Pages call native code through prompt with a JSON
 * {method, args} message, and share outcomes come back through EventBus as TypedEvent. The loading
 * state, empty view and title are shared between the page client, the 10-second timeout timer and
 * those bridge calls, and the timer is created on page start and torn down on finish, timeout or
 * destroy.
 */
package com.baidu.k12edu.page.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.event.MessageEvent;
import com.baidu.k12edu.event.TypedEvent;
import com.baidu.k12edu.main.paper.gufen.manager.GuFenManager;
import com.baidu.k12edu.page.gufen.GufenDetailActivity;
import com.baidu.k12edu.page.gufen.widget.GufenPullToRefreshWebview;
import com.baidu.k12edu.page.kaoti.widget.ShareDialog;
import com.baidu.k12edu.share.ShareHelper;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import java.util.Timer;

import de.greenrobot.event.EventBus;

/**
 * Subclasses supply initData, which runs before each content load, and loadContent, which is also
 * called on retry, on login and on the logout reload.
 */
public abstract class WebViewShareBaseActivity extends EducationActivity {
    private static final String TAG = "GufenBaseActivity";
    public static final String MITI_SCHEME = "Miti://";
    public static final String HTTP_PREFIX = "http://";
    /**
     * Result codes passed to onShareResult and logged as the fourth share statistics parameter.
     */
    public static final String RESULT_OK = "0";
    public static final String RESULT_FAIL = "1";
    public static final String RESULT_CANCEL = "2";
    /**
     * Values the page sends as the first pullReflash argument: "0" disables pull-to-refresh and
     * "1" enables it.
     */
    public static final String FLAG_OFF = "0";
    public static final String FLAG_ON = "1";
    /**
     * Logged as the third share parameter: TYPE_ALT for a share opened by the page's
     * openShareDialog call, TYPE_DEFAULT otherwise; TYPE_DEFAULT is also the first parameter of ad
     * clicks.
     */
    public static final String TYPE_DEFAULT = "0";
    public static final String TYPE_ALT = "1";

    /**
     * Set by onReceivedError and cleared on each page start; while it is true, onPageFinished
     * keeps the error title instead of the page title.
     */
    protected boolean hasLoadError;
    protected RelativeLayout loadingView;
    protected RelativeLayout emptyView;
    protected RelativeLayout titleBar;
    protected ImageView backButton;
    protected ImageView shareButton;
    protected TextView titleView;
    protected GufenPullToRefreshWebview refreshWebView;
    protected MitiWebView webView;
    protected String sourcePage;
    protected String shareChannel;
    private IBaiduListener shareListener;
    private String shareUrl;
    /**
     * Package-private so that ShareClickListener can call it after opening the dialog.
     */
    ShareClickCallback shareClickCallback;
    private JsPromptClient jsPromptClient = new JsPromptClient();
    private PageWebViewClient pageClient = new PageWebViewClient();

    /**
     * Once a page calls shouldHijack, back presses are sent to the page's onGoBack instead of
     * finishing; no code here sets it back to false.
     */
    protected boolean shouldHijack = false;
    /**
     * True from a page's openShareDialog call until the next share result; while it is true,
     * buildShareContent uses the dialog url and texts.
     */
    protected boolean isDialogShare = false;

    protected ShareDialog shareDialog;
    protected String dialogUrl = "";
    protected String dialogDesc = "";
    protected String dialogTitle = "";
    /**
     * Total number from the last successful paper data fetch; it stays "0" until then.
     */
    protected String paperKey = "0";
    private GuFenManager paperModel = new GuFenManager();

    /**
     * Body and title texts for the share dialog; they are read only when the dialog is first
     * created.
     */
    private String dialogShareDesc;
    private String dialogShareTitle;

    /**
     * Title and text used for shares that are not dialog shares, together with shareUrl; null
     * until setDefaultShareTexts is called.
     */
    private String defaultTitle = null;
    private String defaultDesc = null;

    protected static final int TIMEOUT_MS = 10000;
    private static final String RELOAD_SCRIPT = "javascript:window.reflash&&reflash();";
    /**
     * Shared with PageLoadTimeoutTask, which may clear it from the timer thread; it is null when
     * no load is being timed.
     */
    protected Timer timeoutTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_webview;
    }

    @Override
    protected void initViews() {
        // On API level 16 and below, a user who is not logged in is sent to the login screen and
        // this activity is finished.
        if (Build.VERSION.SDK_INT <= 16 && !SapiAccountManager.getInstance().isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }

        // The paper data fetch starts before any view lookup; its callback stores paperKey and
        // calls onPaperInfo.
        loadPaperData();

        loadingView = (RelativeLayout) findViewById(R.id.rl_loadingview);
        emptyView = (RelativeLayout) findViewById(R.id.rl_emptyview);
        emptyView.setOnClickListener(new EmptyViewClickListener(this));

        titleBar = (RelativeLayout) findViewById(R.id.rl_title);
        backButton = (ImageView) findViewById(R.id.iv_back_btn);
        backButton.setOnClickListener(new BackClickListener(this));
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setOnClickListener(new TitleClickListener(this));
        shareButton = (ImageView) findViewById(R.id.iv_share);
        shareButton.setOnClickListener(new ShareClickListener(this));

        refreshWebView = (GufenPullToRefreshWebview) findViewById(R.id.wv_gufen);
        refreshWebView.setOnRefreshListener(new RefreshListener(this));
        webView = (MitiWebView) refreshWebView.getRefreshableView();
        // Both clients are installed before loadContent so that prompts and page events from the
        // first load are handled.
        webView.setWebChromeClient(jsPromptClient);
        webView.clearView();
        webView.setWebViewClient(pageClient);
        // Registration enables the onEventMainThread handlers; onDestroy unregisters them.
        EventBus.getDefault().register(this);

        // initData runs before loadContent so that subclass state is ready when content is
        // requested.
        showLoading();
        initData();
        loadContent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so code in initData that reads
        // getIntent sees this one.
        this.setIntent(intent);
        showLoading();
        initData();
        loadContent();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancelling the timer stops a pending timeout task from reporting an error on a destroyed
        // activity.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
            timeoutTimer = null;
        }
        // Dismiss failures are uploaded and logged, so they cannot stop super.onDestroy from
        // running.
        try {
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
                shareDialog = null;
            }
        } catch(Exception exception) {
            ExceptionUploader.getInstance().uploadDetailMessage("GufenBaseActivity-onDestroy()",
                    exception.getMessage());
            exception.printStackTrace();
        }

        super.onDestroy();
    }

    public void onEventMainThread(LoginStateEvent loginStateEvent) {
        Logger2.d(TAG, "onEventMainThread, event:" + loginStateEvent);

        // Type 1 reloads the content. Type 3, the type that logoutAndReload posts, calls the
        // onLogoutEvent hook. Other types are ignored.
        if (loginStateEvent.mEventType == 1) {
            loadContent();
        } else if (loginStateEvent.mEventType == 3) {
            onLogoutEvent();
        }
    }

    /**
     * These texts only affect a dialog that has not been created yet, since showShareDialog
     * applies them once.
     */
    public void setShareTexts(String title, String text) {
        dialogShareTitle = title;
        dialogShareDesc = text;
    }

    public void setDefaultShareTexts(String title, String text) {
        defaultTitle = title;
        defaultDesc = text;
    }

    public void setShareUrl(String url) {
        this.shareUrl = url;
    }

    public void setShareBtnClickCallback(ShareClickCallback shareClickCallback) {
        this.shareClickCallback = shareClickCallback;
    }

    /**
     * This title can be replaced by the page title when a load finishes without error.
     */
    public void setTitle(String titleTxt){
        titleView.setText(titleTxt);
    }

    public void onEventMainThread(TypedEvent messageEvent) {
        Logger2.d(TAG, "onEventMainThread, event:" + messageEvent);

        // Each outcome first goes to onShareResult, which logs it and closes the dialog, and then
        // shows a toast; only completion calls onShareSuccess, and any type other than complete or
        // cancel counts as a failure.
        switch (messageEvent.mEventType) {
            case TypedEvent.TYPE_SHARE_COMPLETE:
                onShareResult(RESULT_OK);
                onShareSuccess();
                showToast(getString(R.string.share_complete));
                break;
            case TypedEvent.TYPE_SHARE_CANCEL:
                onShareResult(RESULT_CANCEL);
                showToast(getString(R.string.share_cancel));
                break;
            default:
                onShareResult(RESULT_FAIL);
                showToast(getString(R.string.share_error));
                break;
        }
    }

    @Override
    public void onBackPressed(){
        // System back follows the same path as the back button and the title.
        goBack();
    }

    protected void setChromeClient(JsPromptClient client){
        // Lets subclasses replace the clients installed in initViews; it has no effect before
        // initViews sets webView.
        if(webView != null){
            webView.setWebChromeClient(client);
        }
    }

    protected void setPageClient(PageWebViewClient client){
        if(webView != null){
            webView.setWebViewClient(client);
        }
    }

    protected void goBack(){
        // 回退先走js
        if(shouldHijack && webView != null){
            webView.loadUrl("javascript:window.onGoBack&&onGoBack();");
        }else{
            finish();
        }
    }

    protected void openGufenDetail(String url){
        if(TextUtils.isEmpty(url)){
            Logger2.w(TAG, "startGuFenDetailActivity url is empty, return");
            return;
        }
        // The url travels to the detail screen in the "url" extra of its intent.
        Intent intent = new Intent(this, GufenDetailActivity.class);
        SapiAccountManager.getInstance().getSession();
        intent.putExtra("url", url);

        Logger2.d(TAG, "startGuFenDetailActivity url:" + url);
        startActivity(intent);
    }

    public void login(){
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    protected void logoutAndReload(){
        // Every registered screen, this one included, receives type 3 and runs its onLogoutEvent
        // hook; the content is then loaded again without a session.
        SapiAccountManager.getInstance().logout();
        EventBus.getDefault().post(new LoginStateEvent(this.getClass(), 3));
        loadContent();
    }

    protected void reload(){
        // Reloads the current page directly, unlike pull-to-refresh, which calls the page's
        // reflash function.
        webView.reload();
    }

    /**
     * Tracks load state for the hosting activity: it starts the timeout on each page start,
     * cancels it on finish, and turns errors into the empty view and the error title.
     */
    public class PageWebViewClient extends WebViewClient {
        /**
         * Exposed so that PageLoadTimeoutTask can reach the activity's timer and runOnUiThread.
         */
        final WebViewShareBaseActivity activity = WebViewShareBaseActivity.this;

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every navigation is loaded inside this WebView rather than handed to another app.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            hasLoadError = false;
            // One timer is shared across loads and a new task is scheduled on each start, so
            // several starts before a finish queue several tasks; the first task to fire, or the
            // next finish, cancels them all.
            if(timeoutTimer == null){
                timeoutTimer = new Timer();
            }
            if(timeoutTimer != null){
                PageLoadTimeoutTask task = new PageLoadTimeoutTask(this, webView, url);
                // Fires after 10 seconds unless onPageFinished cancels the timer first.
                timeoutTimer.schedule(task, TIMEOUT_MS);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // 加载成功时用网页标题作为页面标题
            if(titleView != null && !hasLoadError) {
                titleView.setText(webView.getTitle());
            }
            super.onPageFinished(webView, url);
            // Cancelling here drops every pending timeout task for this load.
            if(timeoutTimer != null){
                timeoutTimer.cancel();
                timeoutTimer.purge();
                timeoutTimer = null;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
            Logger2.d(TAG, "onReceivedError, description:" + description
                    + " errorCode:" + errorCode + " failUrl:" + failingUrl);

            // This method is also reached from the timeout, with a made-up error for the url; the
            // flag stops onPageFinished from replacing the error title.
            hasLoadError = true;
            hideLoading();
            showEmpty();
            if(titleView != null){
                titleView.setText(getString(R.string.gufen_page_error));
            }

            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Used by the page's goError call; unlike a load error, it leaves the title unchanged.
     */
    protected void showError(){
        hideLoading();
        showEmpty();
    }

    protected void setShouldHijack(boolean hijack){
        shouldHijack = hijack;
    }

    /**
     * The four view toggles need initViews to have bound loadingView and emptyView first.
     */
    protected void showLoading(){
        loadingView.setVisibility(View.VISIBLE);
    }

    protected void hideLoading(){
        loadingView.setVisibility(View.GONE);
    }

    protected void showEmpty(){
        emptyView.setVisibility(View.VISIBLE);
    }

    protected void hideEmpty(){
        emptyView.setVisibility(View.GONE);
    }

    protected void showShareDialog() {
        // The dialog is built once and reused, so later setShareTexts values do not reach it.
        if(shareDialog == null) {
            shareDialog = new ShareDialog(this);
            if (!TextUtils.isEmpty(dialogShareDesc)) {
                shareDialog.setShareBodyText(dialogShareDesc);
            }

            if (!TextUtils.isEmpty(dialogShareTitle)) {
                shareDialog.setShareTitle(dialogShareTitle);
            }

            shareDialog.setOnShareItemClickListener(shareItemClickListener);
        }

        shareDialog.show();

        // Each showing of the dialog starts another paper data fetch.
        loadPaperData();
    }

    protected void onShareResult(String result){
        // Without a dialog, nothing is logged and the dialog state is not reset; otherwise
        // dialog-share mode is cleared, so the next share uses the default url and texts.
        if(shareDialog != null){
            logShareEvent(true, result);
            isDialogShare = false;
            dialogUrl = "";
            shareDialog.dismiss();
        }
    }

    public void setShareShareListener(IBaiduListener listener){
        shareListener = listener;
    }

    protected ShareContent buildShareContent(MediaType type){
        // Channel name used for statistics and for the from parameter; a type that matches no
        // branch keeps "weixin".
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
        shareChannel = channel;
        // The attempt is logged after shareChannel is set, so the event carries this channel.
        logShareEvent(false, "");

        String url = null;
        String desc = null;
        String title = null;
        // Dialog shares use the url and texts from the page's openShareDialog call; other shares
        // use shareUrl and the default texts.
        if(isDialogShare){
            url = dialogUrl;
            desc = dialogDesc;
            title = dialogTitle;
        }else{
            url = shareUrl;
            desc = defaultDesc;
            title = defaultTitle;
        }

        // A url without "?" gets one first: "host/p" becomes "host/p?&from=qq", and "host/p?a=1"
        // becomes "host/p?a=1&from=qq".
        url += url.indexOf("?") >= 0 ? "" : "?";
        url += "&from=" + channel;

        ShareContent shareContent = new ShareContent(title, desc, url);

        Logger2.d(TAG, "buldShareContent, shareContent:" + shareContent.getLinkUrl());
        return shareContent;
    }

    public void doShare(String channel, ShareContent shareContent) {
        // shareListener stays null unless setShareShareListener was called.
        ShareHelper.share2(this, channel, shareContent, shareListener);
    }

    /**
     * Field initializers run at construction, so this listener exists before showShareDialog first
     * uses it.
     */
    protected View.OnClickListener shareItemClickListener = new ShareItemClickListener(this);

    protected String getBdussCookie(){
        // Returns null when no account session exists; otherwise it builds a cookie string from
        // the session's bduss, with the domain and path written in the string.
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        if(account == null){
            return null;
        }
        return "BDUSS=" + account.bduss + ";domain=baidu.com;path=/";
    }

    /**
     * Hook run when a type 3 login state event arrives; it does nothing by default.
     */
    protected void onLogoutEvent(){

    }

    /**
     * Hook run after a completed share, once the result has been logged; it does nothing by
     * default.
     */
    protected void onShareSuccess(){

    }

    /**
     * Hands a cookie to the page: the subclasses pass the page url and the BDUSS cookie.
     */
    protected void onExtraEvent(String key, String value){
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are switched on globally first; the key is then passed as the url the cookie
        // belongs to.
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(key, value);
    }

    /**
     * Turns window.prompt calls from the page into native actions; every prompt is confirmed and
     * true is returned, so the page never gets a native prompt dialog.
     */
    class JsPromptClient extends WebChromeClient {
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            Logger2.d(TAG, "onJsPrompt, message:" + message + " defaultValue:" + defaultValue);

            // 网页通过 prompt 传入 {method, args} 形式的 JSON 调用本地方法; only the estimate site's pages, not a site a link led to
            if (!TextUtils.isEmpty(message) && url != null
                    && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(UrlConstants.GUFEN_SHARE_URL).getHost())) {
                try {
                    // Text that is not a JSON object throws and is reported below; a missing
                    // method or args reads as null, which matches no branch or skips the branches
                    // that need arguments.
                    JSONObject jsonObject = JSON.parseObject(message);
                    String methodName = jsonObject.getString("method");
                    JSONArray paramValues = jsonObject.getJSONArray("args");

                    if("open".equalsIgnoreCase(methodName)){
                        if(paramValues != null && paramValues.size() > 0){
                            String url2Open = paramValues.getString(0);
                            // openGufenDetail ignores an empty url.
                            openGufenDetail(url2Open);
                        }
                    } else if("reflash".equalsIgnoreCase(methodName)){
                        reload();
                    } else if("back".equalsIgnoreCase(methodName)){
                        // exitPage also posts the enterThisPage script as a MessageEvent before
                        // finishing.
                        exitPage();
                    } else if("shouldHijack".equalsIgnoreCase(methodName)){
                        setShouldHijack(true);
                    } else if("goError".equalsIgnoreCase(methodName)){
                        showError();
                    } else if("openLoading".equalsIgnoreCase(methodName)){
                        hideEmpty();
                        showLoading();
                    } else if("closeLoading".equalsIgnoreCase(methodName)){
                        hideEmpty();
                        hideLoading();
                    } else if("logout".equalsIgnoreCase(methodName)){
                        logoutAndReload();
                    } else if("login".equalsIgnoreCase(methodName)){
                        login();
                    } else if("localBrowser".equalsIgnoreCase(methodName)){
                        if(paramValues != null && paramValues.size() > 0){
                            String url2Open = paramValues.getString(0);
                            openInBrowser(url2Open);

                            // A second argument of "ad" also logs an ad click carrying the opened
                            // url.
                            if(paramValues.size() > 1){
                                if(TextUtils.equals("ad", paramValues.getString(1))){
                                    JSONObject extra = new JSONObject();
                                    extra.put("ctj_common_param_1", TYPE_DEFAULT);
                                    extra.put("ctj_common_param_2", paramValues.getString(0));
                                    StatisticsUtils.onEventWithJson("adclick",
                                            NLogConstants.AD_CLICK, extra);
                                }
                            }
                        }
                    }else if("openShareDialog".equalsIgnoreCase(methodName)){
                        // Needs at least three arguments, in order url, title and description; the
                        // url gets an http prefix before use.
                        if(paramValues != null && paramValues.size() > 2){
                            dialogUrl = paramValues.getString(0);
                            dialogUrl = ensureHttpPrefix(dialogUrl);
                            isDialogShare = true;
                            dialogTitle = paramValues.getString(1);
                            dialogDesc = paramValues.getString(2);
                            if(!TextUtils.isEmpty(dialogUrl)
                                    && !TextUtils.isEmpty(dialogDesc)
                                    && !TextUtils.isEmpty(dialogTitle)){
                                showShareDialog();
                                if(shareClickCallback != null) {
                                    shareClickCallback.onShareClick();
                                }
                            }
                        }
                    }else if("pullReflash".equalsIgnoreCase(methodName)){
                        if(paramValues !=null && paramValues.size() > 0){
                            String mode = paramValues.getString(0);
                            // Any mode other than "0" or "1" leaves pull-to-refresh unchanged.
                            if(TextUtils.equals(mode, FLAG_OFF)){
                                disablePullRefresh();
                            }else if(TextUtils.equals(mode, FLAG_ON)){
                                enablePullRefresh();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse and handler failures are uploaded and logged, and the prompt is still
                    // confirmed below.
                    ExceptionUploader.getInstance().uploadDetailMessage("GufenBaseActivity-onJsPrompt()",
                            e.getMessage());
                    Logger2.d(TAG, e.getMessage(), e);
                }
            }
            // Confirming without a value completes the page's prompt call.
            result.confirm();
            return true;
        }
    }

    protected void openInBrowser(String url){
        if(!TextUtils.isEmpty(url)){
            if(url.indexOf(HTTP_PREFIX) < 0
                    && url.indexOf("https://") < 0){
                url = HTTP_PREFIX + url;
            }

            try {
                // Tries the stock browser component first; if starting it throws, any app that
                // handles the view intent is used.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                startActivity(intent);
            } catch(Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }
    }

    protected String ensureHttpPrefix(String url){
        if(url.indexOf(HTTP_PREFIX) < 0 && url.indexOf("https://") < 0){
            url = HTTP_PREFIX + url;
        }
        return url;
    }

    protected void loadPaperData() {
        // Called on view setup, on retry from the empty view and on each showing of the share
        // dialog; the result lands in paperKey and onPaperInfo.
        paperModel.getData(new PaperDataCallback(this));
    }

    /**
     * Hook that receives the total number after a successful fetch; it does nothing by default.
     */
    protected void onPaperInfo(String key){

    }

    protected abstract void loadContent();
    protected abstract void initData();

    protected void exitPage(){
        // The script travels in a MessageEvent for whichever screens listen, and this activity
        // then finishes.
        EventBus.getDefault().post(new MessageEvent(getClass(), "javascript:window.enterThisPage&&enterThisPage()"));
        finish();
    }

    public String getSourcePage() {
        return sourcePage;
    }

    public void setmSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    protected void logShareEvent(boolean isResult, String shareResult){
        // Parameter 1 is the source page and parameter 2 the channel, each left out when empty;
        // parameter 3 is the share kind. Result events add the result code as parameter 4 under
        // gufenshareresult, while attempts are logged as gufenshare.
        JSONObject extra = new JSONObject();
        if(!TextUtils.isEmpty(sourcePage)) {
            extra.put("ctj_common_param_1", sourcePage);
        }
        if(!TextUtils.isEmpty(shareChannel)){
            extra.put("ctj_common_param_2", shareChannel);
        }
        if(isDialogShare){
            extra.put("ctj_common_param_3", TYPE_ALT);
        }else{
            extra.put("ctj_common_param_3", TYPE_DEFAULT);
        }

        if(isResult){
            extra.put("ctj_common_param_4", shareResult);
            StatisticsUtils.onEventWithJson("gufenshareresult",
                    NLogConstants.GUFEN_SHARE_RESULT, extra);
        }else{
            StatisticsUtils.onEventWithJson("gufenshare", NLogConstants.GUFEN_SHARE, extra);
        }
    }

    public static interface ShareClickCallback {
        /**
         * 分享按钮点击时触发回调
         */
        public void onShareClick();
    }

    protected void disablePullRefresh(){
        // Called for the page's pullReflash with "0"; "1" restores pulling from the start.
        if(refreshWebView != null){
            refreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    protected void enablePullRefresh(){
        if(refreshWebView != null){
            refreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
}
