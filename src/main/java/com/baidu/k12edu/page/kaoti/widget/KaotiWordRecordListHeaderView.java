/*
 * Header of the word-record list that shows a medal and a "right/total" score. Its look has two
 * variants, chosen by the share of right answers. The caller inflates it, then calls bindResult
 * with the error count and the total; each call rebinds every text, color and image.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;

/**
 * 该view显示列表的title
 *
 */
public class KaotiWordRecordListHeaderView extends RelativeLayout {
    private static final String TAG = "KaotiWordRecordListHeaderView";
    private Context context;
    private RelativeLayout rootLayout;
    private RelativeLayout medalsContainer;
    private ImageView medalsImage;
    private TextView errorCountView;
    private TextView scoreView;
    /**
     * 通过率
     */
    private static final float PASS_RATIO = 0.6F;

    public KaotiWordRecordListHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    public KaotiWordRecordListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        rootLayout = (RelativeLayout) inflate(this.context,
                R.layout.layout_kaoti_detail_word_record_list_header, this);

        medalsContainer = (RelativeLayout) rootLayout
                .findViewById(R.id.rl_medals_container);
        scoreView = (TextView)rootLayout.findViewById(R.id.tv_score);
        medalsImage = (ImageView) rootLayout.findViewById(R.id.iv_medals);
        errorCountView = (TextView) rootLayout.findViewById(R.id.tv_total_error);
    }

    public void bindResult(int errorCount, int total) {
        // A right ratio at or above PASS_RATIO picks the high variant. For example, 4 errors out
        // of 10 gives 0.6 (high) and 5 out of 10 gives 0.5 (low). With total 0 the ratio is NaN or
        // -Infinity, so the low variant is used.
        float rightRatio = (total - errorCount) * 1.0f / total;
        if (rightRatio >= PASS_RATIO) {
            bindHighScore(errorCount, total);
        } else {
            bindLowScore(errorCount, total);
        }
    }

    /**
     * Both variants set the same texts from the same format strings; they differ only in
     * background color, medal image and score color.
     */
    private void bindHighScore(int errorCount, int total) {
        medalsContainer.setBackgroundColor(getResources().getColor(R.color.color_fffe634b));
        medalsImage.setImageResource(R.drawable.ic_word_medals);

        errorCountView.setText(getResources().getString(R.string.kaoti_detail_word_error_count, errorCount));

        scoreView.setTextColor(getResources().getColor(R.color.color_fffe6048));
        String content = getResources().getString(R.string.kaoti_detail_word_score,
                total - errorCount, total);
        scoreView.setText(highlightScore(content));
    }

    private void bindLowScore(int errorCount, int total) {
        medalsContainer.setBackgroundColor(getResources().getColor(R.color.color_ff54637e));
        medalsImage.setImageResource(R.drawable.ic_word_medals_low);

        errorCountView.setText(getResources().getString(R.string.kaoti_detail_word_error_count, errorCount));

        scoreView.setTextColor(getResources().getColor(R.color.color_ff4b5970));
        String content = getResources().getString(R.string.kaoti_detail_word_score,
                total - errorCount, total);
        scoreView.setText(highlightScore(content));
    }

    /**
     * Enlarges and bolds the part before the first "/", that is, the right count. With "6/10",
     * only "6" is styled. The string must contain "/", because an index of -1 gives setSpan an
     * invalid range.
     */
    private SpannableString highlightScore(String content) {
        SpannableString spanString = new SpannableString(content);
        // The true flag makes 87 a size in dp rather than pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(87, true);
        StyleSpan highLightSizeSpan = new StyleSpan(Typeface.BOLD);
        int index = content.indexOf("/");
        spanString.setSpan(sizeSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(highLightSizeSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }
}
