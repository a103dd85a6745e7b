/*
 * Keeps the detail WebView from following links itself: post-detail links open a BBSDetailActivity
 * for the post id, and any other URL goes to UriDispatcher as JSON with t set to 1 and d holding
 * the url and an empty title.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.baidu.zuowen.common.ApiUrls;
import com.baidu.zuowen.push.uricenter.UriDispatcher;

class BBSDetailWebViewClient extends WebViewClient {
    final BBSDetailFragment fragment;

    BBSDetailWebViewClient(BBSDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null URL is left for the WebView to handle.
        if (url == null) return false;
        if (url.contains(ApiUrls.postDetailUrl)) {
            int index = url.indexOf(ApiUrls.postDetailUrl);
            // Some text must follow the prefix: with a prefix of length 10 at index 5, a
            // 20-character URL yields its last 5 characters as the bbsid.
            if (index >= 0 && index + ApiUrls.postDetailUrl.length() < url.length()) {
                String bbsId = url.substring(index + ApiUrls.postDetailUrl.length());
                if (fragment.getActivity() != null) {
                    Intent intent = new Intent(fragment.getActivity(), BBSDetailActivity.class);
                    intent.putExtra("bbsid", bbsId);
                    fragment.startActivity(intent);
                }
            }
        } else {
            JSONObject data = new JSONObject();
            data.put("t", 1);
            JSONObject urlData = new JSONObject();
            urlData.put("url", url);
            urlData.put("title", "");
            data.put("d", urlData);
            UriDispatcher.getInstance().jumpToDestination(data.toString());
        }
        return true;
    }
}
