/*
 * Shows a web page in a WebViewFragment under a title bar with share and feedback buttons.
 * initViews reads url, from, title and needbduss from the intent extras, registers with EventBus
 * and the login listener list, and posts refreshRunnable on a main-looper handler.
 * PageContentListener later rewrites the fetched HTML with processHtml and sends it through that
 * handler into the fragment. Share results return two ways: ShareManager dialogs report to
 * ShareEventListener, while TypedEvent and CommonShareManager results reach loadJsCallback when a
 * CommonShareManager share is in progress. Login changes and ItemEvent reload the page or close
 * the screen.
 */
package com.baidu.k12edu.page.webview.webactivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.event.ItemEvent;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.event.TypedEvent;
import com.baidu.k12edu.main.personal.data.PersonalManager;
import com.baidu.k12edu.page.webview.WebViewFragment;
import com.baidu.k12edu.page.webview.callback.PageFinishListener;
import com.baidu.k12edu.page.webview.callback.PageStartListener;
import com.baidu.k12edu.page.webview.share.CommonShareManager;
import com.baidu.k12edu.page.webview.share.ShareResultCallback;
import com.baidu.k12edu.share.IShareListener;
import com.baidu.k12edu.share.manager.ShareManager;
import com.baidu.zuowen.common.utils.ChannelManager;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.activity.LoginActivity;

import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import de.greenrobot.event.EventBus;

public class CommonWebActivity extends EducationActivity implements LoginActivity.ILoginListener {
    private static final String TAG = "CommonWebActivity";

    private RelativeLayout titleBar;
    TextView titleView;
    private ImageView shareButton;
    private TextView feedbackButton;
    WebViewFragment webViewFragment;

    String url;
    String from;
    String title;
    private String bdussValue;
    /**
     * Set when an ItemEvent carries an item; onResume reloads the page once and clears it, so the
     * reload waits until the screen is resumed.
     */
    private boolean needRefresh;
    ShareManager shareManager;

    PersonalManager accountManager = new PersonalManager();

    boolean needBduss = false;

    /**
     * Set by PageContentListener once content HTML has arrived.
     */
    boolean pageLoaded = false;

    PageStartListener pageStartListener = new PageContentListener(this);
    PageFinishListener pageFinishListener = new PageFinishHandler(this);

    CommonShareManager commonShareManager;

    /**
     * Default share texts, kept until showShareButton or showShareDialog overwrite them from page
     * JSON; ShareClickListener reads whatever values are current.
     */
    String shareUrl = "http://xinghuo.example/apps/index";
    String shareDialogTitle = "分享攒人品";
    String shareDialogBody = "快把抽奖的消息告诉小伙伴吧~";
    String shareContentTitle = "下载星火学堂APP，赢大奖";
    String shareContentBody = "星火学堂APP，专注高考的移动教育产品";

