/*
 * Configures and loads the diagnosis web page when run. It builds a WebViewConfig with loading and
 * error views, then gives diagnoseFragment the course URL for the current channel and a
 * JsPromptHandler for page messages. Loading starts only after that setup. OTOFragment posts this
 * task after switching the content area to the diagnosis page.
 */
package com.baidu.k12edu.main.oto.widget;

import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.page.webview.loadingstatusview.LoadingErrorView;
import com.baidu.k12edu.page.webview.loadingstatusview.LoadingViewGif;
import com.baidu.k12edu.page.webview.WebViewConfig;

class LoadWebViewTask implements Runnable {
    final OTOFragment fragment;

    LoadWebViewTask(OTOFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        WebViewConfig config = new WebViewConfig();
        config.setLoadingErrorView(new LoadingErrorView(fragment.getActivity()));
        config.setLoadingView(new LoadingViewGif(fragment.getActivity()));
        fragment.diagnoseFragment.initWebViewNoBridge(config, null,
                new JsPromptHandler(this), null,
                fragment.buildCourseUrl(UrlConstants.ONE_TO_ONE_DIAGNOSIS_URL));
        fragment.diagnoseFragment.loadPage();

    }
}
