/*
 * Shows the detail page of a predicted paper for a course and region. It reads the course, region
 * and hit-rate extras from the host activity's intent and requests the paper detail by course and
 * region. When the result arrives it fills the title, the course, a styled hit-rate sentence and
 * the description lines. A "new" badge depends on two values kept in StorageFactory storage. A
 * failed load shows the retry view, and start opens KaotiDetailActivity for the loaded paper.
 */
package com.baidu.k12edu.page.paper.paperdetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.util.NumberUtils;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.main.paper.PaperType;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.paper.paperdetail.entity.PaperDetailEntity;
import com.baidu.k12edu.page.paper.paperdetail.manager.PaperDetailManager;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.widget.ISingleLoadDataListener;

public class PaperDetailFragment extends EducationFragment implements View.OnClickListener,
        ISingleLoadDataListener<PaperDetailEntity> {

    private static final String TAG = "PaperDetailFragment";

    private TextView titleView;

    private TextView courseView;

    private Button startButton;

    private TextView rateView;

    private RelativeLayout rootLayout;

    private View backButton;

    private RelativeLayout emptyView;

    private RelativeLayout loadingView;

    private LinearLayout infoContainer;

    private ImageView newImage;

    private String courseId = "";

    private String regionId = "";

    /**
     * paperTitle and loadedPaperId are both set by onDataLoaded and sent with the start request.
     */
    private String paperTitle;

    private String loadedPaperId = "";

    private String course = "";

    /**
     * Holds a whole-number percentage as text. It comes from the intent and is taken from the
     * loaded entity only while still empty.
     */
    private String hitRate = "";

    private PaperDetailManager detailLoader = new PaperDetailManager();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paper_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            courseId = intent.getStringExtra(PaperDetailActivity.EXTRA_COURSE_ID);
            regionId = intent.getStringExtra(PaperDetailActivity.EXTRA_EREGION_ID);
            course = intent.getStringExtra(PaperDetailActivity.EXTRA_COURSE);
            // The float is truncated, not rounded: 87.9 becomes "87", and a missing extra gives
            // "90". So the string is non-empty whenever the activity was present.
            hitRate = "" + (int) intent.getFloatExtra(PaperDetailActivity.EXTRA_HIT_RATE, 90.0f);
        }

        titleView = (TextView) findView(R.id.title);

        courseView = (TextView) findView(R.id.course);

        startButton = (Button) findView(R.id.start);
        startButton.setOnClickListener(this);

        rateView = (TextView) findView(R.id.rate);

        infoContainer = (LinearLayout) findView(R.id.info_container);

        rootLayout = (RelativeLayout) findView(R.id.root_);

        loadingView = (RelativeLayout) findView(R.id.rl_list_view_loading_view);
        emptyView = (RelativeLayout) findView(R.id.rl_list_view_empty_view);

        backButton = findView(R.id.ll_hot_title_back);
        backButton.setOnClickListener(this);

        //重试按钮
        emptyView.setOnClickListener(new PaperDetailRetryListener(this));
        newImage = (ImageView) findView(R.id.iv_new);


        // If refresh_sequence is 0 the badge is hidden. Otherwise it shows only while
        // is_view_refresh is false (default true), and showing it sets the flag to true, so the
        // next visit hides it unless the flag is false again.
        if (StorageFactory.getStorage().getInt("refresh_sequence", 0) == 0) {
            newImage.setVisibility(View.GONE);
        } else {
            if (StorageFactory.getStorage().getBoolean("is_view_refresh", true)) {
                newImage.setVisibility(View.GONE);
            } else {
                newImage.setVisibility(View.VISIBLE);
                StorageFactory.getStorage().putBoolean("is_view_refresh", true);
            }
        }
        showLoading();
        loadData();
    }


    /**
     * PaperDetailRetryListener also calls this. courseId and regionId are not re-read, so a retry
     * repeats the same query.
     */
    final void loadData() {
        detailLoader.loadPaperDetailByCourse(courseId, regionId, this);
    }

    /**
     * The null checks make these state methods do nothing until initViews has bound the views.
     */
    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.INVISIBLE);
        }
    }


    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears only the empty view; the loading overlay is removed separately by hideLoading.
     */
    public void showContent() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            rootLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDataLoaded(PaperDetailEntity data) {
        // The isAlive check keeps views from being touched after the fragment is gone. A null
        // entity still switches the page to content.
        if (isAlive()) {
            if (data != null) {
                loadedPaperId = data.mPaperId;
                paperTitle = data.mPaperTitle;

                // regionId is parsed to an int to pick the PaperType whose name follows the paper
                // title.
                int id = NumberUtils.toInt(regionId);
                titleView.setText(data.mPaperTitle + " " + PaperType.getTypeById(id).getName());

                // Cleared first because the styled sentence is appended, not set.
                rateView.setText("");
                courseView.setText(data.mCourse);
                // The intent value wins, and the entity's mHitRate is used only when no value was
                // read.
                hitRate = TextUtils.isEmpty(hitRate) ? String.valueOf(data.mHitRate) : hitRate;
                // With hitRate "87", index is 2, so the first two spans cover 0 to 3, which is
                // "87%", in red italic. The rest up to len is brown. The +1 pulls the percent sign
                // into the highlight.
                SpannableString ss = new SpannableString(hitRate + "%的老师认为预测得很准");
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#f66256"));
                ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.parseColor("#826b53"));
                StyleSpan ssp = new StyleSpan(Typeface.ITALIC);
                int index = hitRate.length();
                int len = ss.length();
                ss.setSpan(fcs, 0, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(ssp, 0, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(fcs2, index + 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rateView.append(ss);

                // The first description uses a smaller size with 8dp above and 4dp below. The
                // others use 11.5sp with 4dp above, and all are added to infoContainer in list
                // order.
                if (data.mDescriptions != null && data.mDescriptions.size() > 0) {
                    TextView tv = new TextView(getActivity());
                    tv.setText(data.mDescriptions.get(0));
                    tv.setTextSize(10.5f);
                    tv.setTextColor(Color.parseColor("#826b53"));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.leftMargin = ScreenUtils.dip2px(getActivity(), 13);
                    lp.topMargin = ScreenUtils.dip2px(getActivity(), 8);
                    lp.bottomMargin = ScreenUtils.dip2px(getActivity(), 4);
                    tv.setLayoutParams(lp);

                    infoContainer.addView(tv);

                    for (int i = 1, size = data.mDescriptions.size(); i < size; i++) {
                        tv = new TextView(getActivity());
                        tv.setText(data.mDescriptions.get(i));
                        tv.setTextSize(11.5f);
                        tv.setTextColor(Color.parseColor("#826b53"));
                        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.leftMargin = ScreenUtils.dip2px(getActivity(), 13);
                        lp.topMargin = ScreenUtils.dip2px(getActivity(), 4);
                        tv.setLayoutParams(lp);
                        infoContainer.addView(tv);
                    }
                }
            }

            // Content is shown before the loading overlay is removed, the same order as the other
            // page.
            showContent();
            hideLoading();
        }
    }

    @Override
    public void onLoadFailed(int errorCode) {
        // Leaves rootLayout invisible with only the clickable retry view on screen.
        hideLoading();
        showEmpty();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_hot_title_back:
                getActivity().finish();
                break;
            case R.id.start:
                Intent intent = new Intent(getActivity(), KaotiDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("from", 7);
                // soursePage 35 matches the default "from" value with which PaperDetailActivity
                // picks this fragment.
                bundle.putInt("soursePage", 35);
                bundle.putBoolean("isFromPaperTab", true);//首屏从试卷tab进入，为true，否则为false
                bundle.putString("paper_id", "" + loadedPaperId);
                bundle.putString("paper_title", "" + paperTitle);
                bundle.putString("course", course);
                bundle.putInt("sourseTabPage", 40); //题落地来源
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
                break;
        }
    }
}
