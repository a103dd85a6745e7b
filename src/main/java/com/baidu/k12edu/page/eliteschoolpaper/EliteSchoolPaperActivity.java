/*
 * Lists the papers of one school, using the paging that BaseListActivity provides. initListView
 * reads school_id and school_name from the intent and closes the screen when the id is missing.
 * Otherwise it sets the title and adds the banner as a list header. Each loadData call asks
 * EliteSchoolPaperDetailManager for one page of 10 papers for that school, with a
 * PapersLoadCallback that holds this activity. createAdapter wraps the paper adapter in
 * PaperEndlessAdapter, and onItemClick turns a list position into an adapter index to open
 * PaperDetailActivity.
 */
package com.baidu.k12edu.page.eliteschoolpaper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.oto.data.PageLoadState;
import com.baidu.k12edu.page.paper.paperdetail.PaperDetailActivity;
import com.baidu.k12edu.page.paper.schoolpaper.adapter.EliteSchoolPaperAdapter;
import com.baidu.k12edu.page.paper.schoolpaper.entity.EliteSchoolTaoJuanEntity;
import com.baidu.k12edu.page.paper.schoolpaper.manager.EliteSchoolPaperDetailManager;
import com.baidu.k12edu.page.paper.widget.EliteSchoolTopBannerView;
import com.baidu.k12edu.widget.BaseListActivity;
import com.baidu.k12edu.widget.EndlessAdapter;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

/**
 * 名校试卷列表页
 */

public class EliteSchoolPaperActivity extends BaseListActivity implements View.OnClickListener{

    /**
     * The page state is set to loading only on the first loadData call; see isFirstLoad.
     */
    private PageLoadState pageState = new PageLoadState();
    private EliteSchoolPaperDetailManager loader = new EliteSchoolPaperDetailManager();
    EliteSchoolPaperAdapter adapter;
    EliteSchoolTopBannerView topBanner ;
    EliteSchoolTaoJuanEntity paperData;
    private String schoolId;
    private String schoolName;
    boolean isFirstLoad = true;

    @Override
    public void initListView(ListView listview) {
        // This overrides the inherited page size, so every loadData call asks for 10 papers.
        pageSize = 10;
        topBanner = new EliteSchoolTopBannerView(this);
        setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_END);
        schoolId = getIntent().getStringExtra("school_id");
        schoolName = getIntent().getStringExtra("school_name");
        // A null or empty school_id shows a toast and finishes. finish() does not stop this
        // method, so the return is needed to skip the title, listener and header setup.
        if(TextUtils.isEmpty(schoolId)){
            Toast.makeText(this,"当前学校相关的试卷没有找到，请稍后再试",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        pullListView.setBackgroundColor(getResources().getColor(R.color.color_fff0f1f5));
        findViewById(R.id.iv_back_btn).setOnClickListener(this);
        TextView title = (TextView)findViewById(R.id.tv_title);
        title.setOnClickListener(this);

        // String.format with a null argument would print "null". A missing name is therefore
        // formatted as "", and the bare paper_list text is shown instead.
        if(TextUtils.isEmpty(schoolName)){
            title.setText(String.format(getString(R.string.paper_list), ""));
        }else{
            title.setText(String.format(getString(R.string.paper_list), schoolName));
        }

        // The banner is a list header, so it takes up a list position ahead of the adapter's
        // items.
        listview.addHeaderView(topBanner);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_btn:
            case R.id.tv_title:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadData(boolean run) {
        // Only the first load marks the page state as loading. Later page loads skip this.
        if(isFirstLoad){
            pageState.setLoading();
            isFirstLoad = false;
        }
        // pageIndex counts from 1 and the loader counts from 0, as the school list also starts at 0,
        // so pageIndex 1 requests page 0.
        loader.loadPaperList(pageIndex-1, pageSize, schoolId, new PapersLoadCallback(this));
    }

    @Override
    protected EndlessAdapter createAdapter() {
        // The inner adapter is kept in a field so onItemClick can read its items. The caller
        // receives only the endless wrapper, which adds the pending row.
        adapter = new EliteSchoolPaperAdapter(this,null);
        return new PaperEndlessAdapter(this,this, adapter,R.layout.widget_pending_view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting 2 maps a list position to an adapter index: position 2 is item 0, and
        // positions 0 and 1 are ignored. The upper bound also ignores positions past the last
        // item, such as the pending row.
        if(adapter != null && position-2 >= 0 && position-2 < adapter.getCount()){
            EliteSchoolTaoJuanEntity.PaperData.PaperItem paperEntity = ((EliteSchoolPaperAdapter.ListItem)adapter.getItem(position-2)).paper;
            Intent paperActivity = new Intent(this,PaperDetailActivity.class);
            Bundle bundle = new Bundle();
            // The extras are the from value 36, the paper id, the school name, and the paper's
            // logoType sent as exam_type.
            bundle.putInt("from",36);
            bundle.putString("paper_id",paperEntity.paperId);
            bundle.putString("school_name",schoolName);
            bundle.putInt("exam_type",paperEntity.logoType);
            paperActivity.putExtras(bundle);
            startActivity(paperActivity);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }
}
