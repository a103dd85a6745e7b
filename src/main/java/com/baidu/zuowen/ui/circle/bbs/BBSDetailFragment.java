/*
 * Shows one discussion post as a web page inside a WebView and keeps the native controls
 * (commenting, collecting, the author-only filter, login prompts) in step with it. loadDetail
 * starts two jobs together: loadPage points the WebView at the post URL, and requestDetail asks
 * detailRequest for the post's data. The loading view is hidden only once the page has reported
 * action_load_done and a detail response or a failure has arrived. The page calls native code by
 * navigating to bridge URLs, which handleUrl splits into an action and JSON for handleAction.
 * Native code answers by loading javascript: URLs, either directly in sendComment or through
 * ScriptCallback objects kept in pendingCalls and posted to handler. Collect toggles go through
 * collectRequest, and onItem flips the cached hasFav flag when the response arrives.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.zuowen.ResultListener;
import com.baidu.zuowen.base.MyBaseFragment;
import com.baidu.zuowen.common.ApiUrls;
import com.baidu.zuowen.common.utils.DeviceUtils;
import com.baidu.zuowen.common.utils.Logger2;
import com.baidu.zuowen.common.utils.StringUtil;
import com.baidu.zuowen.commonentity.LocationHolder;
import com.baidu.zuowen.helper.StatUtils;
import com.baidu.zuowen.request.UrlBuilder;
import com.baidu.zuowen.ui.circle.bbs.data.bbsdetail.BBSDetailEntity;
import com.baidu.zuowen.ui.circle.bbs.data.collect.CollectEntity;
import com.baidu.zuowen.ui.circle.bbs.data.removecollect.RemoveCollectEntity;
import com.baidu.zuowen.ui.circle.bbs.model.BBSModelFactory;
import com.baidu.zuowen.ui.circle.bbs.model.CollectModelFactory;
import com.baidu.zuowen.ui.user.visitor.VisitUserDetailActivity;
import com.baidu.zuowen.widget.DialogCancelListener;
import com.baidu.zuowen.widget.DialogConfirmListener;
import com.baidu.zuowen.widget.LoadingView;
import com.baidu.zuowen.widget.MyAlertDialogFragment;
import com.baidu.zuowen.widget.SoftKeyboardRelativeLayout;
import com.baidu.zuowen.widget.ToastManager;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Marked deprecated, but it still implements the click, login and request-result callbacks used
 * below, so all three interfaces must keep working if it is changed.
 */
@Deprecated
public class BBSDetailFragment extends MyBaseFragment implements View.OnClickListener, LoginActivity.ILoginListener, ResultListener {

    private static final int STATE_INIT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_EMPTY = 3;
    private static final int STATE_CONTENT = 4;
    private static final int STATE_HIDDEN = 5;
    private static final int STATE_RETRY = 6;
    /**
     * Action names that appear between the bridge prefix and the '?' in page URLs; handleAction
     * compares the parsed action against these, and pendingCalls uses them as keys.
     */
    private static final String ACTION_COMMENT_SEND = "comment_send";
    private static final String ACTION_COMMENT_RESULT = "comment_result";
    private static final String ACTION_LOAD_DONE = "action_load_done";
    private static final String ACTION_SHOW_GROUP = "show_group";
    private static final String ACTION_SHOW_IMAGE = "show_image";
    private static final String ACTION_USER_INFO = "userInfo";
    private static final String ACTION_CLICK_ONLY_AUTHOR = "click_only_author";
    /**
     * 最大评论字数
     */
    public static final int MAX_COMMENT_LENGTH = 50000;
    /**
     * handleUrl acts only on URLs starting with this exact text; the characters after it, up to
     * the '?', are taken as the action name.
     */
    private static final String CHUNMIAO_URL_PREFIX = "http://chunmiao/#/";
    final String TAG = BBSDetailFragment.class.getName();

    private LinearLayout commentBar;
    private RelativeLayout operateLayout;
    private RelativeLayout errorView;
    ImageView collectIcon;
    private TextView titleView;
    private TextView titleMoreView;
    private TextView collectLabel;
    WebView webView = null;
    EditText commentInput;
    BBSDetailEntity detailEntity;
    MyAlertDialogFragment loginDialog;
    PopupWindow morePopup = null;
    /**
     * True while the author-only variant of the page is loaded (loadPage type 1). It picks the
     * popup label and tells onLoginSuccess which variant to reload.
     */
    boolean onlyAuthor = false;

