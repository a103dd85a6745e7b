/*
 * Gufen web page with sharing. Setup requires login on older systems, sends special links to the
 * detail page, and prepares the share texts and share listener. loadContent hands the login cookie
 * to the page when there is one and then loads the fixed URL. A completed share may claim a
 * one-time wealth reward through GufenShareCallback, which calls handleShareFailure on error code
 * 1.
 */
package com.baidu.k12edu.page.gufen;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.event.MessageEvent;
import com.baidu.k12edu.page.web.WebViewShareBaseActivity;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import org.json.JSONArray;

/**
 * Gufen页面
 */
public class GufenActivity extends WebViewShareBaseActivity {

    private static final String TAG6 = "GufenActivity";

    protected static final String GUFEN_URL = UrlConstants.GUFEN_SHARE_URL;

    protected String shareUrl = GUFEN_URL;

    private ResultCallback shareCallback = new GufenShareCallback(this);

    @Override
    protected void initViews() {
        super.initViews();
        // On API 16 and lower the page is only reachable when logged in. Without a session the
        // login screen opens and this activity finishes, while the setup below still runs.
        if(Build.VERSION.SDK_INT <= 16) {
            //低版本系统登录后才可访问
            SapiAccountManager accountManager = SapiAccountManager.getInstance();
            boolean isLogin = accountManager.isLogin();
            if(!isLogin) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
        setPageClient(new UrlLoadingClient());
        super.setmSourcePage("0");
        super.setShareShareListener(new ShareListener());
        super.setShareUrl(shareUrl);
        setShareTexts(getString(R.string.gufen_share_dialog_title), "");
        // An empty info sets the default share content to the no-times text until real paper info
        // arrives.
        onPaperInfo("");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gufen;
    }

    @Override
    protected void initData() {
    }

    /**
     * The event's message is loaded as a URL. GufenDetailActivity posts a javascript: URL when
     * going back, so that script runs in this page.
     */
    public void onEventMainThread(MessageEvent event) {
        Logger2.log(TAG6, "onEventMainThread, event:" + event);
        if(webView != null) {
            webView.loadUrl(event.mMsg);
        }
    }

    @Override
    protected void loadContent() {
        SapiAccountManager accountManager = SapiAccountManager.getInstance();
        accountManager.getSession();
        String weburl = GUFEN_URL;
        final String bduss = getBdussCookie();
        // With a login cookie the page gets it through onExtraEvent before loading; without one,
        // onLogoutEvent runs instead.
        if(!TextUtils.isEmpty(bduss)) {
            onExtraEvent(weburl, bduss);
        } else {
            onLogoutEvent();
        }
        webView.loadUrl(weburl);

    }

    @Override
    protected void onShareSuccess() {
        if (SapiAccountManager.getInstance().isLogin()){
            // While the assets show no earlier share, the reward is requested; otherwise only the
            // success toast is shown. Logged-out users get a login hint instead.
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
        // Example: info "x" gives gufen_share_content formatted with "x", while empty or null info
        // keeps the no-times text.
        if (!TextUtils.isEmpty(info)) {
            shareContent = getString(R.string.gufen_share_content, info);
        }
        super.setDefaultShareTexts(getString(R.string.gufen_share_title), shareContent);
    }

    private class UrlLoadingClient extends PageWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.indexOf("Miti://") >= 0) {
                openGufenDetail(url);
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * Reports "0" to onShareResult on each of the three completion callbacks, "2" on cancel and
     * "1" on error. Only completion goes on to onShareSuccess.
     */
    private class ShareListener implements com.baidu.cloudsdk.IBaiduListener {

        @Override
        public void onComplete(org.json.JSONObject jsonv) {
            Logger2.log(TAG6, "onComplete" + jsonv.toString());
            onShareResult("0");
            onShareSuccess();
        }

        @Override
        public void onComplete(JSONArray jsonv) {
            Logger2.log(TAG6, "onComplete" + jsonv.toString());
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
            Logger2.log(TAG6, "onCancel");
            onShareResult("2");
            showToast(EducationApplication.getResString(R.string.share_cancel));
        }

        @Override
        public void onError(BaiduException err) {
            Logger2.log(TAG6, "onError " + err);
            onShareResult("1");
            // A non-empty message from the error is shown as it is. A null error or an empty
            // message falls back to the generic share error text.
            if (err != null && !TextUtils.isEmpty(err.getMessage())) {
                showToast(err.getMessage());
            } else {
                showToast(EducationApplication.getResString(R.string.share_error));
            }
        }
    }
}
