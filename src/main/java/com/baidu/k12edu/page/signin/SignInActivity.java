/*
 * Hosts the sign-in web page. initViews finds the WebViewFragment and the title views, reads an
 * optional url extra, and wires the back, title and info buttons. It then posts WebLoadTask, which
 * configures and loads the fragment. When the page finishes, WebTitleListener replaces the title
 * text, and the rules dialog is stored in rulesDialog so the info and close listeners share it.
 */
package com.baidu.k12edu.page.signin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.util.FileUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.page.webview.WebViewFragment;
import com.baidu.k12edu.page.webview.callback.PageFinishListener;
import com.baidu.k12edu.widget.dialog.TipK12Dialog;

/**
 *
 * @Desc 签到页面
 */
public class SignInActivity extends EducationActivity {

    private static final String TAG = "SignInActivity";
    private RelativeLayout      titleBar;
    private String              channel;

    /**
     * These fields are package-private so that the listener and task classes in this package can
     * read them and, for rulesDialog, assign them.
     */
    TextView                    titleView;
    String                      url;
    TipK12Dialog                rulesDialog;
    PageFinishListener          webViewListener = new WebTitleListener(this);
    Handler                     handler         = new Handler(Looper.getMainLooper());
    Runnable                    loadTask        = new WebLoadTask(this);
    WebViewFragment             webViewFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signin;
    }

    /**
     * Returns the contents of the assets file named by key.
     */
    public String readParam(String key) {
        return FileUtils.readAssetsFile(this, key);
    }

    /**
     * 初始化组件
     * 
     */
    @Override
    protected void initViews() {
        webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(
                R.id.fg_signin_webview);
        titleBar = (RelativeLayout) findViewById(R.id.rl_signin_title);
        titleView = (TextView) findViewById(R.id.tv_signin_title);
        // The asset content is trimmed only when the read returned a non-null string.
        channel = readParam("channel");
        if (channel != null) {
            channel = channel.trim();
        }

        // 处理intent数据
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // url stays null when the intent has no extras or no "url" key, and it is passed on to
            // the fragment unchanged.
            url = bundle.getString("url");
        }

        findViewById(R.id.iv_signin_back_btn).setOnClickListener(new BackClickListener(this));
        titleView.setOnClickListener(new TitleClickListener(this));

        titleBar.findViewById(R.id.iv_signin_info_btn).setOnClickListener(
                new InfoClickListener(this));
        // Posting defers the fragment setup until the main looper handles the runnable, after
        // initViews has returned.
        handler.post(loadTask);
    }
}
