/*
 * Base fragment for knowledge-card pages that show their content in a WebView built from an HTML
 * template. On create it retains itself and calls the onPrepare hook. In initViews it binds views,
 * shows the loading layout, and either reads intent extras (subclasses start loading here) or
 * replays the retained detailEntity through loadListener. The WebView clients forward
 * page-finished to onPageLoaded, where subclasses inject the content. Closing goes through
 * finishPage, which runs onBeforeFinish before the activity finishes. The show/hide helpers touch
 * views only while isAlive() is true.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.page.kaoti.entity.ErrorRecordEntity;
import com.baidu.k12edu.page.kaoti.manager.KaotiDetailManager;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailView;
import com.baidu.k12edu.page.splash.splashimage.TemplateUpdateManager;
import com.baidu.k12edu.widget.ISingleLoadDataListener;

public class KnowledgeCardCommonFragment extends EducationFragment {
    protected static final String TAG = "KnowledgeCardCommonFragment";
    /**
     * stripScheme removes this many leading characters when the prefix appears in the string.
     */
    protected static final String SCHEME_PREFIX = "miti_app://";

    protected RelativeLayout emptyView;
    protected NewKaotiDetailView detailView;
    protected String title;
    protected TextView titleView;
    protected TextView catalogView;
    protected View.OnClickListener clickListener;
    protected ImageView iconView;
    protected String templateName = "commonly_template.html";
    protected ErrorRecordEntity detailEntity;
    protected long startTime;
    /**
     * The default page-view parameter; subclasses replace it through recordCatalogPv.
     */
    protected String catalogPv = NLogConstants.param3125;
    /**
     * 2小时的时长
     */
    protected static final long MAX_AGE_MS = 2 * 3600 * 1000;

    protected Intent intent;
    protected Bundle extras;

    protected KaotiDetailManager dataManager = new KaotiDetailManager();

    private RelativeLayout containerLayout;
    private RelativeLayout loadingLayout;
    private RelativeLayout transparentLoadingLayout;
    private RelativeLayout titleLayout;
    private TextView catalogButton;
    /**
     * Receives the loaded ErrorRecordEntity. On restore, initViews calls it directly with the
     * retained entity.
     */
    protected ISingleLoadDataListener<ErrorRecordEntity>
            loadListener = new KnowledgeCardDataListener(this);
    private PageViewClient pageViewClient = new PageViewClient();
    private JsPromptChromeClient chromeClient = new JsPromptChromeClient();
    /**
     * Cached by resolveUrl; once it is non-empty, later arguments are ignored.
     */
    String loadedUrl;

    /**
     * The comparison is strict, so 7,199,999 ms counts as recent and exactly 7,200,000 ms (two
     * hours) does not.
     */
    protected static boolean isRecent(long duration) {
        return duration < MAX_AGE_MS;
    }

    /**
     * Formats to one decimal and drops a trailing ".0". For example, 85.0 becomes "85.0" and then
     * "85", while 85.5 stays "85.5". 0.04 rounds to "0.0" and gives "0".
     */
    protected static String formatScore(float score) {
        String scoreStr = String.format("%.1f", score);
        int idx = scoreStr.indexOf(".0");
        if (idx > 0) {
            return scoreStr.substring(0, idx);
        }
        return scoreStr;
    }

    /**
     * Null or empty input gives null; input without the prefix is returned unchanged.
     */
    protected static String stripScheme(String string) {
        String result = string;
        if (TextUtils.isEmpty(result)) {
            result = null;
        } else {
            int idx = result.indexOf(SCHEME_PREFIX);
            if (idx >= 0) {
                result = result.substring(SCHEME_PREFIX.length());
            }
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps fields such as detailEntity across configuration changes,
        // which the restore branch of initViews relies on.
        setRetainInstance(true);
        // A hook that subclasses use to send page-view statistics once per creation.
        onPrepare();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.knowledge_card_fragment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Must run first, because showLoadingView and the load callbacks use the views looked up
        // here.
        bindViews();
        showLoadingView();
        // Data is loaded only on a fresh start. On restore, the retained fields still hold what
        // was loaded earlier, and it is shown again in the new views (nothing retained shows the
        // empty view, whose tap loads it).
        if (null == savedInstanceState) {
            initData();
        } else {
            loadListener.onDataLoaded(detailEntity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void bindViews() {
        containerLayout = (RelativeLayout) findView(R.id.rl_container);
        titleLayout = (RelativeLayout) containerLayout.findViewById(R.id.rl_title_layout);
        // The title bar is optional in the layout; when present, tapping it runs the retry
        // listener.
        if (titleLayout != null) {
            titleLayout.setOnClickListener(new KnowledgeCardRetryListener(this));
        }
        detailView = (NewKaotiDetailView) containerLayout.findViewById(R.id.wv_body);
        // Both clients must be set for page-finished to reach onPageLoaded and for JavaScript
        // prompts to be answered without a dialog.
        detailView.setWebChromeClient(chromeClient);
        detailView.setWebViewClient(pageViewClient);

        catalogButton = (TextView) containerLayout.findViewById(R.id.tv_catalog);
        loadingLayout = (RelativeLayout) containerLayout.findViewById(R.id.rl_loadingview);
        transparentLoadingLayout = (RelativeLayout) containerLayout.findViewById(R.id.rl_transparent_loadingview);
        emptyView = (RelativeLayout) containerLayout.findViewById(R.id.rl_emptyview);
        emptyView.setOnClickListener(new KnowledgeCardRefreshListener(this));
        catalogButton.setOnClickListener(new KnowledgeCardDirectoryListener(this));
        titleView = (TextView) containerLayout.findViewById(R.id.tv_title);
    }

    public void recordCatalogPv(String catalogPv) {
        this.catalogPv = catalogPv;
    }
    
    protected void initData() {
        // Assumes the fragment is attached. If the intent or its extras are missing, subclasses
        // skip loading, and the loading view stays visible.
        intent = getActivity().getIntent();
        if (intent == null) {
            Logger2.warn(TAG, "initData, intent is null, return");
            return;
        }
        extras = intent.getExtras();
        if (extras == null) {
            Logger2.warn(TAG, "initData, bundle is null, return");
            return;
        }
        title = extras.getString("kaoti");
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }
    }

    /**
     * 刷新title文字
     */
    void refreshTitle() {
        if (isAlive()) {
            if (!TextUtils.isEmpty(title)) {
                this.titleView.setText(title);
            }
        }
    }

    /**
     * Closes the page through finishPage rather than reloading, so onBeforeFinish still runs.
     */
    public void reload() {
        finishPage();
    }

    protected void showLoadingView() {
        if (isAlive()) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoadingView() {
        if (isAlive()) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    protected void showTransparentLoadingView() {
        if (isAlive()) {
            transparentLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void hideTransparentLoadingView() {
        if (isAlive()) {
            transparentLoadingLayout.setVisibility(View.GONE);
        }
    }

    protected void showEmptyView() {
        if (isAlive()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideEmptyView() {
        if (isAlive()) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * onBeforeFinish runs before finish() so subclasses can report durations and post events while
     * the activity is still available.
     */
    protected void finishPage() {
        if (isAlive()) {
            onBeforeFinish();
            getActivity().finish();
        }
    }

    protected void onBeforeFinish() {
    }

    protected void onPageLoaded(WebView view, String url) {

    }

    protected void onBackPressed() {
        finishPage();
    }

    public class JsPromptChromeClient extends WebChromeClient {
        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            Logger2.debug(TAG, "onJsPrompt, message:" + message);
            // Every prompt is confirmed and true is returned, so the WebView shows no prompt
            // dialog; the message is only logged.
            result.confirm();
            return true;
        }
    }

    public class PageViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.debug(TAG, "onPageFinished, url:" + url);
            super.onPageFinished(view, url);
            onPageLoaded(view, url);
        }
    }

    protected void onPrepare() {
    }

    /**
     * Resolves the page URL once and caches it. A string that contains "http" anywhere is used as
     * it is; any other string is treated as a template name for TemplateUpdateManager.
     */
    final String resolveUrl(String urlString) {
        if (TextUtils.isEmpty(loadedUrl)) {
            if (TextUtils.isEmpty(loadedUrl)) {
                if (urlString.indexOf("http") >= 0) {
                    loadedUrl = urlString;
                } else {
                    loadedUrl = TemplateUpdateManager.resolveTemplateUri(urlString);
                }
            } else if (loadedUrl.indexOf("file://") < 0) {
                loadedUrl = "file://" + loadedUrl;
            }
        }
        return loadedUrl;
    }
}
