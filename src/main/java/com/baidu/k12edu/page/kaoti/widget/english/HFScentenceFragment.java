/*
 * Shows english sentence items one page at a time on a SimpleInfoDetailFragment page.
 * readArguments reads the topic ids, item id, start page, finish flag and name, asks dataLoader
 * for the sentence kaotis of lever2Id with loadListener, labels the navigation buttons and logs a
 * click event. showPageIndex shows the indicator, writes position over dataList.size(), and hides
 * the navigation buttons when there is only one item.
 */
package com.baidu.k12edu.page.kaoti.widget.english;

import android.os.Bundle;
import android.view.View;

import com.baidu.commonx.nlog.NLogger;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.config.AppConstants;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;

import org.json.JSONObject;

public class HFScentenceFragment extends SimpleInfoDetailFragment {
    String TAG = "PassageReadingFragment";
    
    private String lever1Id;
    private String lever2Id;
    private ArrayList<JSONObject> items = new ArrayList<JSONObject>();
    private String category = AppConstants.ENGLISH_SENTENCE;
    
    @Override
    protected final void addFooters() {
    }

    @Override
    protected final void readArguments(Bundle args) {
        lever1Id = args.getString("english_topic_bundle_lever1_id");
        lever2Id = args.getString("english_topic_bundle_lever2_id");
        // itemId, gotoPageIndex and isFinish are inherited fields. A missing gotoPageIndex becomes
        // 0, and a missing is_finish becomes false.
        itemId = args.getString("id");
        gotoPageIndex = args.getInt("gotoPageIndex", 0);
        isFinish = args.getBoolean("is_finish", false);
        pageName = args.getString("name");
        // lever2Id selects the data, and the third argument picks the sentence kind.
        dataLoader.loadTopicKaotis(lever2Id, UrlConstants.TOPIC_ALL_LIST_URL, "sentence", loadListener);
        prevButton.setText(getString(R.string.hj_prev_text));
        nextButton.setText(getString(R.string.hj_next_text));
        // 高频句式点击PV
        StatService.onEvent(getActivity(), "highjushiclickpv", "高频句式点击PV");
        NLogger.getInstance().log("kaodian_high_sentence_click_pv", "act_id", Integer.valueOf(3066));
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
        registerListener(new SentencePageListener(this));
        registerListener(new SentenceItemListener(this));
    }

    @Override
    protected final void showPageIndex(int position) {
        if (isViewAvailable()) {
            // indicatorView can be null, so it is checked before being made visible.
            if (isViewAvailable() && indicatorView != null) {
                indicatorView.setVisibility(View.VISIBLE);
            }

            // position is shown as passed; e.g. position 2 with 5 items fills kaoti_pager_tip with
            // 2 and 5.
            rightText.setText(String.format(getString(R.string.kaoti_pager_tip), position, dataList.size()));

            // With exactly one item both buttons turn INVISIBLE and keep their layout space. An
            // empty list falls into the else branch and shows them.
            if (dataList.size() == 1) {
                prevButton.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
            } else {
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
