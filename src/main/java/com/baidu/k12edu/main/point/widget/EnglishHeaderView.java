/*
 * Shows two word-study rows, one for high-frequency words and one for textbook words, and opens
 * the matching study screen when a row is tapped. Each row has three icons used as a level meter,
 * plus a study count. refreshDate sorts incoming entities into the two rows by name, and each row
 * update first clears its icons and then selects as many as the entity's hotnum asks for. A click
 * logs a statistics event, then starts an activity whose start page comes from a progress value
 * kept in app storage.
 */
package com.baidu.k12edu.main.point.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.util.StringUtils2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.asset.model.PersonalAssets;
import com.baidu.k12edu.main.point.entity.EnglishPatternEntity;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.unlock.UnlockWordActivity;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

import java.util.List;

public class EnglishHeaderView extends FrameLayout implements View.OnClickListener {

    private ImageView highFreqIcon1;
    private ImageView highFreqIcon2;
    private ImageView highFreqIcon3;

    private ImageView bookIcon1;
    private ImageView bookIcon2;
    private ImageView bookIcon3;

    private TextView highFreqText;
    private TextView bookWordText;
    private TextView studyNumText;
    private TextView studyBookNumText;

    private RelativeLayout highFreqLayout;
    private RelativeLayout bookWordLayout;

    /**
     * The context the view was built with, used for inflation, count formatting and starting
     * activities.
     */
    private Context context;

    public EnglishHeaderView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public EnglishHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(context, R.layout.layout_english_list_header, this);
        highFreqIcon1 = (ImageView) view.findViewById(R.id.iv_high_freq_1);
        highFreqIcon2 = (ImageView) view.findViewById(R.id.iv_high_freq_2);
        highFreqIcon3 = (ImageView) view.findViewById(R.id.iv_high_freq_3);
        bookIcon1 = (ImageView) view.findViewById(R.id.iv_book_1);
        bookIcon2 = (ImageView) view.findViewById(R.id.iv_book_2);
        bookIcon3 = (ImageView) view.findViewById(R.id.iv_book_3);
        highFreqText = (TextView) view.findViewById(R.id.tv_high_freq);
        bookWordText = (TextView) view.findViewById(R.id.tv_book_word);
        studyNumText = (TextView) view.findViewById(R.id.tv_study_num);
        studyBookNumText = (TextView) view.findViewById(R.id.tv_study_book_num);
        highFreqLayout = (RelativeLayout) view.findViewById(R.id.layout_high_freq);
        bookWordLayout = (RelativeLayout) view.findViewById(R.id.layout_book_word);
        bindClickListeners();
    }

    private void bindClickListeners(){
        highFreqLayout.setOnClickListener(this);
        bookWordLayout.setOnClickListener(this);
    }

    /**
     * Only an entity whose name equals the fixed high-frequency label feeds the first row, and
     * every other entity goes to the book row, so with several such entities the last one wins. A
     * null list is ignored, but each entity needs a non-null name because equals is called on it.
     */
    public void refreshDate(List<EnglishPatternEntity> patternEntities) {
        if (patternEntities != null) {
            for (EnglishPatternEntity entity : patternEntities) {
                if(entity.name.equals("高频单词")){
                    updateHighFreq(entity);
                }else{
                    updateBook(entity);
                }
            }
        }
    }

    private void updateHighFreq(EnglishPatternEntity englishPatternEntity) {
        // Clearing first lets a lower level replace a higher one. For example, hotnum 2 selects
        // icons 1 and 2 only, and any value outside 1..3 leaves all three off.
        highFreqIcon3.setSelected(false);
        highFreqIcon2.setSelected(false);
        highFreqIcon1.setSelected(false);
        if (englishPatternEntity.hotnum == 3) {
            highFreqIcon3.setSelected(true);
            highFreqIcon2.setSelected(true);
            highFreqIcon1.setSelected(true);
        } else if (englishPatternEntity.hotnum == 2) {
            highFreqIcon2.setSelected(true);
            highFreqIcon1.setSelected(true);
        } else if (englishPatternEntity.hotnum == 1) {
            highFreqIcon1.setSelected(true);
        }
        studyNumText.setText(StringUtils2.formatCount(context, englishPatternEntity.zaixuenum));
    }

    private void updateBook(EnglishPatternEntity englishPatternEntity) {
        // Same level rule as the high-frequency row, applied to the book icons and the book study
        // count.
        bookIcon3.setSelected(false);
        bookIcon2.setSelected(false);
        bookIcon1.setSelected(false);
        if (englishPatternEntity.hotnum == 3) {
            bookIcon3.setSelected(true);
            bookIcon2.setSelected(true);
            bookIcon1.setSelected(true);
        } else if (englishPatternEntity.hotnum == 2) {
            bookIcon2.setSelected(true);
            bookIcon1.setSelected(true);
        } else if (englishPatternEntity.hotnum == 1) {
            bookIcon1.setSelected(true);
        }
        studyBookNumText.setText(StringUtils2.formatCount(context, englishPatternEntity.zaixuenum));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_high_freq :
                StatisticsUtils.onEvent("EnglishHeaderView_high_freq_click",
                        "高频单词点击次数", NLogConstants.ENGLISH_HIGH_FREQ_WORD_CLICK);
                // If the manager or its assets are missing, the click is logged but no screen
                // opens.
                PersonalAssetsManager personalAssetsManager = PersonalAssetsManager.getInstance();
                if (personalAssetsManager != null) {
                    PersonalAssets personalAssets = personalAssetsManager.getAssets();
                    if (personalAssets != null) {
                        Intent i;
                        // Without the high-frequency word asset, the unlock screen opens instead
                        // of the word pages.
                        if (!personalAssets.assets.hasHfWord) {
                            i = new Intent(context, UnlockWordActivity.class);
                        } else {
                            i = new Intent(context, KaotiDetailActivity.class);
                            i.putExtra("from", 14);
                            i.putExtra("word_type", "2");
                            i.putExtra("sourseTabPage", 41);
                            // The saved progress minus one is passed as the start page, so a
                            // stored 5 opens index 4 and a missing key gives -1.
                            i.putExtra("gotoPageIndex", StorageFactory.getStorage().getInt(
                                    "frequency_word_progress", 0) - 1);
                        }
                        context.startActivity(i);
                    }
                }
                break;

            case R.id.layout_book_word :
                StatisticsUtils.onEvent("EnglishHeaderView_book_word_click",
                        "课本单词点击次数", NLogConstants.ENGLISH_BOOK_WORD_CLICK);
                // 跳到答题详情页面
                Intent intent = new Intent(context, KaotiDetailActivity.class);
                // Unlike the high-frequency row, this row opens the word pages with no asset
                // check. It passes word type "1" and reads the all-word progress key, with the
                // same minus-one rule.
                intent.putExtra("from", 14);
                intent.putExtra("word_type", "1");
                intent.putExtra("sourseTabPage", 41);
                intent.putExtra("gotoPageIndex", StorageFactory.getStorage().getInt(
                        "all_word_progress", 0) - 1);
                context.startActivity(intent);
                break;
        }
    }
}
