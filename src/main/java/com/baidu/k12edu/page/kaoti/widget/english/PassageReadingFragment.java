/*
 * Shows english reading passages one page at a time on a SimpleInfoDetailFragment page.
 * readArguments reads the topic ids, item id, name, start page and finish flag, asks dataLoader
 * for the passage kaotis of lever2Id with loadListener, sets literal navigation labels and logs a
 * click event. showPageIndex shows the indicator, writes position over dataList.size(), and hides
 * the navigation buttons when there is only one passage.
 */
package com.baidu.k12edu.page.kaoti.widget.english;

import android.os.Bundle;
import android.view.View;

import com.baidu.commonx.nlog.NLogger;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.config.AppConstants;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.mobstat.StatService;

public class PassageReadingFragment extends SimpleInfoDetailFragment {
    String TAG = "PassageReadingFragment";
    private String lever1Id;
    private String lever2Id;

    private String category = AppConstants.ENGLISH_PASSAGE;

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
        pageName = args.getString("name");
        gotoPageIndex = args.getInt("gotoPageIndex", 0);
        isFinish = args.getBoolean("is_finish", false);
        // lever2Id selects the data, and the third argument picks the passage kind.
        dataLoader.loadTopicKaotis(lever2Id, UrlConstants.TOPIC_ALL_LIST_URL, "passage", loadListener);
        prevButton.setText("上一篇");
        nextButton.setText("下一篇");
        // 短文理解点击PV
        StatService.onEvent(getActivity(), "highduanwenlijieclickpv", "短文理解点击PV");
        NLogger.getInstance().log("kaodian_duan_wen_lijie_click_pv", "act_id", Integer.valueOf(3063));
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
        registerListener(new PassagePageListener(this));
        registerListener(new PassageItemListener(this));
    }

    @Override
    protected final void showPageIndex(int position) {
        if (isViewAvailable()) {
            // indicatorView can be null, so it is checked before being made visible.
            if (isViewAvailable() && indicatorView != null) {
                indicatorView.setVisibility(View.VISIBLE);
            }

            // position is shown as passed; e.g. position 1 with 4 passages fills kaoti_pager_tip
            // with 1 and 4.
            rightText.setText(String.format(getString(R.string.kaoti_pager_tip), position, dataList.size()));

            // With exactly one passage both buttons turn INVISIBLE and keep their layout space. An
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
