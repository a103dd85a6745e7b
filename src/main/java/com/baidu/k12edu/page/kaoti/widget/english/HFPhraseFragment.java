/*
 * Shows english phrases from the duanyu kind, one page at a time, with a collect toggle.
 * readArguments reads the topic ids, item id, start page, finish flag and name, asks dataLoader
 * for the kaotis of lever2Id with loadListener, and logs a click event. On each page,
 * showPageIndex relabels the previous and next buttons and turns rightText into a collect button.
 * Its text, colour and icon follow that page's NewWordEntity.mIsCollect.
 */
package com.baidu.k12edu.page.kaoti.widget.english;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.baidu.commonx.nlog.NLogger;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.config.AppConstants;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.page.collect.entity.NewWordEntity;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;

import org.json.JSONObject;

public class HFPhraseFragment extends SimpleInfoDetailFragment {
    String TAG = "PassageReadingFragment";
    private String lever1Id;
    private String lever2Id;

    private ArrayList<JSONObject> items = new ArrayList<JSONObject>();
    private String category = AppConstants.ENGLISH_PHRASE;

    @Override
    protected final void addFooters() {
    }

    @Override
    protected final void showPageIndex(int position) {
        if (isViewAvailable()) {
            prevButton.setText(getString(R.string.hj_prev_text));
            nextButton.setText(getString(R.string.hj_next_text));

            rightText.setVisibility(View.VISIBLE);
            // The entity for position is read directly, so getWordEntity must return non-null
            // here.
            NewWordEntity entity = getWordEntity(position);
            // Collected: collected colour, after-text and collected icon. Not collected: title
            // colour, before-text and uncollect icon.
            int colorResId = entity.mIsCollect ? R.color.collected_text_color : R.color.new_word_title;
            String text = entity.mIsCollect ? getString(R.string.zam_word_btn_text_after) : getString(R.string.zam_word_btn_text_before);
            rightText.setText(text);
            rightText.setTextColor(EducationApplication.getInstance().getResources().getColor(colorResId));
            int drawableId = entity.mIsCollect ? R.drawable.btn_collected_word
                    : R.drawable.btn_uncollect_new_word;
            Drawable drawable = getResources().getDrawable(drawableId);
            rightText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
                    null);

            // A new listener is built for each page shown, carrying that page's entity and
            // position, and replaces the previous one.
            rightText.setOnClickListener(new PhraseCollectClickListener(this, entity, position));
        }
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
        // lever2Id selects the data, and the third argument picks the duanyu kind.
        dataLoader.loadTopicKaotis(lever2Id, UrlConstants.TOPIC_ALL_LIST_URL, "duanyu", loadListener);

        // 高频短语点击PV
        StatService.onEvent(getActivity(), "highduanyuclickpv", "高频短语点击PV");
        NLogger.getInstance().log("kaodian_high_duanyu_click_pv", "act_id", Integer.valueOf(3065));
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
        // The page listener is registered first, then the item listener, both built with this
        // fragment.
        registerListener(new PhrasePageListener(this));
        registerListener(new PhraseItemListener(this));
    }

}
