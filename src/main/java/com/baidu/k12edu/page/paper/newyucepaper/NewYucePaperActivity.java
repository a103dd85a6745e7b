/*
 * Shows the cover page for a paper and then either lists its score breakdown or hands the user
 * straight to KaotiDetailActivity. initViews reads the launch extras, shows the loading view and
 * calls getNewYucePaperCover, which passes a fresh NewYucePaperCallback to
 * NewYucePaperManager.loadCover. When the response arrives, the callback hides the loading view.
 * It then either calls showHeader and adapter.refreshData, or forwards the saved extras to the
 * detail screen and closes this one. The extras and adapter fields are shared with that callback,
 * and tapping the error view reruns the same request.
 */
package com.baidu.k12edu.page.paper.newyucepaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.paper.newyucepaper.adapter.NewYucePaperAdapter;
import com.baidu.k12edu.page.paper.newyucepaper.entity.NewYucePaperEntity;
import com.baidu.k12edu.page.paper.newyucepaper.manager.NewYucePaperManager;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

public class NewYucePaperActivity extends EducationActivity implements View.OnClickListener {

    /**
     * Sent as the "type" query parameter of every cover request made from this screen.
     */
    public static final String PAPER_TYPE = "dujia";
    public static final String ENTITY_TAG = "NewYucePaperEntity";
    /**
     * Read from the "from" extra with a default of 2, and passed on unchanged when the user starts
     * learning.
     */
    private int from;

    /**
     * Kept whole so NewYucePaperCallback can forward the original launch bundle unchanged when the
     * paper has no cover.
     */
    Bundle extras;

    private Context context;
    /**
     * Package-private so NewYucePaperCallback can fill it with the loaded data.
     */
    NewYucePaperAdapter adapter;
    private NewYucePaperManager manager;

    private ListView listView;
    private Button startButton;

    private RelativeLayout emptyView;
    private LinearLayout errorView;
    private RelativeLayout loadingView;

    /**
     * The loading view is shown before each request and hidden by the callback on both success and
     * failure.
     */
    protected void showLoading(){
        loadingView.setVisibility(View.VISIBLE);
    }

    protected void hideLoading(){
        loadingView.setVisibility(View.GONE);
    }

    protected void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    protected void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    private String paperId;
    private String paperTitle;
    private int sourcePage;
    private boolean isFromPaperTab;
    private String courseName;
    private int sourceTabPage;
    private int courseId;
    private int examDetailFromPageId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_yuce_paper;
    }

    @Override
    protected void initViews() {
        // for stats
        StatisticsUtils.onEventWithJson("NewYucePaperActivity", NLogConstants.EVENT_NEW_YUCE_PAPER, (JSONObject) null);
        context = this;

        Intent intent = getIntent();
        from = intent.getIntExtra("from", 2);

        extras = getIntent().getExtras();
        paperId = extras.getString("paper_id");
        paperTitle = extras.getString("paper_title");
        sourcePage = extras.getInt("soursePage", 0);
        isFromPaperTab = extras.getBoolean("isFromPaperTab", false);
        courseName = extras.getString("course_name", "");
        courseId = extras.getInt("course_id", 0);
        sourceTabPage = extras.getInt("sourseTabPage", 0);
        examDetailFromPageId = extras.getInt("exam_detail_from_page_id", -1);

        ImageView backBtn = (ImageView) findViewById(R.id.iv_titlebar_back);
        TextView titleTv = (TextView) findViewById(R.id.tv_titlebar_title);
        // The course name fills the title format, and is an empty string when the extra is
        // missing.
        titleTv.setText(String.format(getString(R.string.new_yuce_paper_title), courseName));

        backBtn.setOnClickListener(this);
        titleTv.setOnClickListener(this);

        emptyView = (RelativeLayout) findViewById(R.id.new_yuce_paper_empty_view);
        errorView = (LinearLayout) findViewById(R.id.ll_widget_error_view);
        loadingView = (RelativeLayout) findViewById(R.id.new_yuce_paper_loading_view);
        errorView.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.new_yuce_paper_listview);
        startButton = (Button) findViewById(R.id.new_yuce_paper_start_learn);
        startButton.setOnClickListener(this);

        adapter = new NewYucePaperAdapter(this);
        manager = new NewYucePaperManager();

        // The empty view is hidden and the loading view shown before the request starts, because
        // the callback only ever hides loading and shows empty.
        hideEmptyView();
        showLoading();
        getNewYucePaperCover(paperId);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()){
            case R.id.iv_titlebar_back:
            case R.id.tv_titlebar_title:
                finish();
                break;
            case R.id.new_yuce_paper_start_learn:
                intent = new Intent(this, KaotiDetailActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("from", from);
                bundle.putInt("soursePage", sourcePage);
                // Always true here, whatever value came in with the launch extras.
                bundle.putBoolean("isFromPaperTab", true);
                bundle.putString("paper_id", paperId);
                bundle.putString("paper_title", paperTitle);
                bundle.putString("course_name", courseName);
                bundle.putInt("sourseTabPage", sourceTabPage);
                bundle.putInt("exam_detail_from_page_id", examDetailFromPageId);
                intent.putExtras(bundle);
                startActivity(intent);
                // Closing this screen after starting the detail screen means pressing back there
                // skips the cover page.
                finish();
                break;
            case R.id.ll_widget_error_view:
                hideEmptyView();
                showLoading();
                getNewYucePaperCover(paperId);
                break;
            default:
                break;
        }

    }

    /**
     * Each call builds a new callback bound to this activity, so a retry does not reuse the state
     * of an earlier request.
     */
    public void getNewYucePaperCover(String paperId){
        manager.loadCover(paperId, PAPER_TYPE, new NewYucePaperCallback(this));
    }

    /**
     * Header texts are filled from the toplist and quanguo strings of the response. The header is
     * inflated against listView with attach set to false, so it gets list layout params without
     * being added twice, and it is added before setAdapter.
     */
    void showHeader(NewYucePaperEntity entity){
        LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View header = inflater.inflate(R.layout.layout_new_yuce_paper_header, listView, false);
        TextView titleMoniText = (TextView) header.findViewById(R.id.new_yuce_paper_header_title_moni);
        titleMoniText.setText(String.format(getString(R.string.new_yuce_paper_header_title_moni), entity.toplist));

        TextView titleZhentiText = (TextView) header.findViewById(R.id.new_yuce_paper_header_title_zhenti);
        titleZhentiText.setText(String.format(getString(R.string.new_yuce_paper_header_title_zhenti), entity.quanguo));
        listView.addHeaderView(header);
        listView.setAdapter(adapter);
    }
}
