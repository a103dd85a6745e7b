/*
 * Concrete activity page that reads its URL from the launching intent's "url" extra, attaches the
 * login session cookie, loads the page and wires sharing. Tapping share first runs the page's
 * onBeforeShare script through BeforeShareCallback. Share SDK results come back to ShareListener,
 * which closes the dialog and reports to the page with onAfterShare(1) on success or
 * onAfterShare(0) on error. A cancel only closes the dialog and shows a toast, with no call to the
 * page.
 */
package com.baidu.k12edu.page.huodong;

import android.text.TextUtils;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuodongActivity extends WebViewShareActivity4HuoDong {

    private static final String TAG = "HuodongActivity";
    private ShareCallback beforeShareCallback = new BeforeShareCallback(this);

    @Override
    protected void loadIntentData() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void loadContent() {
        // getSessionCookie gives null when there is no session. The page is loaded either way;
        // when no cookie was set, onSessionMissing runs first, and it is a no-op in the base
        // class.
        String sessionCookie = getSessionCookie();
        if (!TextUtils.isEmpty(sessionCookie)) {
            setCookie(url, sessionCookie);
        } else {
            onSessionMissing();
        }
        webView.loadUrl(url);
    }

    private String url;

    @Override
    protected void initViews() {
        super.initViews();
        super.setTitle("活动");
        super.setShareShareListener(new ShareListener());
        super.setShareBtnClickCallback(beforeShareCallback);
    }

    /**
     * 分享结果监听器
     */
    private class ShareListener implements IBaiduListener {

        @Override
        public void onComplete(JSONObject jsonObject) {
            Logger2.log(TAG, "onComplete" + jsonObject.toString());
            dismissShareDialog();
            notifyShareSuccess();
        }

        @Override
        public void onComplete(JSONArray jsonArray) {
            Logger2.log(TAG, "onComplete" + jsonArray.toString());
            dismissShareDialog();
            notifyShareSuccess();
        }

        @Override
        public void onComplete() {
            dismissShareDialog();
            notifyShareSuccess();
        }

        @Override
        public void onCancel() {
            Logger2.log(TAG, "onCancel");
            dismissShareDialog();
            showToast(EducationApplication.getAppString(R.string.share_cancel));
        }

        @Override
        public void onError(BaiduException e) {
            Logger2.log(TAG, "onError " + e);
            dismissShareDialog();
            // Falls back to the generic error string when the exception or its message is missing,
            // so the toast never shows empty text.
            if (e == null || TextUtils.isEmpty(e.getMessage())) {
                showToast(EducationApplication.getAppString(R.string.share_error));
            } else {
                showToast(e.getMessage());
            }
            notifyShareFailed();
        }
    }



    private void notifyShareSuccess() {
        webView.loadUrl("javascript:window.onAfterShare(1)");
    }

    private void notifyShareFailed() {
        webView.loadUrl("javascript:window.onAfterShare(0)");
    }
}
