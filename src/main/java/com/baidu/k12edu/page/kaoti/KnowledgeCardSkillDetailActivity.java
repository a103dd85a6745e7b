/*
 * Shows a knowledge-point detail page in an embedded WebView fragment below a title bar with back,
 * title and catalog actions. `setupViews` wires the click listeners, builds a WebView config with
 * loading and error views, and reads the page address from the intent's "url" extra. It then
 * initialises the fragment and starts the load, in that order.
 */
package com.baidu.k12edu.page.kaoti;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.page.webview.WebViewConfig;
import com.baidu.k12edu.page.webview.WebViewFragment;
import com.baidu.k12edu.page.webview.callback.PageFinishListener;
import com.baidu.k12edu.page.webview.loadingstatusview.LoadingErrorView;
import com.baidu.k12edu.page.webview.loadingstatusview.LoadingView;

/**
 * 知识点卡片详情页
 */
public class KnowledgeCardSkillDetailActivity extends EducationActivity {

    private static final String TAG = "KnowledgeCardSkillDetailActivity";

    /**
     * Resolved from the layout in `setupViews`, so it is only usable after `initViews` has run.
     */
    WebViewFragment webViewFragment;

    TextView titleView;

    private RelativeLayout titleLayout;

    private TextView catalogView;

    /**
     * Public and set from the intent extra, which lets the listeners created with this activity
     * read the current address.
     */
    public String url = "";

    private PageFinishListener webViewListener = new KnowledgeCardListener(this);

    @Override
    protected void initViews() {
        setupViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_knowledge_card_view;
    }

    protected void setupViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_layout);
        titleView = (TextView) findViewById(R.id.tv_title);

        webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fg_webview);
        catalogView = (TextView) findViewById(R.id.tv_catalog);
        catalogView.setOnClickListener(new KnowledgeCardSkillPopCategoryListener(this));

        titleLayout.findViewById(R.id.iv_back_btn).setOnClickListener(new BackButtonClickListener(this));
        titleView.setOnClickListener(new TitleClickListener(this));

        WebViewConfig config = new WebViewConfig();
        // Both status views are built on the application context, not on this activity.
        config.setLoadingErrorView(new LoadingErrorView(EducationApplication.getInstance()));
        // 获取页面url
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url");
        // loading过度页设置
        LoadingView sucLView = new LoadingView(EducationApplication.getInstance());
        config.setLoadingView(sucLView);
        // The fragment must be initialised with the config, listeners and URL before `loadPage` is
        // called.
        webViewFragment.initWebViewNoBridge(config, null, new WebViewLoadListener(this), webViewListener, url);
        webViewFragment.loadPage();
    }
}