    private LayoutInflater inflater;
    private Handler handler;
    private LoadingView loadingView = null;
    private View darkBackground;
    private View bottomBar;

    private CollectModelFactory collectRequest;
    private BBSModelFactory detailRequest;

    /**
     * The two halves of the loading gate. loadDone is set by the page's action_load_done and reset
     * by every loadPage. dataLoaded is reset by requestDetail and set by a detail response in
     * onItem or by any onResult.
     */
    private boolean loadDone = false;
    private boolean dataLoaded = false;

    /**
     * Keyed by action name, so a second pending call for the same action replaces the first. Each
     * ScriptCallback removes its own entry after it runs.
     */
    private HashMap<String, ScriptCallback> pendingCalls = new HashMap<String, ScriptCallback>();

    private String shareContent = "";
    private String shareTitle = "";


    String bbsId = "";
    private String responseId = "";
    /**
     * Target of the comment being written. An empty value or "-1" means a reply to the post itself
     * and goes out through deviceBridge.send_comment. Any other value makes sendComment hand the
     * text to the pending comment_send callback.
     */
    private String parentId = "";
    /**
     * Set when the image preview is opened, so the next onResume skips the full reload; onResume
     * clears it again.
     */
    private boolean returningFromImage = false;
    private boolean pendingLoad = false;
    /**
     * These clients and dialog listeners are built at field initialisation with a reference to
     * this fragment, before any view exists, so they must not touch views in their constructors.
     */
    private WebViewClient webViewClient = new BBSDetailWebViewClient(this);
    private WebChromeClient webChromeClient = new BBSDetailJsPromptClient(this);
    private DialogCancelListener cancelListener = new BBSDetailCancelListener(this);
    private DialogConfirmListener confirmListener = new BBSDetailLoginConfirmListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.inflater = inflater;
        return super.onCreateView(inflater, parent, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zw_activity_bbsdetail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Both request factories report back to this fragment through onItem and onResult, so they
        // must exist before loadDetail sends the first request.
        collectRequest = new CollectModelFactory(this);
        detailRequest = new BBSModelFactory(this);
        bindViews();
        loadDetail();
    }

    public void loadDetail() {
        // Page and data are requested together. Neither waits for the other; hideLoadingWhenReady
        // joins them.
        loadPage(0);
        requestDetail();
    }

    /**
     * Lets a host switch this fragment to another post without recreating it: the ids are swapped,
     * any error view is hidden and both page and data are fetched again.
     */
    public void reloadWithIds(String bbsId, String rbbsId) {
        this.bbsId = bbsId;
        this.responseId = rbbsId;
        hideErrorView();
        loadDetail();
    }

