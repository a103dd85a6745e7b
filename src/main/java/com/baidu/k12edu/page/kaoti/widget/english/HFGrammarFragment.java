/*
 * Shows english grammar items on a SimpleInfoDetailFragment page. readArguments reads the topic id
 * and page name, asks dataLoader for the topic detail with dataListener, and labels the previous
 * and next buttons. bindListeners registers a page listener and an item listener built with this
 * fragment. showPageIndex shows the position over items.size().
 */
package com.baidu.k12edu.page.kaoti.widget.english;

import android.os.Bundle;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.config.AppConstants;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.widget.ISingleLoadDataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class HFGrammarFragment extends SimpleInfoDetailFragment {
    String TAG = "PassageReadingFragment";

    private String topicId;
    ArrayList<JSONObject> items = new ArrayList<JSONObject>();

    int index = 0;
    boolean hasLoaded = false;
    private String requestType = AppConstants.ENGLISH_GRAMMAR;

    List<HashMap<String, JSONObject>> pageData = null;

    /**
     * Sets hasLoaded and returns true in every case.
     */
    static boolean markLoaded(HFGrammarFragment fragment) {
        fragment.hasLoaded = true;
        return true;
    }

    @Override
    protected final void addFooters() {
    }

    @Override
    protected final void readArguments(Bundle args) {
        // Unlike the other fragments here, a missing id falls back to an empty string rather than
        // null.
        topicId = args.getString("english_topic_bundle_lever1_id", "");
        pageName = args.getString("name");
        // dataListener is a field initialiser, so it already exists when readArguments passes it
        // here.
        dataLoader.loadTopicDetail(topicId, UrlConstants.TOPIC_ALL_LIST_URL, dataListener);
        prevButton.setText("上一个");
        nextButton.setText("下一个");
    }


    @Override
    protected final void recordStart() {
        long now = System.currentTimeMillis();
    }


    @Override
    protected final void onFinish() {
    }


    @Override
    final void bindListeners() {
        // The page listener is registered before the item listener.
        registerListener(new GrammarPageListener(this));
        registerListener(new GrammarItemListener(this));
    }

    protected ISingleLoadDataListener<LinkedHashMap<String, JSONObject>> dataListener = new GrammarDataListener(this);

    @Override
    protected final void showPageIndex(int position) {
        if (isViewAvailable()) {
            // position is shown as passed; e.g. position 3 with 10 items fills kaoti_pager_tip
            // with 3 and 10.
            rightText.setText(String.format(getString(R.string.kaoti_pager_tip), position, items.size()));
        }
    }

}
