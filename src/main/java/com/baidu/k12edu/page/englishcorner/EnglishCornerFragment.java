/*
 * Shows an English-corner knowledge card using the shared card fragment. During data setup it
 * reads an id from the extras, asks the data manager to load it and sets a fixed title. When the
 * page has loaded, it calls the page's window.onBdjsonLoad with the loaded content and a type
 * object that marks the card as englishcorner.
 */
package com.baidu.k12edu.page.englishcorner;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.widget.KnowledgeCardCommonFragment;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * 英语角信息卡片页
 */
public class EnglishCornerFragment extends KnowledgeCardCommonFragment {

    private String englishCornerId;

    @Override
    protected void initData() {
        super.initData();
        // With no intent or no extras, nothing loads and no title is set.
        if (intent != null && extras != null) {
            englishCornerId = extras.getString("kenglishcornerId");
            dataManager.loadData(englishCornerId, loadListener);
            title = getString(R.string.scan_english_corner_second);
            titleView.setText(title);
        }
    }

    @Override
    protected void onPageLoaded(WebView view, String url) {
        super.onPageLoaded(view, url);
        String js = "javascript:window.onBdjsonLoad(";
        try {
            JSONObject typeJSJson = new JSONObject();

            typeJSJson.put("type_id", "englishcorner");

            // The content is spliced in as raw script text, so it must already be a valid
            // JavaScript expression. The call becomes
            // javascript:window.onBdjsonLoad(<content>,{"type_id":"englishcorner"}).
            js += detailEntity.content;
            js += ",";
            js += typeJSJson.toString();
            js += ")";
            // The loading view is hidden before the script call is issued.
            detailView.hideLoading();
            view.loadUrl(js);
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage(
                    "KnowledgeCardCommonFragment-onPageFinished()", e.getMessage());
        }
    }

}