    private void bindViews() {
        // A missing or empty bbsid only asks the activity to finish; binding still continues, so
        // later code can run with an empty id until the activity is gone.
        if (getArguments() != null) {
            bbsId = getArguments().getString("bbsid");
            responseId = getArguments().getString("rbbs_id");
            if (bbsId == null || bbsId.length() == 0) {
                finishActivity();
            }
        }

        // handler receives the scripts that ScriptCallback builds, packed as the obj of a Message.
        handler = new WebViewLoadHandler(this);

        loadingView = (LoadingView) findView(R.id.loadingview_postdetail);
        errorView = (RelativeLayout) findView(R.id.relativelayout_postdetail_error);
        darkBackground = findView(R.id.fragment_bbsdetail_darkbg);
        darkBackground.setOnClickListener(this);

        SoftKeyboardRelativeLayout root = (SoftKeyboardRelativeLayout) findView(R.id.root);
        root.setOnSoftKeyboardListener(new BBSDetailKeyboardListener(this));

        if (errorView != null) {
            TextView emptyDivider = (TextView) errorView.findViewById(R.id.empty_view_divider_id);
            Button refresh = (Button) errorView.findViewById(R.id.empty_view_refresh_id);
            // Retry and network-settings actions on the error view are wired only when the layout
            // contains that view.
            refresh.setOnClickListener(new BBSDetailSortClickListener(this, emptyDivider));
            TextView setting = (TextView) errorView.findViewById(R.id.empty_view_setting_network_id);
            setting.setOnClickListener(new BBSDetailSettingsClickListener(this));
        }

        commentBar = (LinearLayout) findView(R.id.linearlayout_postdetail_commentbar);
        // The send control inside the comment bar; its click goes to sendComment through onClick.
        commentBar.findViewById(R.id.textview_postdetail_comment).setOnClickListener(this);

        operateLayout = (RelativeLayout) findView(R.id.relativeLayout_postdetail_operate);
        bottomBar = findView(R.id.linearlayout_postdetail_bottombar);
        commentInput = (EditText) findView(R.id.editext_postdetail_comment);
        // This watcher gets a reference to the fragment, so it can act on the fragment as the
        // comment text changes.
        commentInput.addTextChangedListener(new BBSDetailContainer(this));

        View titlebar = findView(R.id.layout_postdetail_titlebar);
        ImageView imgMore = (ImageView) titlebar.findViewById(R.id.imgview_titlebar_more);
        imgMore.setVisibility(View.VISIBLE);
        imgMore.setOnClickListener(this);
        titleView = (TextView) findView(R.id.layout_postdetail_titlebar).findViewById(R.id.textview_titlebar_title);
        titleView.setText("帖子详情");
        findView(R.id.imgview_titlebar_back).setOnClickListener(this);

        titleMoreView = (TextView) findView(R.id.layout_postdetail_titlebar).findViewById(R.id.textview_titlebar_more);
        titleMoreView.setOnClickListener(this);
        findView(R.id.textview_postdetail_tipcmt).setOnClickListener(this);
        View collbtn = findView(R.id.linearlayout_postdetail_collect);
        collectIcon = (ImageView) collbtn.findViewById(R.id.imgview_item_icon);
        collectIcon.setImageResource(R.drawable.zw_collect);
        collectLabel = (TextView) collbtn.findViewById(R.id.tv_item_name);
        collectLabel.setText("");
        // Share strings are read here once; the share click in onClick only records a statistic.
        shareContent = getResources().getString(R.string.share_content);
        shareTitle = getResources().getString(R.string.share_title);
        collbtn.setOnClickListener(this);


        View share = findView(R.id.linearlayout_postdetail_share);
        ImageView shareImage = (ImageView) share.findViewById(R.id.imgview_item_icon);
        shareImage.setImageResource(R.drawable.zw_btn_share);
        TextView shareLabel = (TextView) share.findViewById(R.id.tv_item_name);
        shareLabel.setText("");
        share.setOnClickListener(this);

        // The layout holds only the page's container; the page itself is made here.
        webView = new WebView(getActivity());
        ((LinearLayout) findView(R.id.linearlayout_bbsdetail)).addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The client, chrome client, settings and cookies are all applied before loadDetail, which
        // runs right after bindViews and loads the first URL.
        setupWebView();
        hideErrorView();

    }


    private void requestDetail() {
        // Cleared first so a stale true from an earlier load cannot let the loading view hide
        // before this response arrives.
        dataLoaded = false;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("discussion_id", bbsId);
        // Request code 0 with the post id as discussion_id. The answer comes back as a
        // BBSDetailEntity in onItem, or through onResult if the request fails.
        detailRequest.sendRequest(0, param);
    }

    /**
     * Type 0 loads the full thread and passes responseId so the page can locate that reply. Type 1
     * loads the author-only view with louzhu_only=1 and no responseId. Any other value does
     * nothing. Both valid types reset loadDone, so the loading view waits for the new page's
     * action_load_done.
     */
    void loadPage(int type) {
        switch (type) {
            case 0: {
                loadDone = false;
                onlyAuthor = false;
                UrlBuilder builder = new UrlBuilder(ApiUrls.postDetailUrl + "/", bbsId);
                builder.addParam("response_id", responseId);
                String url = builder.buildUrl();
                ensureUserAgentSuffix();
                loadUrl(url);
                break;
            }
            case 1: {
                loadDone = false;
                onlyAuthor = true;
                UrlBuilder builder = new UrlBuilder(ApiUrls.postDetailUrl + "/", bbsId);
                builder.addParam("louzhu_only", "1");
                String url = builder.buildUrl();
                ensureUserAgentSuffix();
                loadUrl(url);
                break;
            }
            default:
                break;
        }
    }

