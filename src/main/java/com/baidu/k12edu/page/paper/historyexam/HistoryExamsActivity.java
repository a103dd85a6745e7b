/*
 * Shows a paged list of exam papers for one course and one exam type, both read from the launching
 * Intent. initViews reads the extras, sets the title and pageId, wires the list, adapter and both
 * listener classes, then asks SchoolExamManager for page 0 with this activity as the callback.
 * onResultWithExtra fills the adapter or appends to it, and uses paperCount to decide whether more
 * pages remain. onResult handles a failure by showing the empty view when nothing is listed.
 * pageIndex, allLoaded, pageSize, examId and the course fields are package-private, so the item
 * and load-more listeners can read them or change them.
 */
package com.baidu.k12edu.page.paper.historyexam;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultListener;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.page.paper.historyexam.adapter.HistoryExamAdapter;
import com.baidu.k12edu.page.paper.historyexam.entity.SchoolExamEntity;
import com.baidu.k12edu.page.paper.historyexam.manager.SchoolExamManager;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.k12edu.widget.LoadMoreListView;
import com.baidu.k12edu.widget.toast.MessageToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 近期考试列表：真题、预测试卷、易错题、模拟试卷
 */
public class HistoryExamsActivity extends EducationActivity implements View.OnClickListener, ResultListener {

    public static String TYPE_ZHENTI = "1"; //真题
    public static String TYPE_YUCE = "2"; //预测试卷
    public static String TYPE_YICUO = "3"; //易错题
    public static String TYPE_MONI = "4"; //模拟试卷

    protected LoadMoreListView listView;
    RelativeLayout emptyView;

    private LinearLayout errorView;
    private RelativeLayout loadingView;



    HistoryExamAdapter adapter;

    private SchoolExamManager presenter;
    /**
     * Zero-based page to request; zero means the result replaces the adapter's rows instead of
     * appending to them.
     */
    int pageIndex = 0;
    Context context;
    private List<SchoolExamEntity> examList = new ArrayList<>();
    int courseId;
    /**
     * Recomputed on each successful result; the load-more listener stops requesting once it is
     * true.
     */
    boolean allLoaded = false;
    /**
     * Total number of rows expected, taken from the caller's "paper_count" extra; for type "3" the
     * server's value replaces it.
     */
    private int paperCount = 0;


