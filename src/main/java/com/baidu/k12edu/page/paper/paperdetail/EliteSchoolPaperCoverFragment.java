/*
 * Shows a school paper's cover page. It reads the paper id, school name and course from the host
 * activity's intent, requests the paper detail by id, and fills the cover title, the course and
 * the description lines when the result arrives. Loading, empty and content states are switched by
 * the visibility of three views around rootLayout. A failed load shows the empty view, and
 * clicking it retries through loadData. Start opens KaotiDetailActivity for the paper id returned
 * by the load, and back finishes the activity.
 */
package com.baidu.k12edu.page.paper.paperdetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.paper.paperdetail.entity.PaperDetailEntity;
import com.baidu.k12edu.page.paper.paperdetail.manager.PaperDetailManager;
import com.baidu.k12edu.widget.ISingleLoadDataListener;

public class EliteSchoolPaperCoverFragment extends EducationFragment implements View.OnClickListener,
        ISingleLoadDataListener<PaperDetailEntity> {

    private static final String TAG = "PaperDetailFragment";

    private TextView titleView;

    private TextView courseView;

    private Button startButton;

    private RelativeLayout rootLayout;

    private View backButton;

    private RelativeLayout emptyView;

    private RelativeLayout loadingView;

    private LinearLayout infoContainer;

    private TextView coverTitleView;

    private ImageView coverImage;

    private String regionId = "";

    private String paperId;

    private String schoolName;

    /**
     * Holds the paper id from the last successful load, which the start button sends on. It stays
     * empty until onDataLoaded receives a non-null entity.
     */
    private String loadedPaperId = "";

    private String course = "";

    private PaperDetailManager paperLoader = new PaperDetailManager();

    private int examType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paper_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity != null) {
            // Extras come from the activity's current intent. PaperDetailActivity installs a new
            // intent with setIntent before it replaces this fragment, so a fresh instance reads
            // the new values.
            Intent intent = activity.getIntent();
            regionId = intent.getStringExtra(PaperDetailActivity.EXTRA_EREGION_ID);
            course = intent.getStringExtra("course");
            paperId = intent.getStringExtra("paper_id");
            schoolName = intent.getStringExtra("school_name");
            examType = intent.getIntExtra("exam_type", -1);
            // A missing or empty paper id falls back to "0", so loadData gets a non-empty id
            // whenever the activity was present.
            if (TextUtils.isEmpty(paperId)) {
                paperId = "0";
            }
        }

        coverTitleView = (TextView) findView(R.id.tv_cover_title);
        coverTitleView.setText("");

        titleView = (TextView) findView(R.id.title);
        titleView.setGravity(Gravity.CENTER);

        courseView = (TextView) findView(R.id.course);


        startButton = (Button) findView(R.id.start);
        startButton.setOnClickListener(this);
        startButton.setText(getString(R.string.start_work));


        infoContainer = (LinearLayout) findView(R.id.info_container);

        rootLayout = (RelativeLayout) findView(R.id.root_);

        loadingView = (RelativeLayout) findView(R.id.rl_list_view_loading_view);
        emptyView = (RelativeLayout) findView(R.id.rl_list_view_empty_view);

        backButton = findView(R.id.ll_hot_title_back);
        // The layout is shared with PaperDetailFragment, so this page hides the hit-rate and
        // first-title views it does not use.
        findView(R.id.rate).setVisibility(View.GONE);

        backButton.setOnClickListener(this);

        findView(R.id.first_title).setVisibility(View.GONE);
        emptyView.setOnClickListener(new EliteSchoolRetryListener(this));
        // The loading view is shown and the content root hidden before the request starts. The
        // request ends in either onDataLoaded or onLoadFailed.
        showLoading();
        loadData();
    }


    /**
     * EliteSchoolRetryListener also calls this to repeat the request with the same paperId.
     */
    final void loadData() {
        paperLoader.loadPaperDetailById(paperId, this);
    }

    /**
     * The null checks on loadingView and emptyView make these state methods do nothing until
     * initViews has bound the views.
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
     * Hides only the empty view and leaves the loading view to hideLoading, so callers pair the
     * two calls.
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
        // entity still moves the page to the content state, with only the fixed texts shown.
        if (isAlive()) {
            if (data != null) {
                loadedPaperId = data.mPaperId;

                // Builds the title from the school name, then the loaded course, then a fixed
                // paper suffix.
                coverTitleView.setText(schoolName + "" + data.mCourse + "试卷");
                courseView.setText(data.mCourse);

                // The first description is 10.5sp with 8dp above and 4dp below. Each later one is
                // 11.5sp with 4dp above. All have a 13dp left margin. With three descriptions,
                // three TextViews are appended to infoContainer in list order.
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

            // Content is made visible before the loading overlay is removed.
            showContent();
            hideLoading();
        }
    }

    @Override
    public void onLoadFailed(int errorCode) {
        // Hiding loading and then showing empty leaves rootLayout invisible, so only the clickable
        // retry view remains.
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
                // Sends "from" 7 and sourseTabPage 40 as the source markers, and request code 100
                // tags the result.
                bundle.putInt("from", 7);
                bundle.putString("paper_id", "" + loadedPaperId);
                bundle.putString("paper_title", getString(R.string.precision_subject));
                bundle.putString("course", course);
                bundle.putBoolean("isFromPaperTab", true);//首屏从试卷tab进入，为true，否则为false
                bundle.putInt("sourseTabPage", 40); //题落地来源
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
                break;
        }
    }
}