    private void ensureUserAgentSuffix() {
        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        // The endsWith check keeps repeated loadPage calls from appending the suffix again. With a
        // user agent of "X", the first call gives "XCHUNMIAO-NA" and later calls leave it
        // unchanged.
        if (ua == null || !ua.endsWith("CHUNMIAO-NA")) {
            settings.setUserAgentString(ua + "CHUNMIAO-NA");
        }
    }

    private void setupWebView() {
        // Below KitKat the platform WebView may expose these named JavaScript objects on its own.
        // They are removed here, before any page is loaded.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Caching is off, so each loadPage fetches the post page from the network again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setHorizontalScrollBarEnabled(false);
        // Cookies are written while the WebView is being configured, so the first page request
        // already carries them.
        setDeviceCookies();
    }

    public void setDeviceCookies() {
        // Device and app details are collected into name/value pairs and written as cookies for
        // baidu.com. The keys and fixed numeric values are used as they stand.
        HashMap<String, String> cookies = new HashMap<String, String>();
        cookies.put("did", StatUtils.getCuid());
        cookies.put("dm", "mac:" + DeviceUtils.getMacAddress(EducationApplication.getInstance()) + " imei:" + DeviceUtils.getImei(EducationApplication.getInstance()));
        cookies.put("p", 3 + "");
        cookies.put("ov", DeviceUtils.getOsVersion());
        cookies.put("aid", 4 + "");
        cookies.put("lng", LocationHolder.getInstance().longitude + "");
        cookies.put("lat", LocationHolder.getInstance().latitude + "");
        cookies.put("av", DeviceUtils.getAppVersion(EducationApplication.getInstance()) + "");
        cookies.put("sw", DeviceUtils.getScreenWidth(EducationApplication.getInstance()) + "");
        cookies.put("sh", DeviceUtils.getScreenHeight(EducationApplication.getInstance()) + "");
        cookies.put("dpi", DeviceUtils.getDensityDpi(EducationApplication.getInstance()) + "");
        cookies.put("dt", "3");
        setCookiesFromMap(EducationApplication.getInstance(), cookies);
    }

    /**
     * Each entry becomes one "key=value" cookie string. A null or empty map writes nothing.
     */
    public void setCookiesFromMap(Context context, HashMap<String, String> map) {
        if (map != null && map.size() > 0) {
            for (String key : map.keySet()) {
                setCookie(context, "baidu.com", key + "=" + map.get(key));
            }
        }
    }

    private void setCookie(Context context, String domain, String cookie) {
        // createInstance must run before CookieSyncManager.getInstance, which throws when no
        // instance has been created. Writing the cookie for both the bare and the dot-prefixed
        // domain lets it match either form. sync then flushes the cookies to storage.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(domain, cookie);
        cookieManager.setCookie("." + domain, cookie);
        CookieSyncManager.getInstance().sync();
    }

