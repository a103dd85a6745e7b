package com.baidu.sapi2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.enums.SocialType;

/**
 * Stand-in for the sign-in SDK's web view (the vendor's sign-in pages cannot be had; see README).
 * It shows pages as a WebView does. WeChat sign-in: loadWeixinSSOLogin needs the WeChat app, which
 * this host lacks, so the WeixinHandler hears "not installed"; weixinSSOLogin(code, state) with the
 * code WeChat returns signs in a WeChat account named after the code and reports to the
 * AuthorizationListener. Back with no page history goes to the OnBackCallback.
 */
public class SapiWebView extends WebView {
    public interface OnBackCallback {
        void onBack();
    }

    public interface OnFinishCallback {
        void onFinish();
    }

    public interface WeixinHandler {
        void handleNotInstall();

        void handleServerError(String errorCode);
    }

    private OnBackCallback onBackCallback;
    private OnFinishCallback onFinishCallback;
    private WeixinHandler weixinHandler;
    private AuthorizationListener authorizationListener;
    private View progressView;

    public SapiWebView(Context context) {
        super(context);
        init();
    }

    public SapiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (progressView != null) {
                    progressView.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressView != null) {
                    progressView.setVisibility(GONE);
                }
            }
        });
    }

    public void setProgressView(View view) {
        progressView = view;
    }

    public void setOnBackCallback(OnBackCallback callback) {
        onBackCallback = callback;
    }

    public void setOnFinishCallback(OnFinishCallback callback) {
        onFinishCallback = callback;
    }

    public void setWeixinHandler(WeixinHandler handler) {
        weixinHandler = handler;
    }

    public void setAuthorizationListener(AuthorizationListener listener) {
        authorizationListener = listener;
    }

    /** Starts WeChat sign-in: WeChat ("com.tencent.mm") must be installed to answer it. */
    public void loadWeixinSSOLogin() {
        boolean installed;
        try {
            getContext().getPackageManager().getPackageInfo("com.tencent.mm", 0);
            installed = true;
        } catch (Exception e) {
            installed = false;
        }
        if (!installed) {
            if (weixinHandler != null) {
                weixinHandler.handleNotInstall();
            }
            return;
        }
        String appId = SapiAccountManager.getInstance().getSapiConfiguration().wxAppID;
        if (appId == null && weixinHandler != null) {
            weixinHandler.handleServerError("no wxAppID");
        }
    }

    /**
     * Finishes WeChat sign-in with the code WeChat returned. The answer comes after the call, as
     * the sign-in page's would, to the listeners set by then.
     */
    public void weixinSSOLogin(final String code, String state) {
        post(new Runnable() {
            @Override
            public void run() {
                finishWeixinLogin(code);
            }
        });
    }

    private void finishWeixinLogin(String code) {
        if (authorizationListener == null) {
            return;
        }
        if (code == null || code.length() == 0) {
            authorizationListener.onFailed(-1, "微信授权失败");
            return;
        }
        SapiAccountManager manager = SapiAccountManager.getInstance();
        SapiAccount account = manager.login(getContext(), "weixin_" + code);
        account.socialType = SocialType.WEIXIN;
        manager.validate(account);
        authorizationListener.onSuccess();
        if (onFinishCallback != null) {
            onFinishCallback.onFinish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !canGoBack() && onBackCallback != null) {
            onBackCallback.onBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
