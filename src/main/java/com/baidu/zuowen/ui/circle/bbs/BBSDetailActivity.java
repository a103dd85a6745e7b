/*
 * Shows one forum post in a hybrid web view, with a native title bar, a bottom bar for favorite,
 * share and comment, and a reply bar with a text field. On startup the post id is read from the
 * intent and the views are built. refresh then loads the page URL and sends a separate detail
 * request at the same time. The loading spinner hides only when both pageLoaded and dataReady are
 * true. pageLoaded is set by ZuowenEvent messages from the page over EventBus, and dataReady is
 * set by the onItem or onResult request callbacks. Comments are sent by running a JavaScript
 * function through a javascript: URL, and favorite changes go through the collect requester.
 * EventBus and login-listener registrations made in init are undone in onDestroy.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.hybrid.component.WKHWebView;
import com.baidu.commonx.hybrid.component.WebViewCallback;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.event.TypedEvent;
import com.baidu.k12edu.page.kaoti.widget.ShareDialog;
import com.baidu.k12edu.share.ShareHelper;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.k12edu.widget.toast.MessageToast;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.zuowen.ResultListener;
import com.baidu.zuowen.base.SlidingBackAcitivity;
import com.baidu.zuowen.common.ApiUrls;
import com.baidu.zuowen.common.utils.StringUtil;
import com.baidu.zuowen.helper.StatUtils;
import com.baidu.zuowen.plugin.ZuowenEvent;
import com.baidu.zuowen.push.uricenter.UriDispatcher;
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

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * Container activity for post detail and comments. Based on WKHWebView.
 */
