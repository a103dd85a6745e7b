/*
 * A fragment that hosts one WebViewWrapper in a FrameLayout, together with the loading and error
 * views taken from a WebViewConfig. One of the three init methods must run before loadPage,
 * because they create the wrapper and set context, baseUrl and url. loadPage then appends session
 * parameters to url through buildUrl. The final action methods open screens, show toasts, copy
 * text or navigate in response to page requests. webListener is a JsPromptHandler built around
 * this fragment and passed to every wrapper created here. onDestroy blanks and destroys the
 * wrapper.
 */
package com.baidu.k12edu.page.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.commonx.util.UrlUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.event.ResourceEvent;
import com.baidu.k12edu.main.personal.CheckInActivity;
import com.baidu.k12edu.main.personal.data.PersonalManager;
import com.baidu.k12edu.page.qrcode.dispatch.QrDispatcher;
import com.baidu.k12edu.page.splash.PageNavigator;
import com.baidu.k12edu.page.taskcenter.TaskCenterActivity;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;
import com.baidu.k12edu.page.webview.callback.LoadingIndicator;
import com.baidu.k12edu.page.webview.callback.LoadingStatus;
import com.baidu.k12edu.page.webview.callback.PageFinishListener;
import com.baidu.k12edu.page.webview.callback.PageStartListener;
import com.baidu.k12edu.page.webview.callback.UrlOverrideListener;
import com.baidu.k12edu.page.webview.webactivity.CommonWebActivity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.toast.MessageToast;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.sapi2.utils.SapiUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: WebViewFragment
 * @Des: 用于webview的父Fragment，保留webview并进行一系列操作。
 */
public class WebViewFragment extends EducationFragment {
    public static String TAG = "WebViewFragment";
    // WebView容器，承载WebView
    private FrameLayout webViewContainer;
    protected WebViewWrapper webViewWrapper;
    private String url;
    private PersonalManager sessionHelper = new PersonalManager();
    /**
     * Stays null until an init method sets it. Every action method that builds an Intent or shows
     * a toast depends on it.
     */
    Context context;
    // 是否需要bduss
    private boolean needBduss = false;
    String baseUrl;

