/*
 * Shows an app-update web page in a WebView inside a dialog sized to the screen minus margins that
 * depend on orientation. The constructor creates the WebView and keeps the content URL from the
 * update info. onCreate builds the container, drops the title bar and calls configureWebView,
 * which starts loading the URL and attaches the WebView to the container.
 * ClientUpdateWebViewClient shows a progress dialog while each page loads, keeps navigation on the
 * content URL's host inside the WebView, and dismisses this dialog when a load fails.
 */
package com.baidu.k12edu.widget.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;

public class ClientUpdateDialog extends Dialog {

    static final int BACKGROUND_COLOR = 0xFF6D84B4;

    static final int EDGE_SPACING = 4;
    static final int BORDER_WIDTH = 2;

    static final String TOUCH_TAG = "touch";

    // 横屏/竖屏时webView宽高预留的边距(dp)
    static final float[] LANDSCAPE_MARGINS_DP = new float[] { 20, 100 };
    static final float[] PORTRAIT_MARGINS_DP = new float[] { 40, 200 };

    // 填充父容器
    static final FrameLayout.LayoutParams FULL_SIZE_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    // 进度条
    private ProgressDialog progressDialog;
    // content 内容布局
    private LinearLayout contentLayout;
    // WebView显示
    private WebView webView;

    private Handler handler = new Handler();

    Context context;

    /**
     * Loaded by configureWebView, and its host is the one redirects must match in
     * shouldOverrideUrlLoading.
     */
    private String contentUrl;

    // app更新数据
    ClientUpdateInfo updateInfo;

    public ClientUpdateDialog(Context context, ClientUpdateInfo updateInfo) {
        super(context);

        this.context = context;

        webView = new WebView(context);
        // Below KitKat, removes these three named JavaScript interfaces from the WebView before
        // any page is loaded into it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        // updateInfo must be non-null; of its data, only the content URL is read here.
        contentUrl = updateInfo.mContentUrl;
        this.updateInfo = updateInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The progress dialog must exist before configureWebView runs, because the loadUrl there
        // leads to onPageStarted, which shows it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 文本可以放在文件中更好
        progressDialog.setMessage("加载中...");

        // 容器用来保存webView
        contentLayout = new LinearLayout(getContext());

        // 设置容器布局为竖向
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // 隐藏标题条
        hideTitleBar();

        // 允许js,http链接,父布局三者关联
        configureWebView();

        // 获取显示相关参数
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // The density converts the dp margins below into pixels for this display.
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        float[] margins = null;
        // 获取屏幕方向并决定windows 尺寸
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横
            margins = LANDSCAPE_MARGINS_DP;
        } else {
            // 竖
            margins = PORTRAIT_MARGINS_DP;
        }

        // 获取margin
        int width = display.getWidth() - ((int) (margins[0] * metrics.density + 0.5f));
        // Each margin is converted from dp to px and rounded by adding 0.5 before truncating. For
        // example, in portrait at density 2.0 on a 1080x1920 display, the margins become 80 and
        // 400 px, which leaves a 1000x1520 content area.
        int height = display.getHeight() - ((int) (margins[1] * metrics.density + 0.5f));

        // The container takes the computed size, and the WebView fills it through
        // FULL_SIZE_PARAMS.
        addContentView(contentLayout, new LinearLayout.LayoutParams(width, height));
    }

    // 隐藏标题
    private void hideTitleBar() {
        // requestWindowFeature only takes effect before content is added, which is why onCreate
        // calls this before addContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    // WebView 创建设置 开启http,js,向容器contentLayout添加view等
    private void configureWebView() {
        // 隐藏滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // 启用js
        webView.getSettings().setJavaScriptEnabled(true);
        // 关闭密码存储
        webView.getSettings().setSavePassword(false);
        // The client is set before loadUrl, so the very first load already gets the progress and
        // error handling.
        webView.setWebViewClient(new ClientUpdateWebViewClient());
        // Loading starts here, before the WebView is attached to contentLayout on the lines below,
        // so contentLayout must already exist.
        webView.loadUrl(contentUrl);

        // 填充父容器
        webView.setLayoutParams(FULL_SIZE_PARAMS);
        contentLayout.addView(webView);
    }

    /**
     * Exposes obj to page script under the name bd_ops_lcupdate. Interfaces take effect on the
     * next page load, so calling this before the dialog is first shown puts it in place for the
     * content URL.
     */
    public void addJavascriptInterface(Object obj) {
        webView.addJavascriptInterface(obj, "bd_ops_lcupdate");
    }

    // webViewClient 客户端
    private class ClientUpdateWebViewClient extends WebViewClient {
        /**
         * Loading the URL here and returning true keeps redirects to the content URL's host inside
         * this WebView instead of an external browser; URLs on other hosts are not loaded.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 重定向url处理
            // 不交给系统浏览器,在自身内部加载url
            String host = Uri.parse(url).getHost();
            // Hosts are compared ignoring case. A URL with no host parses to null and is dropped.
            // If the content URL has no host, equalsIgnoreCase gets null and returns false, so
            // every navigation is dropped.
            if (host != null && host.equalsIgnoreCase(Uri.parse(contentUrl).getHost())) {
                view.loadUrl(url);
            }
            return true;
        }

        // 异常处理相关
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            // 加载出错,销毁对话框
            super.onReceivedError(view, errorCode, description, failingUrl);
            // A reported load error closes the whole update dialog.
            ClientUpdateDialog.this.dismiss();
        }

        // 页面开始加载时弹出进度条
        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs for every page start, including same-host redirects loaded through
            // shouldOverrideUrlLoading.
            progressDialog.show();

        }

        // 关闭进度条
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressDialog.dismiss();
        }
    }
}
