/*
 * Shows one school's papers as a paged list that loads more on scrolling. initViews reads the
 * school id and name from the Intent, wires the list to PaperItemClickListener and
 * LoadMoreListener, then shows the loading view and requests the first page. Paging state lives in
 * package-visible fields that LoadMoreListener and TaoJuanDataCallback read and change: pageIndex
 * is set before each further loadData, and noMoreData is set from each response's size. Loading
 * and empty views are toggled around every request.
 */
package com.baidu.k12edu.page.paper.schoolpaper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.page.paper.schoolpaper.adapter.EliteSchoolPaperAdapter;
import com.baidu.k12edu.page.paper.schoolpaper.manager.EliteSchoolPaperDetailManager;
import com.baidu.k12edu.widget.LoadMoreListView;

/**
 * 名校试卷列表页
 *
 */
public class EliteSchoolPaperDetailActivity extends EducationActivity implements View.OnClickListener {
    
    public static final String COURSE_EXTRA = "course";
    
    private RelativeLayout titleLayout;
    
    LoadMoreListView listView;
    EliteSchoolPaperAdapter adapter;
    private RelativeLayout emptyView;
    private RelativeLayout loadingView;

    private EliteSchoolPaperDetailManager loader;
    String schoolId;
    /**
     * Zero-based page number sent to loadPaperList; TaoJuanDataCallback treats pageIndex <= 0 as a
     * first load that replaces the adapter's data.
     */
    int pageIndex = 0;
    int pageSize = 10;
    /**
     * Set true when a response returns fewer than pageSize papers; LoadMoreListener then sends no
     * request and only removes the loading footer.
     */
    boolean noMoreData = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_elite_school_paper_list;
    }

    @Override
    protected void initViews() {
        // 接收传递过来的学校名和id
        String schoolName = getIntent().getStringExtra("school_name");
        // Both extras are required; without either, the activity finishes before any view is
        // looked up or any request is sent.
        schoolId = getIntent().getStringExtra("school_id");
        if (TextUtils.isEmpty(schoolId) || TextUtils.isEmpty(schoolName)) {
            finish();
            return;
        }

        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_layout);
        listView = (LoadMoreListView) findViewById(R.id.lv_elite_school_paper_list);
        emptyView = (RelativeLayout) findViewById(R.id.rl_empty_view);
        emptyView.setOnClickListener(this);
        loadingView = (RelativeLayout) findViewById(R.id.rl_loadingview);

        listView.setOnItemClickListener(new PaperItemClickListener(this));

        // The adapter starts with null data and is filled by TaoJuanDataCallback after the first
        // response.
        adapter = new EliteSchoolPaperAdapter(this, null);
        listView.setOnLoadMoreListener(new LoadMoreListener(this));

        listView.setAdapter(adapter);

        titleLayout.setOnClickListener(this);

        ((TextView) titleLayout.findViewById(R.id.tv_title)).setText(schoolName);
        loader = new EliteSchoolPaperDetailManager();

        showLoading();
        loadData();

    }

    final void loadData() {
        loader.loadPaperList(pageIndex, pageSize, schoolId, new TaoJuanDataCallback(this));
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_layout:
                finish();
                break;
            // The empty view is shown only while the list holds no items, so tapping it repeats
            // the request for the current page.
            case R.id.rl_empty_view:
                hideEmpty();
                showLoading();
                loadData();
                break;
            default:
                break;
        }
    }
}
