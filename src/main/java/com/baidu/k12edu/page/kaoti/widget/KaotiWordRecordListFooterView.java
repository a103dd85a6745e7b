/*
 * Shows the outcome of a word exercise: either a list of word entries under a summary header, or a
 * large score panel in place of the list when nothing was wrong. The host fills the list with
 * setData, then calls showResult, which picks the visible part and passes the totals to the
 * header. Page buttons, their text and their listeners are wired by the host. Item clicks are
 * shifted by one for the header row and passed to the registered WordItemClickListener.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.collect.entity.NewWordEntity;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;
import com.baidu.k12edu.page.kaoti.widget.adapter.KaotiWordRecordAdapter;
import com.baidu.k12edu.widget.headerviewpager.HeaderViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词记录列表的footer view
 */
public class KaotiWordRecordListFooterView extends FrameLayout implements
        AdapterView.OnItemClickListener, HeaderViewPagerAdapter.PendingView {

    private static final String TAG = "KaotiWordRecordListFooterView";
    private Context context;
    private ViewGroup rootView;
    private KaotiWordRecordListHeaderView headerView;
    private ListView listView;
    private KaotiWordRecordAdapter adapter;
    /**
     * The adapter holds this same list instance, so setData clears and refills it in place and
     * then only needs to notify the adapter.
     */
    private List<KaotiEntity> entities = new ArrayList<>(10);
    // 全部做对的时候显示的view
    private RelativeLayout allCorrectLayout;
    private TextView scoreView;
    // page button layout
    private LinearLayout pageButtonLayout;
    private TextView nextButton;
    private TextView prevButton;
    private WordItemClickListener wordItemClickListener;

    public KaotiWordRecordListFooterView(Context context) {
        super(context);
        init(context);
    }

    public KaotiWordRecordListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        rootView = (ViewGroup) inflate(context, R.layout.layout_kaoti_detail_word_record_list_footer_view, this);

        allCorrectLayout = (RelativeLayout) rootView.findViewById(R.id.rl_word_all_correct);
        scoreView = (TextView) rootView.findViewById(R.id.tv_score);
        pageButtonLayout = (LinearLayout) rootView.findViewById(R.id.ll_page_button);
        prevButton = (TextView) rootView.findViewById(R.id.tv_prev);
        nextButton = (TextView) rootView.findViewById(R.id.tv_next);
        listView = (ListView) rootView.findViewById(R.id.lv_word_record);
        headerView = new KaotiWordRecordListHeaderView(this.context);
        // The header is added before setAdapter and marked not selectable. It still takes list
        // position 0, which onItemClick subtracts.
        listView.addHeaderView(headerView, null, false);
        adapter = new KaotiWordRecordAdapter(getContext(), entities);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void setData(List<KaotiEntity> entities) {
        this.entities.clear();
        this.entities.addAll(entities);
        adapter.notifyDataSetChanged();
    }

    /**
     * With zero errors, the list is hidden and the score panel is shown, with a score built from
     * totalCount - totalError and totalCount, which are equal in that case. Otherwise the panel is
     * hidden and the list shown. The header gets the totals either way.
     */
    public void showResult(int totalError, int totalCount) {
        if (totalError == 0) {
            hideList();
            String str = getResources().getString(R.string.kaoti_detail_word_score, (totalCount - totalError), totalCount);
            scoreView.setText(formatScore(str));
            showAllCorrectLayout();
        } else {
            hideAllCorrectLayout();
            showList();
        }
        headerView.bindResult(totalError, totalCount);
    }

    /**
     * Empty implementation of the PendingView hook.
     */
    @Override
    public void show() {
    }

    public void setPrevBtnClickListener(OnClickListener listener) {
        prevButton.setOnClickListener(listener);
    }

    public void setNextBtnClickListener(OnClickListener listener) {
        nextButton.setOnClickListener(listener);
    }

    public void setNextBtnText(CharSequence text) {
        nextButton.setText(text);
    }

    public void showPageButtons() {
        pageButtonLayout.setVisibility(View.VISIBLE);
    }

    public void hidePageButtons() {
        pageButtonLayout.setVisibility(View.GONE);
    }

    public void setCollectListener(KaotiWordRecordAdapter.ICollectListener listener) {
        adapter.setCollectListener(listener);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    private void showList() {
        listView.setVisibility(VISIBLE);
    }

    private void hideList() {
        listView.setVisibility(GONE);
    }

    private void showAllCorrectLayout() {
        allCorrectLayout.setVisibility(VISIBLE);
    }

    private void hideAllCorrectLayout() {
        allCorrectLayout.setVisibility(GONE);
    }

    /**
     * Enlarges the part before the first slash to 70 dip and makes it bold, so in "20/20" only the
     * first 20 changes. The text must contain a slash: otherwise indexOf gives -1 and setSpan
     * rejects an end before the start.
     */
    private SpannableString formatScore(String score) {
        SpannableString spStr = new SpannableString(score);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(70, true);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        int index = score.indexOf("/");
        spStr.setSpan(sizeSpan, 0, index, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(styleSpan, 0, index, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spStr;
    }

    public void setOnWordItemClick(WordItemClickListener listener) {
        wordItemClickListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (wordItemClickListener != null) {
            // 减去header view占的位置
            int pos = position - 1;
            // Position 0 is the header, so position 1 maps to adapter entry 0; the header itself
            // and any position past the adapter's end are ignored.
            if (pos < 0 || pos >= adapter.getCount()) {
                return;
            }
            NewWordEntity entity = adapter.getEntity(pos);
            wordItemClickListener.onWordItemClick(entity);
        }
    }

    /**
     * Receives the tapped word entry; it is set with setOnWordItemClick, and clicks are dropped
     * while it is null.
     */
    public interface WordItemClickListener {
        public void onWordItemClick(KaotiEntity entity);
    }
}