    IShareListener shareListener = new ShareEventListener(this);
    ShareResultCallback shareResultListener = new ShareResultListener(this);
    /**
     * url with its query removed, so statistics events carry only the path; null when no extras
     * were given.
     */
    String urlWithoutQuery;
    /**
     * Same object as this, set in initViews and set to null at the end of onDestroy.
     */
    Context activity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web_view;
    }

    @Override
    protected void initViews() {

        // Paired with removeListener in onDestroy.
        LoginActivity.addListener(this);
        activity = this;
        shareButton = (ImageView)findViewById(R.id.iv_share);
        titleBar = (RelativeLayout)findViewById(R.id.rl_title_layout);
        titleView = (TextView)findViewById(R.id.tv_title);
        feedbackButton = (TextView)findViewById(R.id.iv_feedback);
        webViewFragment = (WebViewFragment)getSupportFragmentManager().findFragmentById(
                R.id.fg_webview);

        // A null channel id stays null; otherwise surrounding whitespace is trimmed.
        bdussValue = ChannelManager.getInstance(activity).getChannelId();
        if (bdussValue != null) {
            bdussValue = bdussValue.trim();
        }

        // A tap anywhere on the title bar closes the screen through FinishClickListener.
        titleBar.setOnClickListener(new FinishClickListener(this));

        Bundle bundle = getIntent().getExtras();
        // Without extras, url, from, title and urlWithoutQuery stay null and needBduss stays
        // false.
        if (bundle != null) {
            url = bundle.getString("url");
            from = bundle.getString("from");
            // Missing title falls back to the empty string; the page's own title is shown then.
            title = bundle.getString("openWebViewTitle","");
            titleView.setText(title);
            needBduss = bundle.getBoolean("needbduss", false);
            urlWithoutQuery = getUrlWithoutQuery(url);
        }

        // This routes TypedEvent, LoginStateEvent and ItemEvent to the onEventMainThread methods
        // below; onDestroy undoes it.
        EventBus.getDefault().register(this);

        // Posted rather than run, so the task runs on a later pass of the main looper, after the
        // views and extras above are set.
        handler.post(refreshRunnable);
    }

    /**
     * Splits on a literal ? (the brackets stop it acting as a regex quantifier) and keeps the part
     * before it: "a/b?x=1" gives "a/b", a URL without ? comes back whole, and null gives null.
     */
    private String getUrlWithoutQuery(String url) {
        String ret = null;
        if (url != null) {
            ret = url.split("[?]")[0];
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            webViewFragment.loadPage();
            needRefresh = false;
        }
    }

    /**
     * Sends the opened event with from and the query-free URL, so query parameters do not reach
     * the statistics.
     */
    final void logOpened() {
        StatisticsManager.getInstance().sendEvent("bd_statistics_common_webview_url_opened",
            new Object[] {
                "act_id", NLogConstants.param3116, "bd_statistics_para_common_webview_from",
                from, "bd_statistics_para_common_webview_para_url", urlWithoutQuery
            });
    }

    /**
     * Records a share success in both StatService and StatisticsManager.
     */
    final void logShareSuccess() {
        StatService.onEvent(this, "common_web_view_share_success",
                getString(R.string.stat_common_webview_share_success));
        StatisticsManager.getInstance().sendEvent("bd_statistics_common_webview_share_success",
            new Object[] {
                "act_id", NLogConstants.param3118, "bd_statistics_para_common_webview_from",
                from, "bd_statistics_para_common_webview_para_url", urlWithoutQuery
            });
    }

    /**
     * Every event type first dismisses any open ShareManager dialog. If a CommonShareManager share
     * is in progress, the page gets a JS callback code. Otherwise completion calls
     * window.onAfterShare(1) and logs success, while cancel and every other type only show the
     * share error toast.
     */
    public void onEventMainThread(TypedEvent event) {
        if (shareManager != null) {
            shareManager.dismissShareDialog();
        }
        switch (event.mEventType) {
            case TypedEvent.TYPE_SHARE_COMPLETE:
                if (isShareEnabled() ) {
                    loadJsCallback(CommonShareManager.RESULT_SUCCESS);
                } else {
                    webViewFragment.loadingJs("javascript:window.onAfterShare(1)");
                    logShareSuccess();
                }
                break;
            case TypedEvent.TYPE_SHARE_CANCEL:
                if (isShareEnabled() ) {
                    loadJsCallback(CommonShareManager.RESULT_CANCEL);
                } else {
                    showToast(getString(R.string.share_error));
                }
                break;
            default:
                if (isShareEnabled() ) {
                    loadJsCallback(CommonShareManager.RESULT_FAIL);
                } else {
                    showToast(getString(R.string.share_error));
                }
                break;
        }
    }

    /**
     * The only message code ContentHandler acts on; its obj must be the HTML string.
     */
    static final int MSG_LOAD_CONTENT = 0;
    /**
     * Bound to the main looper, so handleMessage runs on the main thread whichever thread sends
     * the message.
     */
    Handler handler = new ContentHandler(this, Looper.getMainLooper());

    Runnable refreshRunnable = new PageLoadTask(this);

    /**
     * Sets every img to width 100%, height auto and an empty align so images fit the page width.
     * The final replace drops only a newline sitting directly between two tags: ">\n<" becomes
     * "><", while a newline followed by spaces stays.
     */
    final String processHtml(String contentHtml) {
        Document document = Jsoup.parse(contentHtml);
        Elements contentElements = document.select("img");
        for (Iterator<Element> iterator = contentElements.iterator(); iterator.hasNext();) {
            Element element = iterator.next();
            element.attr("width", "100%").attr("height", "auto").attr("align", "");
        }
        return document.toString().replace(">\n<", "><");
    }

    void showShareButton(JSONObject shareData) {
        shareButton.setVisibility(View.VISIBLE);
        // Fields are read in order; if one read throws JSONException, the earlier fields keep
        // their new values, the later ones keep their old values, the error is uploaded, and the
        // click listener is still attached.
        try {
            shareUrl = shareData.getString("mShareUrl");
            shareDialogTitle = shareData.getString("dlgTitle");
            shareDialogBody = shareData.getString("dlgBody");
            shareContentTitle = shareData.getString("cntTitle");
            shareContentBody = shareData.getString("cntBody");
        } catch (JSONException e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage("CommonWebActivity-showShareBtn()",
                    e.getMessage());
        }
        shareButton.setOnClickListener(new ShareClickListener(this));
    }

    final void showFeedbackButton() {
        feedbackButton.setVisibility(View.VISIBLE);
        feedbackButton.setOnClickListener(new FaqClickListener(this));
    }

    /**
     * The ShareManager is built again on each call, so it shows the values just read.
     */
    void showShareDialog(JSONObject shareData) {
        try {
            shareUrl = shareData.getString("mShareUrl");
            shareDialogTitle = shareData.getString("dlgTitle");
            shareDialogBody = shareData.getString("dlgBody");
            shareContentTitle = shareData.getString("cntTitle");
            shareContentBody = shareData.getString("cntBody");
        } catch (JSONException e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage(
                    "CommonWebActivity-showShareDialog()", e.getMessage());
        }
        // Unlike the one built by ShareClickListener, this ShareManager is given no from value.
        shareManager = new ShareManager(this, shareUrl, shareDialogTitle, shareDialogBody,
            shareContentTitle, shareContentBody, shareListener);
        shareManager.showShareDialog();
    }

    final boolean isLoggedIn() {
        return accountManager.isLogin();
    }

    public void onEventMainThread(LoginStateEvent event) {
        // Type 1 is what onLoginSuccess posts; types 1 and 3 reload the page, while type 2 from
        // onLoginFailed and every other type do nothing.
        switch (event.mEventType) {
            case 1:
                webViewFragment.loadPage();
                break;
            case 3:
                webViewFragment.loadPage();
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(ItemEvent event) {
        // An ItemEvent with an item defers a reload to the next onResume.
        if (event.item!=null) {
            needRefresh = true;
        }
        // For this source the screen returns RESULT_OK and closes on every ItemEvent, with or
        // without an item.
        if ("report_taoti_footer".equals(from)) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDestroy() {

        // Exceptions from dismissing the dialog are only printed, so the unregister steps below
        // still run.
        try {
            if (shareManager != null) {
                shareManager.dismissShareDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
        LoginActivity.removeListener(this);
        super.onDestroy();
        activity = null;
    }

    @Override
    public void onLoginSuccess() {
        // While this activity is registered on EventBus, the posted type 1 reaches its own
        // LoginStateEvent handler and reloads the page.
        EventBus.getDefault().post(new LoginStateEvent(getClass(), 1));

    }

    @Override
    public void onLoginFailed() {
        // Type 2 is ignored by the LoginStateEvent handler, so a failed login leaves the page as
        // it is.
        EventBus.getDefault().post(new LoginStateEvent(getClass(), 2));
    }

    /**
     * Does nothing unless a CommonShareManager share is in progress; otherwise the fragment loads
     * JS such as "javascript:window.cb(7,1)" for a success.
     */
    void loadJsCallback(String resultCode) {
        if (commonShareManager != null && commonShareManager.isSharing()) {
            String js = commonShareManager.buildCallbackJs(resultCode);
            if (webViewFragment != null && !TextUtils.isEmpty(js)) {
                webViewFragment.loadingJs(js);
            }
        }
    }

    private boolean isShareEnabled() {
        return commonShareManager != null && commonShareManager.isSharing();
    }

}
