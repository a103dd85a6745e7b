/*
 * Shows a paged list of exam papers for one course and province, fetching pages through
 * PaperListManager and drawing them with PaperAdapter. initViews reads the intent extras and wires
 * the list, its adapter and the helper listeners. It then starts the first load at offset 0 and
 * shows the loading view. PaperCallback, LoadMoreListener and PaperItemClickListener all read and
 * write this activity's package-private fields: pageStart, pageSize, total and allLoaded carry the
 * paging state between requests, and listView and adapter are updated from the callback. Tapping
 * the error view hides the empty view and sends the current request again.
 */
package com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperall;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperall.adapter.PaperAdapter;
import com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperall.manager.PaperListManager;
import com.baidu.k12edu.widget.LoadMoreListView;

/**
 * 真题二传的详情页
 */
public class NewZhentiPaperAllActivity extends EducationActivity implements View.OnClickListener {

    /**
     * Set to the activity itself in initViews; PaperItemClickListener uses it to start the detail
     * screen.
     */
    Context context;

    LoadMoreListView listView;

    PaperAdapter adapter;

    private int courseId;
    String provinceId;
    private String courseName;

    private RelativeLayout emptyView;
    private RelativeLayout loadingView;
    private LinearLayout errorView;

    private PaperListManager manager;

    /**
     * PaperCallback sets this once the loaded rows reach the server total, and LoadMoreListener
     * then stops requesting pages.
     */
    boolean allLoaded = false;//是否全部加载完毕

    int pageStart = 0; //加载的起始位置
    int pageSize = 10;//每次请求的长度 目前是10
    /**
     * Overwritten with the server's count on every successful response.
     */
    int total = 0; //该科目的具体数量

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_zhenti_paper_all;
    }

    @Override
    protected void initViews() {
        context = this;
        courseId = getIntent().getIntExtra("course_id", 0);
        // A missing province extra becomes the string "-1", and a missing course extra becomes 0.
        provinceId = "" + getIntent().getIntExtra("province_id", -1);
        courseName = getIntent().getStringExtra("course_name");
        listView = (LoadMoreListView) findViewById(R.id.new_zhenti_all_paper_listview);
        emptyView = (RelativeLayout) findViewById(R.id.new_zhenti_all_paper_empty_view);
        errorView = (LinearLayout) findViewById(R.id.ll_widget_error_view);
        loadingView = (RelativeLayout) findViewById(R.id.new_zhenti_all_paper_loading_view);
        ImageView backImg = (ImageView) this.findViewById(R.id.iv_titlebar_back);
        TextView title = (TextView) this.findViewById(R.id.tv_titlebar_title);
        backImg.setOnClickListener(this);
        title.setOnClickListener(this);
        title.setText(String.format(getString(R.string.new_paper_zhenti_title_all_second), courseName));
        errorView.setOnClickListener(this);

        listView.setOnItemClickListener(new PaperItemClickListener(this));
        listView.setOnLoadMoreListener(new LoadMoreListener(this));
        adapter = new PaperAdapter(this);
        listView.setAdapter(adapter);
        manager = new PaperListManager();
        // pageStart is still 0 here, so the first response replaces the adapter contents instead
        // of appending to them.
        loadData();
        showLoading();

    }

    /**
     * Requests pageSize papers starting at pageStart, so callers must set pageStart beforehand;
     * each call gets a new PaperCallback for its result.
     */
    final void loadData() {
        manager.loadPapers(provinceId, courseId, pageSize, pageStart, new PaperCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_back:
            case R.id.tv_titlebar_title:
                finish();
                break;
            // The retry reuses the current pageStart, so a failed later page is requested again
            // rather than starting over at 0.
            case R.id.ll_widget_error_view:
                hideEmpty();
                showLoading();
                loadData();
                break;
            default:
                break;
        }
    }

    protected void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    protected void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    protected void hideEmpty() {
        emptyView.setVisibility(View.GONE);
    }

}
