/*
 * Hosts the note shop web page in a pull-to-refresh WebView and bridges it to native login, the
 * wealth display and exchange dialogs. The page talks to the app through JavaScript alerts whose
 * message carries JSON. A documentready flag routes Back to the page's own back handler, a tap
 * opens the login dialog or an exchange dialog built from the item's fields, and exit closes the
 * activity. The session cookie is written to CookieManager before each load. EventBus login events
 * reload the page and refresh the login button, and item events update the wealth and mark that a
 * RefreshEvent must be posted on exit.
 */
package com.baidu.k12edu.page.note.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.asset.model.PersonalAssets;
import com.baidu.k12edu.base.BaseWebview;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.event.ItemEvent;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.event.RefreshEvent;
import com.baidu.k12edu.page.kaoti.note.widget.ExchangeDialog;
import com.baidu.k12edu.page.note.shop.manager.ExchangeManager;
import com.baidu.k12edu.page.note.shop.widget.ShopWebView;
import com.baidu.k12edu.utils.AppUrlUtils;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.BasePullToRefreshWebview;
import com.baidu.k12edu.widget.dialog.LoginDialog;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

/**
 * 笔记下载
 */
public class NoteDownLoadActivity extends EducationActivity {
    /**
     * Product types passed to the exchange dialog's confirm listener: a whole collection uses 2
     * and a single note uses 3.
     */
    public static final int TYPE_LIST = 1;
    public static final int TYPE_COLLECTION = 2;
    public static final int TYPE_NOTE = 3;

    private static final String TAG = "NoteDownLoadActivity";
    private static final int TYPE_DEFAULT = 1;
    private static final String SHOP_URL = "https://shop.portal.example/mall?pageState=real_list&mallversion=1";
    BaseWebview webView;
    BasePullToRefreshWebview<BaseWebview> refreshWebView;
    ExchangeDialog exchangeDialog;
    private LinearLayout titleBackLayout;
    private ImageView backButton;
    private TextView titleView;
    private TextView wealthView;
    private TextView loginView;
    private RelativeLayout loadingView;
    private RelativeLayout emptyView;
    /**
     * Last known wealth total, shown in the title bar and passed to the exchange dialog with each
     * cost; it keeps its old value when no assets are available.
     */
    private int wealth;
    /**
     * Set once the page reports documentready as "1" and cleared on a load error; while true, Back
     * is handed to the page instead of closing the activity.
     */
    private boolean documentReady;
    /**
     * Set after an item event changes the assets, so that exitPage posts a RefreshEvent for other
     * screens.
     */
    private boolean refreshOnExit;
    private LoginDialog loginDialog;
    private NoteDownLoadChromeClient chromeClient = new NoteDownLoadChromeClient();
    private NoteDownLoadWebViewClient webViewClient = new NoteDownLoadWebViewClient();

