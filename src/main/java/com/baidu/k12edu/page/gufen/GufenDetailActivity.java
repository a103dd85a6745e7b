/*
 * Detail page opened from Gufen links. initData reads the link from the intent, and loadContent
 * turns it into an http URL, hands over the login cookie if there is one, and loads it. Sharing
 * works as in GufenActivity, with its own reward callback and source "1". Going back posts the
 * enterThisPage script on the event bus, and GufenActivity runs it in its web view.
 */
package com.baidu.k12edu.page.gufen;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.cloudsdk.BaiduException;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.event.MessageEvent;
import com.baidu.k12edu.page.web.WebViewShareBaseActivity;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.sapi2.SapiAccountManager;

import org.json.JSONArray;

import de.greenrobot.event.EventBus;

/**
 * Gufen详情页
 */
public class GufenDetailActivity extends WebViewShareBaseActivity {

    private static final String TAG7 = "GufenDetailActivity";

    private String pageUrl;

    public static final String URL_KEY  = "url";

    /**
     * The && guard makes the call a no-op in pages that do not define enterThisPage.
     */
    public static final String ENTER_PAGE_JS = "javascript:window.enterThisPage&&enterThisPage()";

    protected static final String SHARE_URL = UrlConstants.GUFEN_SHARE_URL;

    private ResultCallback shareCallback = new GufenDetailShareCallback(this);

    @Override
    protected void initViews() {
        super.initViews();
        refreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        super.setmSourcePage("1");
        super.setShareShareListener(new ShareListener());
        super.setShareUrl(SHARE_URL);
        setShareTexts(getString(R.string.gufen_share_dialog_title), "");
        onPaperInfo("");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gufen_detail;
    }

    @Override
    protected void initData() {
        // A missing extra leaves pageUrl null, which loadContent treats as nothing to load.
        pageUrl = getIntent().getStringExtra(URL_KEY);
    }

    @Override
    protected void loadContent() {
        String url = "";
        if(!TextUtils.isEmpty(pageUrl) && pageUrl.indexOf("Miti://") >= 0 ) {
            url = pageUrl.substring("Miti://".length());
            url = "http://" + url;
        } else {
            return;
        }
        final String bduss = getBdussCookie();
        if(!TextUtils.isEmpty(bduss)) {
            onExtraEvent(url, bduss);
        } else {
            onLogoutEvent();
        }
        webView.loadUrl(url);
    }

    @Override
    protected void goBack() {
        // The event is posted after super.goBack. GufenActivity receives it in onEventMainThread
        // and loads the script into its web view.
        super.goBack();
        // 通知其他页面执行 enterThisPage 脚本
        EventBus.getDefault().post(new MessageEvent(getClass(), ENTER_PAGE_JS));
    }

    @Override
    protected void onShareSuccess() {
        if (SapiAccountManager.getInstance().isLogin()){
            // Same rule as GufenActivity: a logged-in user with no recorded share claims the
            // reward through GufenDetailShareCallback. Otherwise a toast explains the outcome.
            if (!PersonalAssetsManager.getInstance().getAssets().assets.hasShare) {
                PersonalAssetsManager.getInstance().shareForWealth(shareCallback);
            } else {
                showToast(getString(R.string.share_complete) + "\n" + getString(R.string.share_success));
            }
        }else {
            showToast(getString(R.string.share_complete) + "\n" + getString(R.string.share_nologin));
        }
    }

    /**
     * The share reward was refused with code 1, the session is no longer valid: sign out and load
     * the page again without it.
     */
    final void handleShareFailure() {
        logoutAndReload();
    }

    @Override
    protected void onPaperInfo(String info) {
        String noTimesShareContent = getString(R.string.gufen_share_content_no_times);
        String shareContent = noTimesShareContent;
        // Empty info keeps the no-times share text; anything else is formatted into
        // gufen_share_content.
        if (!TextUtils.isEmpty(info)) {
            shareContent = getString(R.string.gufen_share_content, info);
        }
        super.setDefaultShareTexts(getString(R.string.gufen_share_title), shareContent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page-resume statistic under "gufendetailpage" with no extra JSON.
        StatisticsUtils.onEventWithJson("gufendetailpage", NLogConstants.ACT_PAGE_RESUME, (JSONObject) null);
    }

    /**
     * Result codes match GufenActivity: "0" on each completion, followed by onShareSuccess; "2" on
     * cancel; "1" on error, with the error's message or a generic one.
     */
    private class ShareListener implements com.baidu.cloudsdk.IBaiduListener {

        @Override
        public void onComplete(org.json.JSONObject jsonv) {
            Logger2.log(TAG7, "onComplete" + jsonv.toString());
            onShareResult("0");
            onShareSuccess();
        }

        @Override
        public void onComplete(JSONArray jsonv) {
            Logger2.log(TAG7, "onComplete" + jsonv.toString());
            onShareResult("0");
            onShareSuccess();
        }

        @Override
        public void onComplete() {
            onShareResult("0");
            onShareSuccess();
        }

        @Override
        public void onCancel() {
            Logger2.log(TAG7, "onCancel");
            onShareResult("2");
            showToast(EducationApplication.getResString(R.string.share_cancel));
        }

        @Override
        public void onError(BaiduException err) {
            Logger2.log(TAG7, "onError " + err);
            onShareResult("1");
            if (err != null && !TextUtils.isEmpty(err.getMessage())) {
                showToast(err.getMessage());
            } else {
                showToast(EducationApplication.getResString(R.string.share_error));
            }
        }
    }
}
