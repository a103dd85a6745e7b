/*
 * Shows one province's paper list with paged loading. initViews reads the province id and starts
 * the first request, and LocalPaperManager fetches a page and hands it to
 * LocalPaperRequestCallback, which fills the adapter and updates the paging state.
 * LocalPaperLoadMoreListener asks for the next page when the list scrolls to its end. The
 * package-private fields hold that shared state, and the listener and callback classes in this
 * package read and write them directly.
 */
package com.baidu.k12edu.page.paper.newpaper;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.page.paper.newpaper.adapter.LocalPaperAdapter;
import com.baidu.k12edu.page.paper.newpaper.manager.LocalPaperManager;
import com.baidu.k12edu.widget.LoadMoreListView;

/**
 * 地方试卷页面
 */
public class LocalPaperActivity extends EducationActivity implements View.OnClickListener {

    /**
     * Sent as the rn parameter; the load-more listener divides by its own literal 10, so the two
     * values must agree.
     */
    private static final int PAGE_SIZE = 10;
    private LocalPaperManager manager = new LocalPaperManager();

    private RelativeLayout loadingView;
    RelativeLayout emptyView;

    protected LoadMoreListView listView;
    LocalPaperAdapter adapter;

    int provinceId; //省份ID
    /**
     * Sent as the start parameter; 0 makes the callback replace the list, and any other value
     * makes it append.
     */
    int pageStart = 0; // 下次加载的开始页码
    int totalCount = 0; // 总条数
    boolean allLoaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_paper;
    }

    @Override
    protected void initViews() {

        Intent intent = getIntent();
        // Without the province_id extra the id is -1, and that value is still sent as province_id.
        provinceId = intent.getIntExtra("province_id", -1);

        // 查询Views
        ImageView ivBack = (ImageView) findViewById(R.id.iv_titlebar_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_titlebar_title);
        // 事件绑定
        ivBack.setOnClickListener(this);
        tvTitle.setOnClickListener(this);

        listView = (LoadMoreListView) findViewById(R.id.lv_local_paper);
        loadingView = (RelativeLayout) findViewById(R.id.rl_loading_view);
        emptyView = (RelativeLayout) findViewById(R.id.rl_empty_view);
        emptyView.setOnClickListener(this);
        listView.setOnItemClickListener(new LocalPaperItemClickListener(this));

        adapter = new LocalPaperAdapter(this);
        listView.setAdapter(adapter);

        // listview加载更多
        listView.setOnLoadMoreListener(new LocalPaperLoadMoreListener(this));

        showLoading();
        loadPapers();

        tvTitle.setText(getResources().getString(R.string.new_paper_title_local));
    }

    /**
     * 加载地方试卷列表数据
     */
    final void loadPapers() {
        manager.loadPaperList(provinceId, pageStart, PAGE_SIZE,
                new LocalPaperRequestCallback(this));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_titlebar_back:
            case R.id.tv_titlebar_title:
                finish();
                break;
            case R.id.rl_empty_view:
                hideEmpty();
                // Resetting to 0 makes the next result replace the adapter contents rather than
                // append to them.
                pageStart = 0;
                loadPapers();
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