    String courseName;
    String examId;
    private String provinceId;
    private String title;
    int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_exam_paper;
    }

    @Override
    protected void initViews() {
        // Must be set before setExamTypeInfo, which reads string resources through context.
        context = this;
        courseId = getIntent().getIntExtra("course_id", 0);
        // A missing province extra becomes the string "-1".
        provinceId = "" + getIntent().getIntExtra("province_id", -1);
        examId = getIntent().getStringExtra("exam_id");
        courseName = getIntent().getStringExtra("course_name");
        // "paper_count" must be a numeric string; a missing or non-numeric extra makes
        // Integer.valueOf throw.
        paperCount = Integer.valueOf(getIntent().getStringExtra("paper_count"));//上一页面传过来的数量
        setExamTypeInfo();
        listView = (LoadMoreListView) findViewById(R.id.history_exam_paper_listview);
        emptyView = (RelativeLayout) findViewById(R.id.history_exam_paper_empty_view);
        errorView = (LinearLayout) findViewById(R.id.ll_widget_error_view);
        loadingView = (RelativeLayout) findViewById(R.id.history_exam_paper_loading_view);
        ImageView back = (ImageView) findViewById(R.id.iv_titlebar_back);
        TextView titleView = (TextView) findViewById(R.id.tv_titlebar_title);
        back.setOnClickListener(this);
        titleView.setOnClickListener(this);
        errorView.setOnClickListener(this);

        listView.setOnItemClickListener(new ExamItemClickListener(this));
        presenter = new SchoolExamManager();
        adapter = new HistoryExamAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(new ExamLoadMoreListener(this));

        showLoading();
        titleView.setText(courseName + title);
        loadData();
        // An empty argument sends the page-view event (param3170) rather than a click event.
        trackItemClick("");

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            default:
                break;
            case R.id.iv_titlebar_back:
            case R.id.tv_titlebar_title:
                this.finish();
                break;
            // Retry after a failure re-requests the current pageIndex, with the loading view shown
            // again.
            case R.id.ll_widget_error_view:
                hideEmpty();
                showLoading();
                loadData();
                break;
        }
    }


    protected void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    protected void showEmpty( ) {
        emptyView.setVisibility(View.VISIBLE);
    }

    protected void hideEmpty() {
        emptyView.setVisibility(View.GONE);
    }

    public void loadData() {
        // Every number is sent as a string. Passing this as the listener routes the answer back to
        // onResultWithExtra or to onResult.
        presenter.requestExamList(examId, provinceId, "" + courseId, "" + pageIndex, "" + pageSize, this);
    }

    @Override
    public void onResultWithExtra(int id, Object info, Object extra) {
        hideLoading();

        List<SchoolExamEntity> paperInfos = (List<SchoolExamEntity>) info;

        // 易错题的总数由接口结果带回
        if (TYPE_YICUO.equals(examId)) {
            // extra is cast to Integer, so for type "3" the manager must supply the total as an
            // Integer.
            paperCount = (Integer) extra;
        }
        finishLoadMore(true);
        // The count is checked before the new rows are added. With paperCount 25 and 20 rows
        // shown, 5 arriving gives 25 ≥ 25, so the footer goes and loading stops; 3 arriving gives
        // 23 < 25, so more pages remain.
        if (adapter.getCount() + paperInfos.size() >= paperCount) {
            listView.removeLoadingFooter();
            allLoaded = true;
        } else {
            allLoaded = false;
        }
        // Page 0 (the first load or a retry at the start) replaces the list; later pages append to
        // it.
        if (pageIndex == 0) {
            adapter.setData(paperInfos);
        } else {
            adapter.refreshData(paperInfos);
        }
    }

    /**
     * Treated as a failure: the empty view is shown while no row is listed, and item taps are
     * ignored while it is visible.
     */
    @Override
    public void onResult(int id, Object info) {
        hideLoading();
        finishLoadMore(false);
        // A failure on a later page keeps the rows already listed and changes nothing visible.
        if (adapter.getCount() == 0) {
            showEmpty();
        }
    }



    /**
     * Any examId other than "1", "2" or "3" falls to the mock-paper title and page id 3175. pageId
     * is later sent as "exam_detail_from_page_id" in item bundles.
     */
    private void setExamTypeInfo( ) {
        if (TYPE_ZHENTI.equals(examId)) {
            title = context.getResources().getString(R.string.history_paper_zhenti);
            pageId = 3174;
        } else if (TYPE_YUCE.equals(examId)) {
            title = context.getResources().getString(R.string.history_paper_yuce);
            pageId = 3176;
        } else if (TYPE_YICUO.equals(examId)) {
            title = context.getResources().getString(R.string.history_paper_yicuo);
            pageId = 3177;
        } else {
            title = context.getResources().getString(R.string.history_paper_moni);
            pageId = 3175;
        }
    }

    private void finishLoadMore(boolean isRefreshFinish) {
        if (listView != null && listView != null) {
            listView.finishLoading();
        }
    }

    private void showLastPageToast() {
        String toastTxt = EducationApplication.getInstance().getString(R.string.cuoti_is_last_page);
        MessageToast.showMessage(EducationApplication.getInstance(),
                                 toastTxt,
                                 Toast.LENGTH_SHORT);
    }

    /**
     * Sends course, province and exam type as common parameters; a non-empty todayTest switches to
     * the click event (param3171) and adds it as the fourth parameter.
     */
    void trackItemClick(String todayTest){
        JSONObject eventInfo = new JSONObject();
        eventInfo.put("ctj_common_param_1", courseId);
        eventInfo.put("ctj_common_param_2", provinceId);
        eventInfo.put("ctj_common_param_3", examId);
        String event;
        if (TextUtils.isEmpty(todayTest)) {
            event = NLogConstants.param3170;
        } else {
            event = NLogConstants.param3171;
            eventInfo.put("ctj_common_param_4", todayTest);
        }
        StatisticsUtils.onEventWithJson("historyexamactivity", event, eventInfo);
    }

    /**
     * Set by setExamTypeInfo during initViews and read by ExamItemClickListener.
     */
    int pageId;


}