    /**
     * Built with this fragment as its argument and handed to each wrapper that the init methods
     * create.
     */
    private UrlOverrideListener webListener = new JsPromptHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.webview_container;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        webViewContainer = (FrameLayout) getRootView().findViewById(R.id.webview_container);
    }

    /**
     * 调用跳转
     *
     * @param params
     */
    final void gotoMainTab(JSONObject params) {
        // show the selected tab
        final String position = params.optString("tab");
        final String from = params.optString("from");

        PageNavigator pageNavigator = new PageNavigator(context);
        pageNavigator.navigateToTab(position, from);
    }

    final void openCheckIn() {
        Intent intent = new Intent(context, CheckInActivity.class);
        intent.putExtra("url", UrlConstants.NEW_CHECK_IN_URL);
        startActivity(intent);
    }

    final void logoutAndLogin() {
        // 登出
        SapiAccountManager.getInstance().logout();
        // 通知登出
        de.greenrobot.event.EventBus.getDefault().post(new LoginStateEvent(getClass(), 3));
        // 进入登录页面
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 调起扫码
     *
     * @param object
     */
    final void openSupplementBook(JSONObject object) {
        try {
            // A missing "info" key throws JSONException. The error is uploaded and printed, and no
            // scan dispatch happens.
            new QrDispatcher(context, 1).dispatchFromServer(object.getString("info"));
        } catch (JSONException e) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-openSupplementBook()", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 刷新页面
     */
    final void reloadPage() {
        // Reloading goes through buildUrl again, so the current session parameters are appended
        // afresh.
        loadPage();
    }

    /**
     * 弹toast
     *
     * @param object
     */
    final void popToast(JSONObject object) {
        // If "message" is missing, text stays null, and MessageToast is still called with it.
        String text = null;
        try {
            text = object.getString("message");
        } catch (JSONException e) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-popToast()", e.getMessage());
            e.printStackTrace();
        }
        MessageToast.showMessage(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 刷新资产并通知签到状态
     */
    final void refreshTaskList() {
        PersonalAssetsManager.getInstance().refresh();
        de.greenrobot.event.EventBus.getDefault().post(new ResourceEvent(getClass(), TaskListEntity.RESOURCE.CHECK, 1, false));
    }

    /**
     * 进入积分任务中心
     */
    final void openTaskCenter() {
        startActivity(new Intent(context, TaskCenterActivity.class));
    }


    /**
     * 生成H5页面url，包括拼接bduss
     *
     * @param mUrl 原始URL
     * @return 拼接后URL，包括bduss
     */
    protected String buildUrl(String mUrl) {
        String url = "";
        if (TextUtils.isEmpty(mUrl)) {
            return url;
        }

        if (!mUrl.contains("?")) {
            mUrl += "?";
        }
        Uri uri = Uri.parse(mUrl);
        String query = uri.getQuery();
        // A URL that only ends in "?" has an empty query and gets no "&", so parameters follow the
        // "?" directly.
        if (!TextUtils.isEmpty(query) && !mUrl.endsWith("&")) {
            mUrl += "&";
        }
        url = UrlUtils.formatUrl(mUrl);

        // needBduss decides what buildSessionParams includes.
        url += sessionHelper.buildSessionParams(true, needBduss).toString();
        return url;
    }

    /**
     * 复制到粘贴板
     *
     * @param params
     * @throws JSONException
     */
    final void copyData(JSONObject params) throws JSONException {
        // A missing "dataCliped" key throws JSONException to the caller before the clipboard is
        // touched.
        String dataCliped = params.getString("dataCliped");
        ClipboardManager clipboard = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("mitiText", dataCliped);
        // newPlainText always builds a one-item clip, so the success toast is shown before the
        // clip is actually set.
        if (clip.getItemCount() > 0) {
            MessageToast.showMessage(context, "复制成功", Toast.LENGTH_SHORT);
        }
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 打开网页
     *
     * @param params
     * @throws JSONException
     */
    final void openWebPage(JSONObject params) throws JSONException {
        String mUrl = params.getString("url");
        // This local helper shadows the field of the same name.
        PersonalManager sessionHelper = new PersonalManager();
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        // needsLogin is required, and a missing key throws. When it is true, any one of these
        // sends the user to logout and login: not logged in, no SAPI session, or an empty cookie
        // bduss.
        if (params.getBoolean("needsLogin")
                && (!sessionHelper.isLogin() || account == null || TextUtils.isEmpty(SapiUtils.getCookieBduss()))) {
            logoutAndLogin();
        } else {
            Intent intent = new Intent(context, CommonWebActivity.class);
            intent.putExtra(WebViewKeys.KEY_OPEN_WEBVIEW_TITLE, getString(R.string.discovery_huodong));
            intent.putExtra("url", mUrl);
            intent.putExtra("from", "from_h5_openwebview");
            startActivity(intent);

            // Read only after the new page has started, so a missing "closeCurrent" throws after
            // navigation. context must be an Activity for the finish call.
            boolean shouldClose = params.getBoolean("closeCurrent");
            if (shouldClose) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * 购买图书
     *
     * @param params
     */
    final void openBuyUrl(JSONObject params) {
        try {
            // The link is read from "mUrl", not "url". Any failure, including no app to handle the
            // view intent, is uploaded and printed.
            String url = params.getString("mUrl");
            Intent webIntent = new Intent();
            webIntent.setAction(Intent.ACTION_VIEW);
            webIntent.setData(Uri.parse(url));
            startActivity(webIntent);
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-toBuyNow()", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 初始化并且配置WebView
     *
     * @param config
     * @param wholeUrl
     * @param callback
     * @param finishListener
     * @param pageStartListener
     * @param url
     */
    public void initWebView(WebViewConfig config, String wholeUrl, UrlOverrideListener callback,
                            PageFinishListener finishListener, PageStartListener pageStartListener, String url) {
        // Written into config before the wrapper is built from it, so the wrapper receives the
        // extra user agent.
        config.putString("AppendUserAgent", "miti");
        this.context = getActivity();
        baseUrl = wholeUrl;

        // This variant also passes pageStartListener. The other two init methods build the wrapper
        // without it.
        webViewWrapper = new WebViewWrapper(getActivity(), config, webListener, callback, finishListener, pageStartListener);
        this.url = url;
        // FrameLayout draws later children above earlier ones, so the loading and error views
        // added next sit on top of the web view.
        webViewContainer.addView(webViewWrapper.getView());

        LoadingIndicator loadingIndicator = config.getLoadingView();
        LoadingStatus loadingStatus = config.getErrorView();
        webViewContainer.addView(loadingIndicator.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webViewContainer.addView(loadingStatus.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Both views start hidden, and PageLoadClient shows them while a load runs or when it
        // fails.
        loadingIndicator.getView().setVisibility(View.GONE);
        loadingStatus.getView().setVisibility(View.GONE);
        webViewWrapper.getView().requestFocusFromTouch();
        // A retry from the error view is wired to ErrorRetryListener. The other two init variants
        // use LoadingRetryListener and ReloadListener.
        loadingStatus.callRefresh(new ErrorRetryListener(this, loadingStatus));
    }

    /**
     * 初始化并且配置WebView
     *
     * @param config
     * @param wholeUrl
     * @param callback
     * @param finishListener
     * @param url
     */
    public void initWebViewNoBridge(WebViewConfig config, String wholeUrl, UrlOverrideListener callback,
                                    PageFinishListener finishListener, String url) {
        config.putString("AppendUserAgent", "miti");
        this.context = getActivity();
        baseUrl = wholeUrl;

        // Same layout setup as initWebView, but without a PageStartListener.
        webViewWrapper = new WebViewWrapper(getActivity(), config, webListener, callback, finishListener);
        this.url = url;
        webViewContainer.addView(webViewWrapper.getView());

        LoadingIndicator loadingIndicator = config.getLoadingView();
        LoadingStatus loadingStatus = config.getErrorView();
        webViewContainer.addView(loadingIndicator.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webViewContainer.addView(loadingStatus.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        loadingIndicator.getView().setVisibility(View.GONE);
        loadingStatus.getView().setVisibility(View.GONE);
        webViewWrapper.getView().requestFocusFromTouch();
        loadingStatus.callRefresh(new LoadingRetryListener(this, loadingStatus));
    }

    /**
     * 初始化WebView
     *
     * @param context
     * @param config
     * @param wholeUrl
     * @param callback
     * @param finishListener
     * @param url
     */
    public void initWebViewWithContext(Context context, WebViewConfig config, String wholeUrl, UrlOverrideListener callback,
                                       PageFinishListener finishListener, String url) {
        config.putString("AppendUserAgent", "miti");
        // Uses the caller's context instead of getActivity(). Methods that cast context to
        // Activity, such as openWebPage, need an Activity here.
        this.context = context;
        baseUrl = wholeUrl;

        webViewWrapper = new WebViewWrapper(context, config, webListener, callback, finishListener);
        this.url = url;
        webViewContainer.addView(webViewWrapper.getView());

        LoadingIndicator loadingIndicator = config.getLoadingView();
        LoadingStatus loadingStatus = config.getErrorView();
        webViewContainer.addView(loadingIndicator.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webViewContainer.addView(loadingStatus.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        loadingIndicator.getView().setVisibility(View.GONE);
        loadingStatus.getView().setVisibility(View.GONE);
        webViewWrapper.getView().requestFocusFromTouch();
        // Retry here goes through ReloadListener.
        loadingStatus.callRefresh(new ReloadListener(this, loadingStatus));
    }

    // ------------加载数据----------

    /**
     * 进行URL拼接，并加载
     */
    public void loadPage() {
        // Needs an init method to have run first, since both url and webViewWrapper are set there.
        webViewWrapper.loadUrl(buildUrl(url));
    }

    public void loadingData(String htmlData) {
        // Renders the given string as an HTML document in UTF-8 in place of the current page.
        webViewWrapper.loadData(htmlData, "text/html", "utf-8");
    }

    public void loadingJs(String jsString) {
        // The string goes to loadUrl unchanged. A javascript: URL runs in the current page instead
        // of navigating.
        webViewWrapper.loadUrl(jsString);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(webViewWrapper != null) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(webViewWrapper != null && getActivity() != null) {
            try {
                // Focus is moved to the window's decor view on resume. Any failure is uploaded and
                // printed without stopping the resume.
                getActivity().getWindow().getDecorView().requestFocus();
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-onResume()", e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webViewWrapper != null) {
            // The blank page is loaded first so the current content stops before the wrapper is
            // destroyed.
            webViewWrapper.loadUrl("about:blank");
            webViewWrapper.destroy();
        }
    }

    /**
     * Disable zoom
     */
    public void disableZoom() {
        // Only a wrapper whose view is a real WebView has settings to change. Otherwise the method
        // returns without effect.
        if (webViewWrapper == null || webViewWrapper.getView() == null || !(webViewWrapper.getView() instanceof WebView)) {
            return;
        }
        WebView webView = (WebView) webViewWrapper.getView();
        WebSettings settings = webView.getSettings();
        // Turning off built-in controls, zoom support and on-screen controls together stops both
        // pinch and button zoom.
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
    }

    public boolean getNeedBduss() {
        return needBduss;
    }

    public void setNeedBduss(boolean needBduss) {
        this.needBduss = needBduss;
    }

    /**
     * 打开本地的Activity
     * @param param 参数
     * @param data 以float类型传入的参数
     * @param url Activity的类名
     */
    public void openNativeActivity(JSONObject param, JSONObject data, String url) {
        try {
            // url is treated as a fully qualified class name. A class that can't be found, or any
            // later failure, is only printed, and nothing opens.
            Class<?> openClass = Class.forName(url);
            Intent intent = new Intent(getActivity(), openClass);
            if (param != null) {
                Iterator<String> keys = param.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = param.get(key);
                    // Each value becomes a typed extra. Values of other types, such as nested
                    // objects, arrays or JSON null, are skipped.
                    if (value instanceof Integer) {
                        intent.putExtra(key, ((Integer) value).intValue());
                    } else if (value instanceof Long) {
                        intent.putExtra(key, ((Long) value).longValue());
                    } else if (value instanceof Double) {
                        intent.putExtra(key, ((Double) value).doubleValue());
                    } else if (value instanceof Float) {
                        intent.putExtra(key, ((Float) value).floatValue());
                    } else if (value instanceof Boolean) {
                        intent.putExtra(key, ((Boolean) value).booleanValue());
                    } else if (value instanceof String) {
                        intent.putExtra(key, (String) value);
                    }
                }
            }

            if (data != null) {
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Each data value is read as a string and parsed as a float, so "1.5" becomes
                    // 1.5f. A non-numeric value throws, and then no activity starts at all.
                    intent.putExtra(key, Float.valueOf(data.getString(key)).floatValue());
                }
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
