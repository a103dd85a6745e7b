package com.baidu.k12edu.page.kaoti.widget.english;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.k12edu.base.config.AppConstants;

/**
 * 短文理解: once a page's template has loaded, it gets its item as a passage.
 */
class PassageItemListener extends WebViewClient {
    final SimpleInfoDetailFragment fragment;

    PassageItemListener(SimpleInfoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.showItem(view, AppConstants.ENGLISH_PASSAGE);
    }
}