public class BBSDetailActivity extends SlidingBackAcitivity implements View.OnClickListener, WebViewCallback,
        LoginActivity.ILoginListener, ResultListener {
    private static final String BASE_URL = "http://hybrid.example/#/";
    /**
     * {@link #morePopup} MODE_ALL, "All comments" view mode
     */
    private static final int MODE_ALL = 0;
    /**
     * {@link #morePopup} MODE_AUTHOR_ONLY, "Only landlord" view mode
     */
    private static final int MODE_AUTHOR_ONLY = 1;

    /**
     * Max length of a comment.
     */
    public static final int MAX_COMMENT_LENGTH = 50000;

    protected static final int TYPE_SHARE = 1;
    protected static final int TYPE_REPLY = 2;

    /**
     * Unique class name for logging
     */
    private final String tag = BBSDetailActivity.class.getName();

    /**
     * Built with this activity as its listener, so add and remove results come back to onItem as
     * CollectEntity or RemoveCollectEntity.
     */
    private CollectModelFactory collectRequester;
    /**
     * Sends the post detail request, whose BBSDetailEntity result is handled in onItem.
     */
    private BBSModelFactory detailRequester;

    /**
     * Web view to load Post detail and comment web page.
     */
    private WKHWebView webView = null;
    /**
     * Holds the web view, which is created and added at runtime rather than declared in the
     * layout.
     */
    private LinearLayout webContainer;

    // start -------------------------view start--------------------------------------
    private LoadingView loadingView = null;
    private LoadingView refreshLoading;
    /**
     * Shown by showErrorView and showNetworkError, and hidden again by showLoading, so a retry
     * that starts loading clears it.
     */
    private RelativeLayout errorView;
    // 一级回复栏
    private LinearLayout commentBar;
    // 操作栏
    private RelativeLayout operateBar;
    // 底部工具栏
    private View bottomBar;

    /**
     * Dim overlay shown together with the reply bar; tapping it hides the reply bar.
     */
    private View darkBg;

    private TextView titleText;
    private TextView moreText;
    private TextView collectText;
    /**
     * Last toast shown, kept so showToast can cancel it before showing the next one and messages
     * do not queue up.
     */
    private MessageToast toast;
    /**
     * Icon that reflects hasFav from the detail data; bindDetail sets it and animateCollect
     * rotates it after a toggle.
     */
    ImageView collectIcon;
    EditText commentEdit;
    /**
     * {@link #MODE_ALL}、{@link #MODE_AUTHOR_ONLY}
     */
    PopupWindow morePopup = null;

    /**
     * Created lazily on the first share tap and then reused; onDestroy dismisses it if it is
     * showing.
     */
    protected ShareDialog shareDialog;
    // end-------------------------view end----------------------------------------

    // start-------------------------data start-------------------------------
    BBSDetailEntity detail;

    /**
     * Whether {@link #morePopup} is in "only landlord mode".
     */
    boolean onlyAuthor = false;
    /**
     * Whether the web page has finished loading.
     */
    private boolean pageLoaded = false;
    /**
     * Whether the detail request has returned.
     */
    private boolean dataReady = false;

    /**
     * Share text and title start from string resources and are replaced by the post's content and
     * title in bindDetail when those are non-empty.
     */
    private String shareContent = "";
    private String shareTitle = "";

    /**
     * Post unique id.
     */
    String bbsId = "";
    /**
     * "Reply id" to use when refreshing post detail.
     */
    String replyId = "";

    /**
     * "Floor id" to use when commenting on the post.
     */
    private String parentFloorId = "";

    /**
     * Set when the image preview is opened, so returning from it skips the refresh that onResume
     * would otherwise run. Each onResume clears it.
     */
    boolean skipNextResume = false;

    private boolean pendingRefresh = false;

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getLayoutId() {
        return R.layout.zw_activity_bbsdetail;
    }

    /**
     * {@inheritDoc}
     *
     * Initializes activity.
     */
    @Override
    protected void init() {
        // Registration is needed for both onEventMainThread handlers to receive events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // Lets onLoginSuccess reload the page after a login started from this screen.
        LoginActivity.addListener(this);
        collectRequester = new CollectModelFactory(this);
        detailRequester = new BBSModelFactory(this);
        initDetailViews();
        // Without a post id initDetailViews finishes the activity and makes no web view.
        if (webView != null) {
            refresh();
        }
    }

    /**
     * {@inheritDoc}
     *
     * Closes related dialogs.
     */
    @Override
    public void onDestroy() {
        // Dismisses any open popup or share dialog before the window goes away. Exceptions are
        // caught and uploaded so the unregister calls below still run.
        try {
            if (morePopup != null && morePopup.isShowing()) {
                morePopup.dismiss();
                morePopup = null;
            }

            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
                shareDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            String Tag = tag + "-onDestroy()";
            ExceptionUploader.getInstance().uploadDetailMessage(Tag, e.getMessage());
        }
        EventBus.getDefault().unregister(this);
        LoginActivity.removeListener(this);
        super.onDestroy();
    }

    /**
     * Refreshes post info & comments.
     */
    public void refresh() {
        // The page load resets pageLoaded and requestDetail resets dataReady, so after every
        // refresh the spinner waits for both to complete again.
        loadPage(MODE_ALL);
        requestDetail();
    }


    /**
     * Switches to another post or reply without recreating the activity, showing the spinner
     * before reloading both the page and the data.
     */
    public void updateIds(String bbsId , String rbbsId){
        this.bbsId = bbsId;
        this.replyId = rbbsId;
        showLoading();
        refresh();
    }

    /**
     * Initializes UI components.
     *
     */
    private void initDetailViews() {
        try {
            // Extras replace the empty defaults only when present. An exception while reading them
            // is uploaded and falls through to the empty-id check below.
            if (getIntent().getStringExtra("bbsid") != null) {
                bbsId = getIntent().getStringExtra("bbsid");
            }

            if (getIntent().getStringExtra("rbbs_id") != null) {
                replyId = getIntent().getStringExtra("rbbs_id");
            }
        } catch (Throwable e) {
            String Tag = tag + "-initValues()";
            ExceptionUploader.getInstance().uploadDetailMessage(Tag, e.getMessage());
        }
        // With no post id the activity finishes and webView stays null, which makes both init and
        // onResume skip refresh.
        if (TextUtils.isEmpty(bbsId)) {
            closeActivity();
            return;
        }
        // The web view is built with the application context rather than this activity.
        webView = new WKHWebView(EducationApplication.getInstance(), "zuowenbao", this);
        // Adds the shared request parameters from UrlBuilder to the web view before any page is
        // loaded.
        UrlBuilder.attachCommonParams(EducationApplication.getInstance(), webView);
        webContainer = (LinearLayout) findViewById(R.id.linearlayout_bbsdetail);

        // webView fills its container
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webContainer.addView(webView, webViewParams);

        loadingView = (LoadingView) findViewById(R.id.loadingview_postdetail);
        errorView = (RelativeLayout) findViewById(R.id.relativelayout_postdetail_error);
        darkBg = findViewById(R.id.fragment_bbsdetail_darkbg);
        darkBg.setOnClickListener(this);

        // 动态监听键盘弹起事件
        SoftKeyboardRelativeLayout rootLayout = (SoftKeyboardRelativeLayout) findViewById(R.id.root);
        // Reacts to the soft keyboard appearing or disappearing through the root layout.
        rootLayout.setOnSoftKeyboardListener(new BBSDetailKeyboardListener2(this));

        // 设置点击之后重新刷新网页
        if (errorView != null) {
            TextView textView = (TextView) errorView.findViewById(R.id.empty_view_divider_id);
            Button refreshBtn = (Button) errorView.findViewById(R.id.empty_view_refresh_id);
            // Tapping anywhere on the error view goes to this listener, which receives the divider
            // text view.
            errorView.setOnClickListener(new BBSDetailTextClickListener(this, textView));
            TextView settingTv = (TextView) errorView.findViewById(R.id.empty_view_setting_network_id);
            settingTv.setOnClickListener(new BBSDetailSettingsClickListener2(this));
        }

        // 一级楼层添加评论
        commentBar = (LinearLayout) findViewById(R.id.linearlayout_postdetail_commentbar);
        TextView commentTextView = (TextView) commentBar.findViewById(R.id.textview_postdetail_comment);
        commentTextView.setOnClickListener(this);

        operateBar = (RelativeLayout) findViewById(R.id.relativeLayout_postdetail_operate);
        bottomBar = findViewById(R.id.linearlayout_postdetail_bottombar);

        commentEdit = (EditText) findViewById(R.id.editext_postdetail_comment);
        // Watches edits to the comment field through BBSDetailHolder.
        commentEdit.addTextChangedListener(new BBSDetailHolder(this));
        // titleBar
        View titleBar = findViewById(R.id.layout_postdetail_titlebar);
        ImageView moreBtn = (ImageView) titleBar.findViewById(R.id.imgview_titlebar_more);
        moreBtn.setVisibility(View.VISIBLE);
        moreBtn.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.layout_postdetail_titlebar).findViewById(R.id.textview_titlebar_title);
        titleText.setText("帖子详情");
        findViewById(R.id.imgview_titlebar_back).setOnClickListener(this);
        // Tapping the title closes the screen, the same as the back button.
        findViewById(R.id.textview_titlebar_title).setOnClickListener(this);
        moreText = (TextView) findViewById(R.id.layout_postdetail_titlebar).findViewById(R.id.textview_titlebar_more);
        moreText.setOnClickListener(this);

        // 增加评论按钮
        findViewById(R.id.textview_postdetail_tipcmt).setOnClickListener(this);

        // 收藏按钮
        View fav = findViewById(R.id.linearlayout_postdetail_collect);
        collectIcon = (ImageView) fav.findViewById(R.id.imgview_item_icon);
        // Shows the not-favorited icon until bindDetail applies the real state.
        collectIcon.setImageResource(R.drawable.zw_collect);
        collectText = (TextView) fav.findViewById(R.id.tv_item_name);
        collectText.setText("");

        shareContent = getResources().getString(R.string.share_content);
        shareTitle = getResources().getString(R.string.share_title);
        (fav).setOnClickListener(this);

        // 分享按钮
        View share = findViewById(R.id.linearlayout_postdetail_share);
        ImageView shareIcon = (ImageView) share.findViewById(R.id.imgview_item_icon);
        shareIcon.setImageResource(R.drawable.zw_btn_share);
        TextView shareText = (TextView) share.findViewById(R.id.tv_item_name);
        shareText.setText("");
        share.setOnClickListener(this);

        // 加载
        showLoading();

    }

    /**
     * Shows error view, and hides loading spinner.
     *
     */
    private void showErrorView() {
        // Shows the error view and stops the spinner.
        errorView.setVisibility(View.VISIBLE);
        hideLoading();
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
    }

    /**
     * Hides more view and bottom bar.
     */
    private void hideTitleActions() {
        // Looks up the more button by id again because no field holds a reference to it.
        findViewById(R.id.imgview_titlebar_more).setVisibility(View.GONE);
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Handles events posted by the web page.
     *
     */
    @SuppressWarnings("incomplete-switch")
    public void onEventMainThread(ZuowenEvent event) {
        // Dispatches on the event code sent by the page; codes without a case are ignored.
        switch (event.getEvent()) {
        // / webview prepare
            case 0: {
                showLoading();
                break;
            }
            // The page reports it has finished loading; the spinner hides only if the detail data
            // is also ready.
            case 1: {
                pageLoaded = true;
                hideLoadingWhenReady(pageLoaded, dataReady);
                break;
            }
            case 2: {
                showErrorView();
                break;
            }
            case 32: {
                finish();
                break;
            }

            case 27: {
                // A logged-out user is sent to login and the reply bar is not opened.
                if (!SapiAccountManager.getInstance().isLogin()) {
                    startActivity(new Intent(BBSDetailActivity.this, LoginActivity.class));
                    break;
                }
                // The floor id is kept for postComment. A floor id of "-1" puts a fixed label in
                // the hint instead of the event text; any other id uses the event text after the
                // prefix.
                parentFloorId = event.getParentFloorId();
                String content = event.getTempValueString();
                content = "回复:" + (parentFloorId != null && parentFloorId.equals("-1") ? "楼主" : content);
                showReplyBar(content);
                if (!TextUtils.isEmpty(parentFloorId)) {
                }
                break;
            }

            // Opens the profile screen, using the event's string value as user_id.
            case 33: {
                String user_id = event.getTempValueString();
                Intent intent = new Intent(BBSDetailActivity.this,
                        VisitUserDetailActivity.class);
                intent.putExtra("user_id", user_id);
                BBSDetailActivity.this.startActivity(intent);
                break;
            }

            case 35: {
                // Result of a comment post. Code 0 shows a success toast, clears the field, sends
                // a refresh broadcast and records stats with replyId. Code 2 asks the user to log
                // in again. Any other code shows an error toast. A null message is shown as "".
                int code = event.getTempValueInt();
                String message = event.getTempValueString();
                if (code == 0) {
                    ToastManager toastManager = ToastManager.getInstance(EducationApplication.getInstance());
                    toastManager.setCustomToast(LayoutInflater.from(EducationApplication.getInstance()),
                            R.drawable.zw_prompt_correct, message == null ? "" : message);
                    toastManager.show(Toast.LENGTH_SHORT);
                    commentEdit.setText("");

                    // Sent through LocalBroadcastManager, so only receivers in this process
                    // registered for this action string get it.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(
                            new Intent("com.baidu.zuowen.ui.circle.CircleDetailFragment.refresh"));

                    reportReplySuccess(replyId);
                } else {
                    if (code == 2) {
                        showLoginDialog();
                    } else {
                        ToastManager toastManager = ToastManager.getInstance(EducationApplication.getInstance());
                        toastManager.setCustomToast(LayoutInflater.from(EducationApplication.getInstance()),
                                R.drawable.zw_prompt_error, message == null ? "" : message);
                        toastManager.show(Toast.LENGTH_SHORT);
                    }
                }
                break;
            }

            // Wraps the page's URL for UriDispatcher. For example, url "u" becomes
            // {"t":1,"d":{"url":"u","title":""}}.
            case 36: {
                JSONObject json = new JSONObject();
                json.put("t", 1);
                JSONObject data = new JSONObject();
                String url = event.getTempValueString();
                data.put("url", url);
                data.put("title", "");
                json.put("d", data);
                UriDispatcher.getInstance().jumpToDestination(json.toString());
                break;
            }
            // Handled like the page-finished case, but also hides the more button and the bottom
            // bar.
            case 39: {
                pageLoaded = true;
                hideLoadingWhenReady(pageLoaded, dataReady);
                hideTitleActions();
                break;
            }
            // Opens the image preview only for a non-empty URL, and marks the next resume to be
            // skipped so returning from the preview does not reload the post.
            case 34 :{
                String imgUrl = event.getTempValueString();
                if (!TextUtils.isEmpty(imgUrl)){
                    Intent intent = new Intent(BBSDetailActivity.this , BitmapPreviewActivity.class);
                    intent.putExtra("url" , imgUrl);
                    startActivity(intent);
                    skipNextResume = true;
                }
                break;
            }

        }
    }

    /**
     * Requests post detail.
     */
    private void requestDetail() {
        // Marks the data as not ready so the spinner waits for this response, then sends request
        // type 0 with the post id as discussion_id.
        dataReady = false;
        // 请求帖子详情
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("discussion_id", bbsId);

        detailRequester.sendRequest(0, param);
    }

    /**
     * Loads url of post/detail and post/comment, according to whether only show landlord's comments.
     *
     * @param mode,
     *            {@link #MODE_ALL} or {@link #MODE_AUTHOR_ONLY}
     */
    void loadPage(int mode) {
        // Both modes reset pageLoaded and record onlyAuthor so the more menu and onLoginSuccess
        // know the current mode. MODE_ALL adds response_id from replyId; MODE_AUTHOR_ONLY adds
        // louzhu_only=1 and no response_id. Any other mode value loads nothing.
        switch (mode) {
            // 全部评论
            case MODE_ALL:
                pageLoaded = false;
                onlyAuthor = false;
                UrlBuilder builder = new UrlBuilder(ApiUrls.postDetailUrl);
                builder.addParam("response_id", "" + replyId);
                String urlStr = builder.appendParams(builder.buildPath(bbsId));
                webView.loadUrl(urlStr);
                break;
            // 只看楼主
            case MODE_AUTHOR_ONLY:
                pageLoaded = false;
                onlyAuthor = true;
                UrlBuilder urlBuilder = new UrlBuilder(ApiUrls.postDetailUrl);
                urlBuilder.addParam("louzhu_only", "1");
                String url = urlBuilder.appendParams(urlBuilder.buildPath(bbsId));
                webView.loadUrl(url);
                break;
        }
    }

    /**
     * Does nothing until detail has arrived. A post already favorited sends request 1 with
     * fav_list[0] fields; otherwise it sends request 2 with type and id. hasFav is not changed
     * here; onItem flips it after the server replies.
     */
    private void toggleCollect() {
        if (detail != null) {
            if (detail.getData().getHasFav()) {
                HashMap<String, String> paramsdata = new HashMap<String, String>();
                paramsdata.put("fav_list[0][type]", String.valueOf(3));
                paramsdata.put("fav_list[0][id]", bbsId);
                collectRequester.sendRequest(1, paramsdata);
            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("type", String.valueOf(2));
                params.put("id", "" + bbsId);
                collectRequester.sendRequest(2, params);
            }
        }
    }

    /**
     * Shows network error when failure, hides loading spinner.
     *
     */
    private void showNetworkError() {
        // Shows the error view and stops the spinner, with the same visible result as
        // showErrorView.
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
    }

    /**
     * Only hides loading spinner when detail & comment load both ok.
     *
     * @param pageLoaded
     * @param data
     */
    private void hideLoadingWhenReady(boolean pageLoaded, boolean data) {
        // The caller passes the flags in. For example, if the page finishes first with data false,
        // the spinner stays; the later onItem call passes true for both and hides it.
        if (pageLoaded && data) {
            loadingView.setVisibility(View.GONE);
            loadingView.stopLoading();
        }
    }

    /**
     * Beigns displaying loading spinner.
     *
     */
    final void showLoading() {
        // Also hides the error view, so starting a reload clears a previous error.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
        this.errorView.setVisibility(View.GONE);
    }

    /**
     * Pops up keyboard and show the reply bar.
     *
     * @param content
     */
    private void showReplyBar(String content) {
        // Swaps the operate bar for the comment bar and dims the content. The keyboard is opened
        // by a runnable posted 50 ms later on the edit text, after focus is requested.
        commentBar.setVisibility(View.VISIBLE);
        operateBar.setVisibility(View.GONE);
        darkBg.setVisibility(View.VISIBLE);
        commentEdit.setHint(content);
        commentEdit.requestFocus();
        commentEdit.postDelayed(new ShowKeyboardRunnable(this), 50);
    }

    /**
     * Hides keyboard and reply bar.
     *
     */
    final void hideReplyBar() {
        // Reverses showReplyBar, closing the keyboard from a runnable posted 50 ms later.
        commentBar.setVisibility(View.GONE);
        operateBar.setVisibility(View.VISIBLE);
        darkBg.setVisibility(View.GONE);
        commentEdit.postDelayed(new HideKeyboardRunnable(this), 50);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 收藏
            case R.id.linearlayout_postdetail_collect: {
                // Favorite toggling needs a logged-in user; otherwise the login screen opens
                // instead.
                if (!SapiAccountManager.getInstance().isLogin()) {
                    startActivity(new Intent(BBSDetailActivity.this, LoginActivity.class));
                    break;
                }
                toggleCollect();
                break;
            }

            case R.id.linearlayout_postdetail_share: {
                StatUtils.MTJClick("bbsdetail_share_click_v6");
                // Sharing needs loaded detail content; without it the tap is only logged.
                if (detail != null && detail.getData() != null && detail.getData().getContent() != null) {
                    showShareDialog();
                } else {
                    Logger2.e(tag, "帖子mBBSDetailEntity是空的或者数据没获取到!!!");
                }
                break;
            }

            // 增加评论按钮
            case R.id.textview_postdetail_tipcmt: {

                if (!SapiAccountManager.getInstance().isLogin()) {
                    startActivity(new Intent(BBSDetailActivity.this, LoginActivity.class));
                    break;
                }
                // An empty floor id makes the next comment a top-level reply to the post.
                parentFloorId = "";
                showReplyBar("回复楼主:");
                break;
            }

            // 评论
            case R.id.textview_postdetail_comment:
                // Records the click, then validates and sends the text in the field.
                StatUtils.MTJClick("circle_bbs_detail_reply_v5");
                postComment();
                break;
            // 遮罩
            case R.id.fragment_bbsdetail_darkbg:
                hideReplyBar();
                break;
            // 关闭
            case R.id.textview_titlebar_title:
                closeActivity();
                break;
            case R.id.imgview_titlebar_back:
                closeActivity();
                break;
            // 更多
            case R.id.imgview_titlebar_more:
                showMoreMenu(v);
                break;
        }
    }

    /**
     * Builds the share link from the post path and adds a from tag chosen by media type; unlisted
     * types keep "weixin". The share's title and body come from the fields set in bindDetail.
     */
    protected ShareContent buildShareContent(String title, MediaType mediaType) {
        UrlBuilder urlBuilder = new UrlBuilder(ApiUrls.postDetailUrl);
        urlBuilder.addParam("response_id", "" + replyId);
        String postUrl = urlBuilder.buildPath(bbsId);

        String from = "weixin";
        if(MediaType.WEIXIN_FRIEND.toString().equalsIgnoreCase(mediaType.toString()) ) {
            from = "weixin";
        } else if(MediaType.WEIXIN_TIMELINE.toString().equalsIgnoreCase(mediaType.toString()) ) {
            from = "weixintimeline";
        } else if(MediaType.QQFRIEND.toString().equalsIgnoreCase(mediaType.toString()) ) {
            from = "qq";
        } else if(MediaType.QZONE.toString().equalsIgnoreCase(mediaType.toString()) ) {
            from = "qzone";
        } else if(MediaType.SINAWEIBO.toString().equalsIgnoreCase(mediaType.toString()) ) {
            from = "weibo";
        }

        // Uses "&" if the path already has a query and "?" otherwise. For example, ".../123"
        // shared to WEIXIN_TIMELINE becomes ".../123?from=weixintimeline".
        String postLinkUrl = postUrl + (postUrl.indexOf("?") >= 0 ? ("&from=" + from) : ("?from=" + from));

        ShareContent shareContent = new ShareContent(this.shareTitle, this.shareContent, postLinkUrl);
        Logger2.d(tag, "buldShareContent, shareContent:" + shareContent.getLinkUrl());

        return shareContent;
    }

    /**
     * Hands off to ShareHelper with shareListener, which reports the outcome as a toast.
     */
    public void share(int type, String title, ShareContent shareContent) {
        ShareHelper.share2(this, title, shareContent, shareListener);
    }

    private ShareListener shareListener = new ShareListener();

    /**
     * Every callback logs and shows a toast. onError prefers the exception's own message and falls
     * back to the generic error string when it is null or empty.
     */
    private class ShareListener implements IBaiduListener {
        @Override
        public void onComplete(org.json.JSONObject response) {
            Logger2.d(tag, "onComplete" + response.toString());
            showToast(EducationApplication.getResString(R.string.share_complete));
        }

        @Override
        public void onCancel() {
            Logger2.d(tag, "onCancel");
            showToast(EducationApplication.getResString(R.string.share_cancel));
        }

        @Override
        public void onError(BaiduException e) {
            Logger2.d(tag, "onError " + e);
            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                showToast(e.getMessage());
            } else {
                showToast(EducationApplication.getResString(R.string.share_error));
            }
        }

        @Override
        public void onComplete(JSONArray response) {
            Logger2.d(tag, "onComplete" + response.toString());
            showToast(EducationApplication.getResString(R.string.share_complete));
        }

        @Override
        public void onComplete() {
            Logger2.d(tag, "onComplete");
            showToast(EducationApplication.getResString(R.string.share_complete));
        }
    }

    /**
     * Share outcomes also arrive as TypedEvent. Any type other than complete or cancel shows the
     * error toast.
     */
    public void onEventMainThread(TypedEvent typedEvent) {
        Logger2.d(tag, "onEventMainThread event:" + typedEvent);
        switch (typedEvent.mEventType) {
            case TypedEvent.TYPE_SHARE_COMPLETE:
                showToast(EducationApplication.getResString(R.string.share_complete));
                break;

            case TypedEvent.TYPE_SHARE_CANCEL:
                showToast(EducationApplication.getResString(R.string.share_cancel));
                break;

            default:
                showToast(getString(R.string.share_error));
                break;
        }
    }

    /**
     * Cancels the previous toast first, so a fast run of messages shows only the newest.
     */
    public void showToast(CharSequence msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = MessageToast.showMessage(this, msg, Toast.LENGTH_SHORT);
    }

    /**
     * The dialog and its click listener are set up only on first use; later calls just show it
     * again.
     */
    protected void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setOnShareItemClickListener(shareItemClickListener);
            String text = getString(R.string.share_content_no_wealth);
            shareDialog.setShareBodyText(text);
        }
        shareDialog.show();
    }

    /**
     * 分享事件监听器
     */
    protected View.OnClickListener shareItemClickListener = new BBSDetailShareClickListener(this);

    /**
     * Performs commenting on post.
     */
    private void postComment() {
        // The text is trimmed and quote-escaped before measuring, so the 2 to 50000 limit counts
        // the escaped length.
        String cont = commentEdit.getText().toString().trim();
        cont = StringUtil.escapeQuotes(cont);
        int len = cont.length();
        // For example, a one-character comment fails the lower bound and only shows a warning;
        // nothing is sent.
        if (len > MAX_COMMENT_LENGTH) {
            ToastManager toastManager = ToastManager.getInstance(EducationApplication.getInstance());
            toastManager
                    .setCustomToast(LayoutInflater.from(EducationApplication.getInstance()),
                            R.drawable.zw_prompt_warn,
                            "不能超过50000个字");
            toastManager.show(Toast.LENGTH_SHORT);
        } else if (len < 2) {
            ToastManager toastManager = ToastManager.getInstance(EducationApplication.getInstance());
            toastManager.setCustomToast(LayoutInflater.from(EducationApplication.getInstance()),
                            R.drawable.zw_prompt_warn,
                            "您输入的内容也太少了吧");
            toastManager.show(Toast.LENGTH_SHORT);
        } else {
            // bbsId and parentFloorId go through escapeJsString; the comment text goes through
            // StringUtil.escapeQuotes, and its '%' is written as \x25 as in escapeJsString. An
            // empty parentFloorId sends the comment to the top level of the post.
            webView.loadUrl("javascript:deviceBridge.commentPost('" + escapeJsString(bbsId) + "' , '"
                    + escapeJsString(parentFloorId) + "' , '" + cont.replace("%", "\\x25") + "')");
            // Cleared after sending so a later comment goes to the top level unless a floor reply
            // sets an id again.
            parentFloorId = "";
            hideReplyBar();
        }
    }

    /**
     * Escapes a value for use inside a single-quoted JavaScript string literal in a javascript: URL.
     */
    private static String escapeJsString(String value) {
        // A null input returns null, which string concatenation writes into the script as the text
        // null.
        if (value == null) {
            return null;
        }
        // The extra 16 leaves room for a few escape sequences before the builder has to grow.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                // Written as a hex escape because javascript: URLs are percent-decoded before the
                // script runs, so a raw % could be read as a URL escape.
                case '%':
                    sb.append("\\x25");
                    break;
                // Angle brackets are hex-escaped so the literal never holds raw markup characters.
                case '<':
                    sb.append("\\x3c");
                    break;
                case '>':
                    sb.append("\\x3e");
                    break;
                // U+2028 and U+2029 end a line in JavaScript source, so left raw they would break
                // the quoted literal.
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Pops up menu with simple layout on the top-right.
     *
     * @param v,
     *            parent
     */
    private void showMoreMenu(View v) {
        // A new popup is built on each tap after dismissing any open one. Its first item's label
        // depends on whether the page is currently in author-only mode.
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
        View contentView = LayoutInflater.from(EducationApplication.getInstance()).inflate(
                R.layout.zw_popwindow_bbs_more, null);
        morePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置文本
        if (onlyAuthor) {
            ((TextView) contentView.findViewById(R.id.textview_popwindow_onlyAuthor))
                    .setText("全部评论");
        } else {
            ((TextView) contentView.findViewById(R.id.textview_popwindow_onlyAuthor))
                    .setText("只看楼主");
        }
        // 点击事件
        contentView.findViewById(R.id.textview_popwindow_onlyAuthor).setOnClickListener(new BBSDetailOnlyLzClickListener(this));
        // The report item is handled by BBSDetailReportClickListener.
        contentView.findViewById(R.id.textview_popwindow_report).setOnClickListener(new BBSDetailReportClickListener(this));
        // 参数设置
        morePopup.setFocusable(true);
        morePopup.setTouchable(true);
        morePopup.setOutsideTouchable(true);
        // A transparent background is set because older Android versions only dismiss a
        // PopupWindow on outside touches when it has a background drawable.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        morePopup.setBackgroundDrawable(dw);
        morePopup.showAsDropDown(v);
    }

    private void handleJsCallback(String handler, JSONObject data, String callbackId) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the page and data on every resume unless the image preview set the skip flag.
        // The flag is cleared either way.
        if (webView != null && !skipNextResume) {
            refresh();
        }
        skipNextResume = false;
    }

    /**
     * Both dialog listeners are created once and reused by every login dialog.
     */
    private DialogCancelListener loginCancelListener = new BBSDetailDialogCancelListener(this);
    private DialogConfirmListener loginConfirmListener = new BBSDetailLoginConfirmListener2(this);
    MyAlertDialogFragment loginDialog;

    /**
     * Builds and shows a new alert fragment on each call, with the two listeners above for cancel
     * and confirm.
     */
    public void showLoginDialog() {
        String conten = "您尚未登录或者登录状态已经失效，是否重新登录？";
        loginDialog = MyAlertDialogFragment.newInstance(
                conten, R.drawable.zw_prompt_warn,
                loginCancelListener, loginConfirmListener);
        loginDialog.show(getSupportFragmentManager(), "dialog");

    }

    /**
     * Binds detail data to views.
     *
     * @param bBSDetailEntity
     */
    protected void bindDetail(BBSDetailEntity bBSDetailEntity) {
        // Returns without changes when the result or its data is missing.
        if (bBSDetailEntity == null || bBSDetailEntity.getData() == null) {
            return;
        }
        if (collectIcon != null) {
            collectIcon.setImageResource(bBSDetailEntity.getData().getHasFav() ? R.drawable.zw_collect_p
                    : R.drawable.zw_collect);
        }
        // Keeps the resource defaults when the post has no content.
        if (!TextUtils.isEmpty(bBSDetailEntity.getData().getContent())) {
            shareContent = bBSDetailEntity.getData().getContent();
        }
        String mTitle = detail.getData().getTitle();
        if (!TextUtils.isEmpty(mTitle)) {
            shareTitle = mTitle;
        }
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Animates collect button and updates the collect count.
     *
     */
    private void animateCollect() {
        // Runs after onItem has flipped hasFav, so true means the post was just added: the stored
        // count goes up by one, or else down by one but not below zero. For example, a count of 1
        // becomes 0 on removal, and 0 stays 0.
        boolean isCollect = detail.getData().getHasFav();
        RotateAnimation ra = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // One full 800 ms turn around the icon's center; fillAfter keeps the final state after it
        // ends.
        ra.setDuration(800);
        ra.setFillAfter(true);
        ra.setInterpolator(new AccelerateDecelerateInterpolator());

        collectIcon.startAnimation(ra);

        ra.setAnimationListener(new CollectAnimationListener(this));
        // Only the stored count changes here, and only when the count is non-null.
        if (collectText != null && detail.getData().getFavCount() != null) {
            final int FavCount = detail.getData().getFavCount();
            if (isCollect) {
                detail.getData().setFavCount(FavCount + 1);
            } else {
                detail.getData().setFavCount(FavCount - 1 <= 0 ? 0 : FavCount - 1);
            }
        }

    }

    @Override
    public void onItem(int reqType, Object obj) {
        // Handles a result only when it has a non-null status. Add and remove results both flip
        // hasFav, show the server message and animate the icon.
        if (obj != null && obj instanceof CollectEntity && ((CollectEntity) obj).getStatus() != null) {
            detail.getData().setHasFav(!detail.getData().getHasFav());
            String msg = ((CollectEntity) obj).getStatus().getMsg();
            ToastManager toastManager = ToastManager.getInstance(this);
            toastManager.setCustomToast(LayoutInflater.from(EducationApplication.getInstance()),
                            R.drawable.zw_prompt_correct, msg == null ? "" : msg);
            toastManager.show(Toast.LENGTH_SHORT);
            animateCollect();
        } else if (obj != null && obj instanceof RemoveCollectEntity
                && ((RemoveCollectEntity) obj).getStatus() != null) {
            detail.getData().setHasFav(detail.getData().getHasFav() ? false : true);
            String msg = ((RemoveCollectEntity) obj).getStatus().getMsg();
            ToastManager toastManager = ToastManager.getInstance(this);
            toastManager.setCustomToast(LayoutInflater.from(EducationApplication.getInstance()),
                            R.drawable.zw_prompt_correct, msg == null ? "" : msg);
            toastManager.show(Toast.LENGTH_SHORT);
            animateCollect();
        } else if (obj != null && obj instanceof BBSDetailEntity && ((BBSDetailEntity) obj).getStatus() != null) {
            // Stores and binds the new detail and marks the data ready.
            detail = (BBSDetailEntity) obj;
            bindDetail(detail);
            dataReady = true;
        }
        // Every result tries to hide the spinner in case the page had already finished.
        hideLoadingWhenReady(pageLoaded, dataReady);

    }

    private void reportReplySuccess(String replyId) {
        try {
            JSONObject param = new JSONObject();
            param.put("ctj_common_param_1", replyId);
            StatisticsUtils.onEventWithMemo("bbsReplySuccess",
                    "帖子回复成功", NLogConstants.BBS_REPLY_SUCCESS, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(int reqType, int errno, Object obj) {
        // Shows the object's text as an error toast. The bottom bar stays visible only if some
        // detail has arrived earlier.
        if (obj != null) {
            ToastManager toastManager = ToastManager.getInstance(EducationApplication.getInstance());
            toastManager.setCustomToast(LayoutInflater.from(EducationApplication.getInstance()),
                            R.drawable.zw_prompt_error,obj.toString());
            toastManager.show(Toast.LENGTH_SHORT);
        }
        if (detail == null) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }
        dataReady = true;
        // Marks the data ready even without a detail result, so the spinner can hide once the page
        // has loaded.
        hideLoadingWhenReady(pageLoaded, true);

    }

    private void loadUrlIfNotEmpty(String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onLoginSuccess() {
        // Reloads the page in the current mode after login; the detail data is not requested again
        // here.
        loadPage(onlyAuthor ? MODE_AUTHOR_ONLY : MODE_ALL);

    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void netInvalid(WebView view) {
        // Connection problems reported by the web view show the error view; pageLoadingError and
        // netConnectTimeout do the same.
        showNetworkError();
    }

    @Override
    public void pageLoadingError(WebView view) {
        showNetworkError();
    }

    @Override
    public void netOnPageFinished(WebView view) {

    }

    @Override
    public void netConnectTimeout(WebView view) {
        showNetworkError();
    }

}