    private void toggleCollect() {
        // No request is sent until a detail response has filled detailEntity. getData() itself is
        // not null-checked here.
        if (detailEntity == null) {
            return;
        }
        // The request chosen follows the current cached flag: request 1 with a fav_list entry when
        // hasFav is true, request 2 with type and id otherwise. The flag is flipped only when
        // onItem receives the matching response, not here.
        if (detailEntity.getData().getHasFav()) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("fav_list[0][type]", "3");
            map.put("fav_list[0][id]", bbsId);
            collectRequest.sendRequest(1, map);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("type", "2");
            params.put("id", bbsId + "");
            collectRequest.sendRequest(2, params);
        }
    }

    private void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
    }

    /**
     * The loading view hides only when both flags are true. If the page reports done first (true,
     * false), nothing happens until onItem or onResult sets dataLoaded and calls this again.
     */
    private void hideLoadingWhenReady(boolean pageLoaded, boolean dataLoaded) {
        if (pageLoaded && dataLoaded) {
            loadingView.setVisibility(View.GONE);
            loadingView.stopLoading();
        }
    }

    final void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }


    /**
     * Swaps the operate bar for the comment bar and shows the dark overlay, whose click calls
     * hideCommentInput. ShowSoftInputRunnable is posted 50 ms after the focus request rather than
     * run at once.
     */
    private void showCommentInput(String hint) {
        commentBar.setVisibility(View.VISIBLE);
        operateLayout.setVisibility(View.GONE);
        darkBackground.setVisibility(View.VISIBLE);
        commentInput.setHint(hint);
        commentInput.requestFocus();
        commentInput.postDelayed(new ShowSoftInputRunnable(this), 50L);
    }


    final void hideCommentInput() {
        // The text is cleared so the next opening of the bar starts empty, whether the comment was
        // sent or dismissed.
        commentInput.setText("");
        commentBar.setVisibility(View.GONE);
        operateLayout.setVisibility(View.VISIBLE);
        darkBackground.setVisibility(View.GONE);
        commentInput.postDelayed(new HideSoftInputRunnable(this), 50L);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linearlayout_postdetail_collect:
                // Collecting needs a logged-in account; otherwise the login screen opens and no
                // request is sent.
                if (!SapiAccountManager.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    toggleCollect();
                }
                break;
            case R.id.linearlayout_postdetail_share:
                StatUtils.MTJClick("circle_bbs_detail_share_v5");
                if (getActivity() == null) {
                    return;
                }
                break;
            case R.id.textview_postdetail_comment:
                StatUtils.MTJClick("circle_bbs_detail_reply_v5");
                sendComment();
                break;
            case R.id.textview_postdetail_tipcmt:
                if (!SapiAccountManager.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                }
                // Clearing parentId makes the next send a reply to the post itself.
                parentId = "";
                showCommentInput("回复楼主:");
                break;
            case R.id.imgview_titlebar_back:
                finishActivity();
                break;
            case R.id.imgview_titlebar_more:
                showMorePopup(view);
                break;
            case R.id.fragment_bbsdetail_darkbg:
                hideCommentInput();
                break;
        }
    }

    private void sendComment() {
        // Trimmed input is passed through StringUtil.escapeQuotes before measuring, so the limit
        // applies to the escaped text. Lengths from 2 to MAX_COMMENT_LENGTH are accepted; a single
        // character after trimming is rejected with the too-short toast.
        String rawComment = commentInput.getText().toString().trim();
        String comment = StringUtil.escapeQuotes(rawComment);
        int length = comment.length();
        if (length > MAX_COMMENT_LENGTH) {
            ToastManager toastManager = ToastManager.getInstance(EducationApplication.getInstance());
            toastManager.setCustomToast(inflater, R.drawable.zw_prompt_warn, "不能超过" + MAX_COMMENT_LENGTH + "个字");
            toastManager.show(Toast.LENGTH_SHORT);
            return;
        }
        if (length < 2) {
            ToastManager toastManager = ToastManager.getInstance(EducationApplication.getInstance());
            toastManager.setCustomToast(inflater, R.drawable.zw_prompt_warn, "您输入的内容也太少了吧");
            toastManager.show(Toast.LENGTH_SHORT);
            return;
        }
        JSONObject value = new JSONObject();
        value.put("text", comment);
        // A parent id that is neither empty nor "-1" marks a reply to a particular comment. The id
        // is cleared once used, and the JSON goes to the page only if a comment_send callback is
        // waiting in pendingCalls.
        if (parentId != null && parentId.length() > 0 && !parentId.equals("-1")) {
            value.put("parent_id", parentId);
            parentId = "";
            ScriptCallback callback = pendingCalls.get(ACTION_COMMENT_SEND);
            if (callback != null) {
                callback.setData(value.toString());
                handler.post(callback);
            }
        } else {
            // The JSON is escaped by toScriptString, so it cannot end the single-quoted JavaScript
            // string literal it is placed in.
            webView.loadUrl("javascript:deviceBridge.send_comment('" + toScriptString(value.toString()) + "')");
        }
        // The refresh broadcast goes out as soon as the comment is handed to the page, before any
        // comment_result arrives.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                    new Intent("com.baidu.zuowen.ui.circle.CircleDetailFragment.refresh"));
        }
        hideCommentInput();
    }

    private static String toScriptString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || (c >= 0x80 && c != '\u2028' && c != '\u2029')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    private void showMorePopup(View anchorView) {
        // A popup already on screen is dismissed before it is replaced; morePopup holds only the
        // latest one.
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
        View contentView = inflater.inflate(R.layout.zw_popwindow_bbs_more, null);
        morePopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The first entry switches between modes: the label offers all comments while the
        // author-only view is loaded, and the author-only view otherwise.
        if (onlyAuthor) {
            ((TextView) contentView.findViewById(R.id.textview_popwindow_onlyAuthor))
                    .setText("全部评论");
        } else {
            ((TextView) contentView.findViewById(R.id.textview_popwindow_onlyAuthor))
                    .setText("只看楼主");
        }
        contentView.findViewById(R.id.textview_popwindow_onlyAuthor).setOnClickListener(new OnlyLzClickListener(this));
        contentView.findViewById(R.id.textview_popwindow_report).setOnClickListener(new ReportClickListener(this));
        morePopup.setFocusable(true);
        morePopup.setTouchable(true);
        morePopup.setOutsideTouchable(true);
        // A non-null, transparent background is set because on older platform versions a
        // PopupWindow is dismissed by outside touches only when it has one.
        ColorDrawable dw = new ColorDrawable(0);
        morePopup.setBackgroundDrawable(dw);
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        int popupWidth = contentView.getWidth();
        morePopup.showAsDropDown(anchorView);
    }

    /**
     * Returns true for every URL, bridge or not.
     */
    public boolean handleUrl(String url) {
        // Bridge URLs look like "http://chunmiao/#/<action>?<url-encoded JSON>"
        if (url.startsWith(CHUNMIAO_URL_PREFIX)) {
            try {
                String chunmiaoUrl = url.substring(CHUNMIAO_URL_PREFIX.length());
                // The action is the text between the prefix and the first '?'. For
                // "userInfo?%7B%22user_id%22%3A%2212%22%7D" it is "userInfo", and the rest decodes
                // to {"user_id":"12"}.
                String action = chunmiaoUrl.substring(0, chunmiaoUrl.indexOf('?'));
                JSONObject data = null;
                if (action != null) {
                    int paramsStart = chunmiaoUrl.indexOf('?');
                    String paramStrs = "";
                    // A '?' with nothing after it sends a null data object. For
                    // "action_load_done?" the '?' is at index 16 and the length is 17, so 17 < 17
                    // fails and the null branch runs.
                    if (paramsStart + 1 < chunmiaoUrl.length()) {
                        paramsStart += 1;
                        paramStrs = chunmiaoUrl.substring(paramsStart);
                        // URLDecoder.decode(String) with no charset argument uses the platform
                        // default encoding. A decode or JSON parse failure is caught below and
                        // only logged.
                        data = JSON.parseObject(URLDecoder.decode(paramStrs));
                        handleAction(action, data, null);
                    } else {
                        handleAction(action, null, null);
                    }
                }
            } catch (Exception e) {
                Logger2.debugTag(TAG, "e = " + e.toString());
            }
        }
        return true;
    }

    private void putPendingCall(String action, JSONObject data, String callbackMethod) {
        // Recreates the map if it was cleared, then stores the call under its action name.
        if (pendingCalls == null) {
            pendingCalls = new HashMap<String, ScriptCallback>();
        }
        ScriptCallback call = new ScriptCallback(action, data, callbackMethod);
        pendingCalls.put(action, call);
    }

    final void handleAction(String action, JSONObject data, String callbackMethod) {
        if (ACTION_COMMENT_SEND.equals(action)) {
            // A reply from the page needs a logged-in account. Otherwise login opens and the
            // method returns before any pending call is stored.
            if (SapiAccountManager.getInstance().isLogin()) {
                parentId = data.getString("parent_id");
                String parentName = data.getString("parent_user");
                // A parent_id of "-1" makes the hint name the thread author; any other value uses
                // parent_user from the same JSON.
                showCommentInput("回复:" + (parentId != null && parentId.equals("-1") ? "楼主" : parentName));
                if (!TextUtils.isEmpty(parentId)) {
                }
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
        } else if (ACTION_LOAD_DONE.equals(action)) {
            loadDone = true;
            hideLoadingWhenReady(loadDone, dataLoaded);
        } else if (ACTION_USER_INFO.equals(action)) {
            String userId = data.getString("user_id");
            Intent intent = new Intent(getActivity(), VisitUserDetailActivity.class);
            intent.putExtra("user_id", userId);
            startActivity(intent);
        } else if (ACTION_SHOW_IMAGE.equals(action)) {
            String imageUrl = data.getString("image_url");
            Intent intent = new Intent(getActivity(), BitmapPreviewActivity.class);
            intent.putExtra("url", imageUrl);
            startActivity(intent);
            // Set after starting the preview, so the onResume that follows the return skips the
            // full reload.
            returningFromImage = true;
        } else if (ACTION_SHOW_GROUP.equals(action)) {
            finishActivity();
        } else if (ACTION_COMMENT_RESULT.equals(action)) {
            // Code 0 shows msg as a success toast and bumps the cached response count. Code 2 asks
            // the user to log in again. Any other code just shows msg.
            int state = data.getIntValue("code");
            String msg = data.getString("msg");
            if (state == 0) {
                ToastManager toastManager = ToastManager.getInstance(EducationApplication.getInstance());
                toastManager.setCustomToast(inflater, R.drawable.zw_prompt_correct, msg == null ? "" : msg);
                toastManager.show(Toast.LENGTH_SHORT);
                if (detailEntity != null && detailEntity.getData() != null) {
                    detailEntity.getData().setResponseCount(detailEntity.getData().getResponseCount() + 1);
                }
                updateCollectIcon(detailEntity);
            } else if (state == 2) {
                showLoginDialog();
            } else {
                ToastManager toastManager = ToastManager.getInstance(EducationApplication.getInstance());
                toastManager.setCustomToast(inflater, R.drawable.zw_prompt_correct, msg == null ? "" : msg);
                toastManager.show(Toast.LENGTH_SHORT);
            }
        }
        // Any action can carry a callback method name. It is kept in pendingCalls so a later
        // ScriptCallback run can answer the page.
        if (callbackMethod != null && callbackMethod.length() != 0) {
            putPendingCall(action, data, callbackMethod);
        }
    }

    /**
     * Holds one callback to the page: callbackName is a format string, and data, set through
     * setData and starting as "{}", fills it in when run.
     */
    class ScriptCallback implements Runnable {
        String name = "";
        String data = "{}";
        JSONObject params;
        String callbackName;

        public ScriptCallback(String action, JSONObject data, String callbackName) {
            name = action;
            params = data;
            this.callbackName = callbackName;
        }

        public void setData(String rawData) {
            data = rawData;
        }

        @Override
        public void run() {
            if (name.equals("comment_send")) {

            }
            if (webView != null && callbackName != null) {
                // String.format substitutes data into callbackName. A callback name of "cb(%s)"
                // with the default data gives "cb({})".
                String script = String.format(callbackName, data);
                Message message = new Message();
                message.obj = script;
                handler.sendMessage(message);
            }
            // Removing the entry after running means each stored callback fires at most once; the
            // page must register it again for the next call.
            pendingCalls.remove(name);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this fragment reloads both page and data, except the one return from the
        // image preview.
        if (bbsId != null && !returningFromImage) {
            loadDetail();
        }
        returningFromImage = false;
    }

    @Override
    public void onLoginSuccess() {
        // Reloads whichever variant was showing, so login does not drop the author-only filter.
        loadPage(onlyAuthor ? 1 : 0);
    }

    @Override
    public void onLoginFailed() {

    }

    public void showLoginDialog() {
        // Both dialog listeners were built when the fragment was created, so every dialog shown
        // here shares them.
        loginDialog = MyAlertDialogFragment.newInstance(
                "您尚未登录或者登录状态已经失效，是否重新登录？", R.drawable.zw_prompt_warn,
                cancelListener, confirmListener);
        loginDialog.show(getFragmentManager(), "dialog");
    }

    protected void updateCollectIcon(BBSDetailEntity detailEntity) {
        if (detailEntity == null || detailEntity.getData() == null || collectIcon == null) {
            return;
        }
        // The icon follows the cached hasFav flag; nothing happens until detail data and the icon
        // view both exist.
        collectIcon.setImageResource(detailEntity.getData().getHasFav() ? R.drawable.zw_collect_p : R.drawable.zw_collect);
    }

    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        // An open popup is dismissed before the fragment is destroyed. Any error during dismissal
        // is reported through ExceptionUploader rather than thrown.
        if (morePopup != null && morePopup.isShowing()) {
            try {
                morePopup.dismiss();
                morePopup = null;
            } catch (Exception e) {
                e.printStackTrace();
                String errorTag = TAG + "-onDestroy()";
                ExceptionUploader.getInstance().uploadDetailMessage(errorTag, e.getMessage());
            }
        }
        super.onDestroy();
    }

    private void animateCollectChange() {
        // Read after onItem has already flipped the flag, so true here means the post has just
        // been collected.
        boolean hasFav = detailEntity.getData().getHasFav();
        // One full turn around the icon's centre over 800 ms. fillAfter keeps the final frame once
        // the animation ends.
        final RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setFillAfter(true);
        rotate.setInterpolator(new AccelerateDecelerateInterpolator());
        collectIcon.startAnimation(rotate);
        rotate.setAnimationListener(new CollectAnimationListener(this));
        // The cached count follows the new state: it goes up by one on collect and down by one on
        // removal, never below zero. For example, a count of 1 on removal becomes 0, and 0 stays
        // 0.
        if (collectLabel != null && detailEntity.getData().getFavCount() != null) {
            int count = detailEntity.getData().getFavCount();
            if (hasFav) {
                detailEntity.getData().setFavCount(count + 1);
            } else {
                detailEntity.getData().setFavCount(count - 1 <= 0 ? 0 : count - 1);
            }
        }
    }

    @Override
    public void onItem(int what, Object obj) {
        // Both collect and remove responses flip the cached flag, assuming detailEntity was
        // already loaded, since toggleCollect sends nothing otherwise.
        if (obj != null && obj instanceof CollectEntity && ((CollectEntity) obj).getStatus() != null) {
            detailEntity.getData().setHasFav(!detailEntity.getData().getHasFav());
            String msg = ((CollectEntity) obj).getStatus().getMsg();
            ToastManager toastManager = ToastManager.getInstance(EducationApplication.getInstance());
            toastManager.setCustomToast(inflater, R.drawable.zw_prompt_correct, msg == null ? "" : msg);
            toastManager.show(Toast.LENGTH_SHORT);
            animateCollectChange();
        } else if (obj != null && obj instanceof RemoveCollectEntity && ((RemoveCollectEntity) obj).getStatus() != null) {
            detailEntity.getData().setHasFav(!detailEntity.getData().getHasFav());
            String msg = ((RemoveCollectEntity) obj).getStatus().getMsg();
            ToastManager toastManager = ToastManager.getInstance(EducationApplication.getInstance());
            toastManager.setCustomToast(inflater, R.drawable.zw_prompt_correct, msg == null ? "" : msg);
            toastManager.show(Toast.LENGTH_SHORT);
            animateCollectChange();
        } else if (obj != null && obj instanceof BBSDetailEntity && ((BBSDetailEntity) obj).getStatus() != null) {
            // A detail response with a status replaces the cached entity and completes the data
            // half of the loading gate.
            detailEntity = (BBSDetailEntity) obj;
            updateCollectIcon((BBSDetailEntity) obj);
            dataLoaded = true;
        }
        // Runs after every result, so whichever of the page and the data arrives last hides the
        // loading view.
        hideLoadingWhenReady(loadDone, dataLoaded);
    }

    @Override
    public void onResult(int what, int code, Object obj) {
        // Any non-null obj is shown as an error toast using its toString text.
        if (obj != null) {
            ToastManager toastManager = ToastManager.getInstance(EducationApplication.getInstance());
            toastManager.setCustomToast(inflater, R.drawable.zw_prompt_error, obj.toString());
            toastManager.show(Toast.LENGTH_SHORT);
        }
        // The bottom bar stays visible only if an earlier detail response left an entity to act
        // on.
        if (detailEntity == null) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }
        // A failure also counts as the data half being done, so the loading view can still hide
        // once the page reports action_load_done.
        dataLoaded = true;
        hideLoadingWhenReady(loadDone, dataLoaded);
    }

    private void loadUrl(String url) {
        // Null WebView or empty URLs are ignored rather than loaded.
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
