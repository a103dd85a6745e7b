/*
 * Shows the voice agreement page in a SapiWebView, with back navigation that steps through the web
 * history before closing the screen. The title back button and the web view's own back callback
 * both go through goBack. The page's finish callback closes the screen directly.
 */
package com.baidu.sapi2.activity;

import com.baidu.k12edu.R;

import android.os.Bundle;
import android.view.View;

import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.TitleActivity;
import com.baidu.sapi2.util.SapiWebViewUtil;

/**
 * 声音口令知情同意书Activity
 *
 */
public class VoiceLicenseActivity extends TitleActivity {
    /**
     * Loaded once into the web view in setupViews.
     */
    private static final String VOICE_AGREEMENT_URL = "http://wappass.baidu.com/static/appsapi/html/agreement_voice.html";
    private SapiWebView sapiWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sapi_activity_voice_licence);
        setupViews();
    }

    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();
        // Steps back through the web history first instead of closing at once.
        goBack();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_title_voice_licence);

        sapiWebView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewUtil.addCustomView(this, sapiWebView);
        // Back requests from the web page use the same path as the title back button.
        sapiWebView.setOnBackCallback(new SapiWebView.OnBackCallback() {
            @Override
            public void onBack() {
                goBack();
            }
        });
        sapiWebView.setOnFinishCallback(new SapiWebView.OnFinishCallback() {
            @Override
            public void onFinish() {
                finish();
            }
        });
        sapiWebView.loadUrl(VOICE_AGREEMENT_URL);
    }

    final void goBack() {
        // Goes back one web page while history remains, and closes the screen once the first page
        // is reached.
        if (sapiWebView.canGoBack()) {
            sapiWebView.goBack();
        } else {
            finish();
        }
    }
}
