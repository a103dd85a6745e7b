/*
 * Skill-detail page that loads the "url" intent extra into a child WebViewFragment. Page-finished,
 * URL interception, catalog taps and title-bar taps each go to a small listener that holds this
 * fragment. The WebView is set up with loading and error views and then loaded each time initViews
 * runs.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.page.webview.WebViewConfig;
import com.baidu.k12edu.page.webview.WebViewFragment;
import com.baidu.k12edu.page.webview.callback.PageFinishListener;
import com.baidu.k12edu.page.webview.loadingstatusview.LoadingErrorView;
import com.baidu.k12edu.page.webview.loadingstatusview.LoadingView;

public class KnowledgeCardSkillDetailFragment extends EducationFragment {
    private static final String TAG = "KnowledgeCardSkillDetailFragment";
    private RelativeLayout titleLayout;
    public String url = "";
    WebViewFragment webViewFragment;
    TextView titleView;
    private TextView catalogView;
    private PageFinishListener webViewListener = new SkillDetailTitleListener(this);

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the instance and its url field across configuration changes.
        setRetainInstance(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_knowledge_card_view;
    }

    protected void setupViews() {
        titleLayout = findView(R.id.rl_title_layout);
        titleView = findView(R.id.tv_title);
        // The child fragment must be declared in the layout with this id; otherwise the calls
        // below fail.
        webViewFragment = (WebViewFragment) getChildFragmentManager().findFragmentById(R.id.fg_webview);
        catalogView = findView(R.id.tv_catalog);
        catalogView.setOnClickListener(new SkillDetailCategoryListener(this));
        titleLayout.setOnClickListener(new SkillDetailBackListener(this));

        WebViewConfig config = new WebViewConfig();
        config.setLoadingErrorView(new LoadingErrorView(EducationApplication.getInstance()));
        // The activity must be started with extras that contain "url".
        url = getActivity().getIntent().getExtras().getString("url");

        config.setLoadingView(new LoadingView(EducationApplication.getInstance()));
        // The page is initialised without a JavaScript bridge; the interceptor and the
        // page-finished listener both hold this fragment.
        webViewFragment.initWebViewNoBridge(config, null, new SkillDetailUrlInterceptor(this), webViewListener, url);
        // Must follow initWebViewNoBridge, which supplies the config and URL.
        webViewFragment.loadPage();
    }
}