    private ExchangeManager shopModel = new ExchangeManager();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_exchange;
    }

    @Override
    protected void initViews() {

        loadingView = (RelativeLayout) findViewById(R.id.rl_loadingview);
        emptyView = (RelativeLayout) findViewById(R.id.rl_emptyview);
        emptyView.setOnClickListener(new ReloadClickListener(this));

        titleBackLayout = (LinearLayout) findViewById(R.id.ll_title_back);
        backButton = (ImageView) findViewById(R.id.iv_back_btn);
        backButton.setOnClickListener(new RetryClickListener(this));

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setOnClickListener(new RefreshClickListener(this));

        wealthView = (TextView) findViewById(R.id.tv_wealth);

        loginView = (TextView) findViewById(R.id.tv_login);
        loginView.setOnClickListener(new SubmitClickListener(this));

        refreshWebView = (ShopWebView) findViewById(R.id.wv_shop);
        refreshWebView.setOnRefreshListener(new PullRefreshListener(this));

        webView = refreshWebView.getRefreshableView();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);

        // The loading view stays visible until onPageFinished or onReceivedError hides it.
        showLoading();

        refreshUserState();

        // The cookie must be in CookieManager before loadUrl, so the first request to the shop
        // carries the session; without a session the page still loads, only without the cookie.
        String bduss = getSessionBduss();
        if (!TextUtils.isEmpty(bduss)) {
            loadWebPage(SHOP_URL, bduss);
        } else {
            onSessionMissing();
        }

        webView.loadUrl(SHOP_URL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread by EventBus because of the method name. Event type 1 reloads
     * the page with the new session, and type 3 runs the missing-session hook; every event then
     * refreshes the login button and wealth.
     */
    public void onEventMainThread(LoginStateEvent event) {
        Logger2.log(TAG, "onEventMainThread, event:" + event);
        if (event.mEventType == 1) {
            reloadPage();
        } else if (event.mEventType == 3) {
            onSessionMissing();
        }

        refreshUserState();
    }

    /**
     * Events without assets are ignored. Otherwise the new total is shown, the page is asked to
     * redraw through window.refreshPage, and a refresh is queued for exit.
     */
    public void onEventMainThread(ItemEvent event) {
        if (event.item != null && event.item.assets != null) {
            wealth = event.item.assets.totalWealth;
            showWealth(wealth);
            // 通知web页面刷新
            if (webView != null) {
                webView.loadUrl("javascript:window.refreshPage();");
            }
            refreshOnExit = true;
        }
    }

    /**
     * 启动登录页面
     */
    final void startLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    private void showWealth(int sum) {
        if (wealthView != null) {
            wealthView.setText(getString(R.string.shop_wealth, sum));
        }
    }

    /**
     * 已登录时隐藏登录按钮并记录领豆总数，未登录时显示登录按钮
     */
    private void refreshUserState() {

        // Wealth is read only when logged in and the assets manager has data; otherwise the
        // previous value stays in place.
        if (isLoggedIn()) {
            hideLoginButton();
            PersonalAssets assets = PersonalAssetsManager.getInstance().getAssets();
            if (assets != null && assets.assets != null) {
                wealth = assets.assets.totalWealth;
                showWealth(wealth);
            }
        } else {
            showLoginButton();
        }

    }

    private void showLoginButton() {
        if (loginView != null) {
            loginView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoginButton() {
        if (loginView != null) {
            loginView.setVisibility(View.GONE);
        }
    }

    private void showWealthView() {
        if (wealthView != null) {
            wealthView.setVisibility(View.VISIBLE);
        }
    }

    private void hideWealthView() {
        if (wealthView != null) {
            wealthView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示loading
     */
    final void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void showEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    final void hideEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Rewrites the session cookie when one exists and reloads the shop url in either case, so a
     * logged-out reload shows the page without the session.
     */
    private void reloadPage() {
        if (webView != null) {
            String bduss = getSessionBduss();
            if (!TextUtils.isEmpty(bduss)) {
                loadWebPage(SHOP_URL, bduss);
            }
            webView.loadUrl(SHOP_URL);
        }
    }

    /**
     * One dialog instance is reused and its title, body, cost, bought flag and confirm listener
     * are reset on every call, so no values from a previous item remain.
     */
    private void showExchangeDialog(final String nid, final int cost, String title, String body, int type, boolean bought) {
        if (exchangeDialog == null) {
            exchangeDialog = new ExchangeDialog(this);
        }
        exchangeDialog.setTitle(title);
        exchangeDialog.setBody(body);
        exchangeDialog.setCost(cost, wealth, TYPE_DEFAULT, false);
        exchangeDialog.setBought(bought);
        exchangeDialog.setConfirmListener(new ExchangeDialogClickListener(this, type, nid, cost, title, body));
        exchangeDialog.show();
    }

    private void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = new LoginDialog(this);
        }
        loginDialog.show();
    }

    final void startSubmitActivity(String nid, int cost, String title, int type) {
        Intent intent = new Intent(this, SubmitActivity.class);
        intent.putExtra("productId", nid);
        intent.putExtra("productCost", cost);
        intent.putExtra("productName", title);
        intent.putExtra("productType", type);
        startActivity(intent);
    }

    private boolean isLoggedIn() {
        return SapiAccountManager.getInstance().isLogin();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * Before the page has signalled documentready, or after a load error, Back closes the activity
     * directly, because the page's back handler may not be available.
     */
    final void handleBackPress() {
        if (documentReady) {
            goBackInWeb();
        } else {
            exitPage();
        }
    }

    private void goBackInWeb() {
        webView.loadUrl("javascript:window.backBtnTapped();");
    }

    /**
     * RefreshEvent is posted only when an item event occurred during this visit, and it carries
     * this activity's class.
     */
    private void exitPage() {

        if (refreshOnExit) {
            de.greenrobot.event.EventBus.getDefault().post(new RefreshEvent(getClass()));
        }
        finish();
    }

    private class NoteDownLoadChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logger2.log(TAG, "onJsAlert, message:" + message);
            // only the shop's own pages, not a site a link led to
            if (url == null || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(SHOP_URL).getHost())) {
                result.confirm();
                return true;
            }

            // The alert text is stripped of its app scheme by AppUrlUtils before being parsed as
            // JSON.
            String jsonStr = AppUrlUtils.stripAppScheme(message);
            try {
                JSONObject jsonObject = JSON.parseObject(jsonStr);
                String documentreadyString = jsonObject.getString("documentready");
                String doString = jsonObject.getString("do");
                if ("1".equals(documentreadyString)) {
                    documentReady = true;

                }

                if ("tap".equals(doString)) {
                    // Taps by a logged-out user open the login dialog and confirm the alert
                    // without reading any item fields.
                    if (!isLoggedIn()) {
                        showLoginDialog();
                        result.confirm();
                        return true;
                    }
                    String noteTypeEn = jsonObject.getString("note_type_en");
                    String typeString = jsonObject.getString("type");
                    // Only items whose note_type_en is real_list open an exchange dialog; other
                    // taps are confirmed with no action.
                    if ("real_list".equals(noteTypeEn)) {
                        handleExchangeItem(jsonObject, typeString);
                    }
                } else if ("exit".equals(doString)) {
                    exitPage();
                }

            } catch (Exception error) {
                ExceptionUploader.getInstance().uploadDetailMessage("NoteDownLoadActivity-onJsAlert()", error.getMessage());
                Logger2.log(TAG, error.getMessage(), error);
            }

            // Returning true after confirm tells the WebView the app has handled the alert, so no
            // native alert dialog is shown.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Logger2.log(TAG, "onJsPrompt, message:" + message + " defaultValue:" + defaultValue);
            result.confirm();
            return true;
        }

    }

    private class NoteDownLoadWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoading();
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Cleared so Back closes the activity instead of calling into the failed page; the
            // empty view replaces the loading view.
            documentReady = false;
            hideLoading();
            showEmpty();

            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    /**
     * 加载web页面
     *
     * @param url 页面url
     * @param bduss session cookie
     */
    protected void loadWebPage(String url, String bduss) {
        // Only stores the cookie for the url; the caller must still call loadUrl. Third-party
        // cookies are not enabled here.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, bduss);
    }

    /**
     * 无Session处理
     */
    protected void onSessionMissing() {
    }

    protected String getSessionBduss() {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        // Returns null with no session; otherwise a full Set-Cookie style string with the BDUSS
        // value and domain, path and secure attributes.
        String bduss = (session == null ? null : "BDUSS=" + session.bduss + ";domain=portal.example;path=/;secure");
        return bduss;
    }

    /**
     * Only the "collection" and "note" types open a dialog; other types, or a null object or type,
     * do nothing. Missing fields read as defaults: fastjson's getIntValue gives 0 for an absent
     * price, and getBooleanValue gives false for an absent paid flag.
     */
    private void handleExchangeItem(JSONObject jsonObject, String type) {
        if (jsonObject == null || type == null) return;

        if ("collection".equals(type)) {
            int cost = jsonObject.getIntValue("price");
            String nid = jsonObject.getString("nid");
            String noteType = jsonObject.getString("note_type");

            String subName = jsonObject.getString("desc");
            boolean bought = jsonObject.getBooleanValue("paid");

            // A collection dialog has a title built from desc and note_type and an empty body.
            showExchangeDialog(nid, cost, getString(R.string.shop_exchange_note_all_title, subName, noteType), "", TYPE_COLLECTION, bought);
        } else if ("note".equals(type)) {
            int cost = jsonObject.getIntValue("price");
            String nid = jsonObject.getString("nid");
            String name = jsonObject.getString("course_name");
            String courseType = jsonObject.getString("course_type");
            String noteType = jsonObject.getString("note_type");

            String from = jsonObject.getString("province");
            String gk = jsonObject.getString("uname");

            boolean bought = jsonObject.getBooleanValue("paid");

            // Example: type "note" with price 30 gives cost 30 and product type 3, with a title
            // from course_name and note_type and a body from province, course_type and uname.
            showExchangeDialog(nid, cost, getString(R.string.shop_exchange_note_title, name, noteType),
                    getString(R.string.shop_exchange_note_body, from, courseType, gk), TYPE_NOTE, bought);
        }
    }

    private void showLoginPrompt() {
        // The isFinishing guard keeps the dialog from being shown while the activity is closing;
        // the toast helpers below use the same guard.
        if (!isFinishing()) {
            showLoginDialog();
        }
    }

    private void showNetworkError() {
        if (!isFinishing()) {
            showToast(getString(R.string.error_network_unavailable));
        }
    }

    private void showCannotAffordToast() {
        if (!isFinishing()) {
            showToast(getString(R.string.shop_exchange_cannot_afford));
        }
    }

    private void showExchangeFailToast() {
        if (!isFinishing()) {
            showToast(getString(R.string.shop_exchange_fail));
        }
    }
}
