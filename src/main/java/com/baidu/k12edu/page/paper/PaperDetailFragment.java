/*
 * Shows a paper's summary before the user starts it. initView reads the course, region, course
 * name and hit rate from the host activity's intent, shows the loading view and asks
 * PaperDetailManager for the detail, with this fragment as the listener. onDataLoaded fills in the
 * title, course, a two-colour hit-rate line and one TextView per description, then swaps the
 * loading view for the content. onLoadFailed shows a tappable error layout instead. The start
 * button passes the paper id and title to KaotiDetailActivity, so those values come from the last
 * successful load.
 */
package com.baidu.k12edu.page.paper;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.util.DensityUtil;
import com.baidu.commonx.util.NumberUtil;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.config.ConfigManager;
import com.baidu.k12edu.main.paper.PaperType;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.paper.paperdetail.manager.PaperDetailManager;
import com.baidu.k12edu.page.paper.paperdetail.entity.PaperDetailEntity;
import com.baidu.k12edu.widget.ISingleLoadDataListener;

public class PaperDetailFragment extends EducationFragment
        implements View.OnClickListener, ISingleLoadDataListener {

    private TextView titleView;
    private TextView courseView;
    private Button submitButton;
    private TextView hitRateView;
    private LinearLayout descriptionContainer;

    private RelativeLayout loadingLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout errorLayout;
    private View closeButton;

    /**
     * These default to empty strings, but the intent reads in initView replace them with whatever
     * the extras hold, including null when an extra is missing.
     */
    private String courseId = "";
    private String regionId = "";
    private String paperId = "";
    private String paperTitle;
    private String courseName = "";
    private String hitRate = "";

    private ImageView refreshHintView;

    private PaperDetailManager presenter = new PaperDetailManager();

    @Override
    protected final int getLayoutResId() {
        return R.layout.fragment_paper_detail;
    }

    @Override
    protected final void initView(Bundle savedInstanceState) {
        Activity activity = this.getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            courseId = intent.getStringExtra("courseid");
            regionId = intent.getStringExtra("eregionId");
            courseName = intent.getStringExtra("course");
            // The float rate is truncated to an int string, so 87.6 becomes "87", and with no
            // extra the rate is "90".
            hitRate = "" +  (int) intent.getFloatExtra("hitRate", 90);
        }

        titleView = (TextView) findView(R.id.title);
        courseView = (TextView) findView(R.id.course);
        submitButton = (Button) findView(R.id.start);
        submitButton.setOnClickListener(this);
        hitRateView = (TextView) findView(R.id.rate);
        descriptionContainer = (LinearLayout) findView(R.id.info_container);

        contentLayout = (RelativeLayout) findView(R.id.root_);
        loadingLayout = (RelativeLayout) findView(R.id.rl_list_view_loading_view);
        errorLayout = (RelativeLayout) findView(R.id.rl_list_view_empty_view);

        closeButton = findView(R.id.ll_hot_title_back);
        closeButton.setOnClickListener(this);

        errorLayout.setOnClickListener(new ReloadClickListener(this));

        refreshHintView = (ImageView) findView(R.id.iv_new);

        // The hint icon shows only when refresh_sequence is non-zero and is_view_refresh is false.
        // The flag is then set to true, so the icon appears once.
        int refreshSequence = ConfigManager.getInstance().getInt("refresh_sequence", 0);
        if (refreshSequence == 0) {
            refreshHintView.setVisibility(View.GONE);
        } else {
            boolean isSpelementRefresh = ConfigManager.getInstance().getBoolean("is_view_refresh", true);
            if (isSpelementRefresh) {
                refreshHintView.setVisibility(View.GONE);
            } else {
                refreshHintView.setVisibility(View.VISIBLE);
                ConfigManager.getInstance().putBoolean("is_view_refresh", true);
            }
        }

        // The loading view is shown before the request so that whichever callback answers can
        // replace it.
        showLoading();
        loadPaperDetail();
    }

    final void loadPaperDetail() {
        presenter.loadPaperDetailByCourse(courseId, regionId, this);
    }

    /**
     * Only loadingLayout is checked, but contentLayout is assigned in the same initView pass, so
     * once initView has run both are set.
     */
    public final void showLoading(){
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding the error view lets content replace it after a retry succeeds.
     */
    public final void showContent() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDataLoaded(Object data) {
        PaperDetailEntity entity = (PaperDetailEntity) data;
        // Results that arrive after the view is gone are dropped, and the loading state is left as
        // it is.
        if (isViewValid()) {
            if (entity != null) {
                paperId = entity.mPaperId;
                paperTitle = entity.mPaperTitle;
                // regionId is turned into an int to pick the paper type whose name is appended to
                // the title.
                int intRegionId = NumberUtil.toInt(regionId);
                titleView.setText(entity.mPaperTitle + " " + PaperType.getTypeById(intRegionId).getName());
                courseView.setText(entity.mCourse);

                // The text is cleared first because the styled rate is appended below rather than
                // set.
                hitRateView.setText("");
                // The entity's rate is used only while hitRate is still empty, which happens when
                // no activity was attached during initView.
                hitRate = TextUtils.isEmpty(hitRate) ? entity.mHitRate + "" : hitRate;
                String hitRateString = hitRate + "%的老师认为预测得很准";
                SpannableString hitRateSpannableString = new SpannableString(hitRateString);
                ForegroundColorSpan fontSpan = new ForegroundColorSpan(Color.parseColor("#f66256"));
                ForegroundColorSpan fontSpan2 = new ForegroundColorSpan(Color.parseColor("#826b53"));
                StyleSpan styleSpan = new StyleSpan(Typeface.ITALIC);
                // The first two spans cover the digits plus the percent sign that follows them.
                // For example, "87" gives rateLen 2, so the first colour and italics cover [0, 3)
                // and the second colour runs from 3 to the end of the string.
                int rateLen = hitRate.length();
                int len = hitRateSpannableString.length();
                hitRateSpannableString.setSpan(fontSpan, 0, rateLen + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                hitRateSpannableString.setSpan(styleSpan, 0, rateLen + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                hitRateSpannableString.setSpan(fontSpan2, rateLen + 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                hitRateView.append(hitRateSpannableString);

                if (entity.mDescriptions != null && entity.mDescriptions.size() > 0) {
                    // The first description gets smaller text and a bottom margin. The loop adds
                    // the rest from index 1, with larger text and only a top margin.
                    TextView firstDesc = new TextView(getActivity());
                    firstDesc.setText(entity.mDescriptions.get(0));
                    firstDesc.setTextSize(10.5f);
                    firstDesc.setTextColor(Color.parseColor("#826b53"));
                    LinearLayout.LayoutParams firstDescLp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    firstDescLp.leftMargin = DensityUtil.dip2px(getActivity(), 13f);
                    firstDescLp.topMargin = DensityUtil.dip2px(getActivity(), 8f);
                    firstDescLp.bottomMargin = DensityUtil.dip2px(getActivity(), 4f);
                    firstDesc.setLayoutParams(firstDescLp);
                    descriptionContainer.addView(firstDesc);

                    int size = entity.mDescriptions.size();
                    for (int i = 1; i < size; i++) {
                        TextView desc = new TextView(getActivity());
                        desc.setText(entity.mDescriptions.get(i));
                        desc.setTextSize(11.5f);
                        desc.setTextColor(Color.parseColor("#826b53"));
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.leftMargin = DensityUtil.dip2px(getActivity(), 13f);
                        lp.topMargin = DensityUtil.dip2px(getActivity(), 4f);
                        desc.setLayoutParams(lp);
                        descriptionContainer.addView(desc);
                    }
                }
            }

            // Content is shown even when entity is null, which leaves the views at their layout
            // defaults.
            showContent();
            hideLoading();
        }
    }

    @Override
    public final void onLoadFailed(int errorCode) {
        // The click listener set on errorLayout in initView lets the user retry the request from
        // this state.
        hideLoading();
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_hot_title_back:
                this.getActivity().finish();
                break;
            case R.id.start:
                // paperId and paperTitle hold the values from the last onDataLoaded call, or their
                // initial values if no load has succeeded.
                Intent intent = new Intent(getActivity(), KaotiDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("from", 7);
                bundle.putString("paper_id", "" + paperId);
                bundle.putString("paper_title", "" + paperTitle);
                bundle.putString("course", courseName);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0x64);
                break;
            default:
                break;
        }
    }
}
