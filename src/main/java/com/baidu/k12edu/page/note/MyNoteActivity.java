/*
 * Lists notes fetched by MyNoteListManager in a grid with a header view and pull-to-refresh
 * switched off. initViews wires the views, shows the loading view and calls loadData, which hands
 * the manager a MyNoteLoadCallback holding this activity. Tapping a note opens KaotiDetailActivity
 * when a matching zhuangyuan entry exists, and NewNoteListActivity otherwise. The activity is on
 * the default EventBus from onCreate to onDestroy: a MyNoteRefreshEvent reloads the list and a
 * NoteUpdateEvent stores a key and redraws. logoutAndLogin signs out, posts an AccountEvent and
 * opens the login screen.
 */
package com.baidu.k12edu.page.note;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.event.AccountEvent;
import com.baidu.k12edu.event.MyNoteRefreshEvent;
import com.baidu.k12edu.event.NoteUpdateEvent;
import com.baidu.k12edu.main.paper.widget.GridViewWithHeaderAndFooter;
import com.baidu.k12edu.main.paper.widget.PullToRefreshGridViewWithHeaderAndFooter;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.note.adapter.NoteGridAdapter;
import com.baidu.k12edu.page.note.manager.MyNoteListManager;
import com.baidu.k12edu.page.note.manager.OnNoteItemClickListener;
import com.baidu.k12edu.page.note.model.MyNoteData;
import com.baidu.k12edu.page.note.model.NoteItem;
import com.baidu.k12edu.page.note.model.ZhuangyuanInfo;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import de.greenrobot.event.EventBus;

public class MyNoteActivity extends EducationActivity implements View.OnClickListener, OnNoteItemClickListener {
    /**
     * Loaded list data, never assigned in this class; noteList and zhuangyuanList are read at the
     * same index, so they act as parallel lists.
     */
    MyNoteData noteListData;

    private RelativeLayout loadingView;
    private RelativeLayout emptyView;

    protected GridViewWithHeaderAndFooter gridView;
    protected PullToRefreshGridViewWithHeaderAndFooter refreshGridView;
    protected TextView infoText;

    protected NoteGridAdapter noteAdapter;

    /**
     * Must exist before loadData runs, which is why initViews creates it first.
     */
    private MyNoteListManager dataManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_note;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    public void onEventMainThread(MyNoteRefreshEvent event) {
        // Shows the loading view first, as initViews does, then fetches the list again.
        showLoading();
        loadData();
    }

    public void onEventMainThread(NoteUpdateEvent event) {
        // Writes the uidNid value under the same key that HomePageActivity writes through
        // PrefHelper, then redraws the grid.
        StorageFactory.getStorage().putString("notelist_uid_nid", event.uidNid);
        noteAdapter.refresh();
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initViews() {
    	dataManager = new MyNoteListManager();
    	
        findViewById(R.id.iv_titlebar_back).setOnClickListener(this);
        findViewById(R.id.tv_titlebar_title).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_titlebar_title)).setText(getString(R.string.select_my_zhuangyuanNote));
        loadingView = (RelativeLayout) findViewById(R.id.rl_mynote_loading_view);
        emptyView = (RelativeLayout) findViewById(R.id.rl_mynote_empty_view);
        emptyView.setOnClickListener(new EmptyViewClickListener(this));

        noteAdapter = new NoteGridAdapter();
        refreshGridView = (PullToRefreshGridViewWithHeaderAndFooter) findViewById(R.id.gv_mynote_gridview);
        gridView = refreshGridView.getRefreshableView();

        // 利用LayoutInflater给gridview添加headerview
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_mynotelist_header, null);

        // infoText sits in the inflated header, so it is looked up on headView rather than on the
        // activity layout.
        infoText = (TextView) headView.findViewById(R.id.tv_mynote_info);
        // 给gridview添加headerview
        gridView.addHeaderView(headView);
        
        // 设置数据适配器
        refreshGridView.setAdapter(noteAdapter);
        // The pull gesture is off, so loading is driven by loadData calls rather than by the user
        // pulling.
        refreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshGridView.setOnRefreshListener(new NoteRefreshListener(this));
        showLoading();
        loadData();
    }

    @Override
    public void onNoteItemClick(int position, int core) {
        // Only core indexes the data, and position is unused. With two zhuangyuan entries, core 0
        // and 1 open the note detail, while core 2 or higher opens NewNoteListActivity. The bound
        // is checked on zhuangyuanList alone, so noteList must be at least as long.
        if (core < noteListData.zhuangyuanList.size()) {
            final NoteItem note = noteListData.noteList.get(core);
            final ZhuangyuanInfo tutor = noteListData.zhuangyuanList.get(core);
            String nid = note.nid;
            JSONObject noteInfo = note.toJson();

            Intent i = new Intent(this, KaotiDetailActivity.class);
            i.putExtra("from", 11);
            i.putExtra("nid", nid);
            i.putExtra("zhuangyuan_name", tutor.name);
            i.putExtra("zhuangyuan_course", note.course);
            i.putExtra("note_entity", noteInfo.toString());
            i.putExtra("sourseTabPage", 44);
            // Same format string and argument order as in HomePageActivity: year, region, name.
            String buylabel = getString(R.string.shop_exchange_note_body, tutor.year, tutor.region,
                    tutor.name);
            i.putExtra("zhuangyuan_dlg_name", buylabel);

            startActivity(i);
        } else {
            Intent i = new Intent(this, NewNoteListActivity.class);
            startActivity(i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_back:
            case R.id.tv_titlebar_title:
                // The back arrow and the title both close the screen.
                this.finish();
                break;
        }
    }

    final void loadData() {
        // loadData changes no views itself; the callback receives this activity to act on.
        dataManager.getDataFromServer(new MyNoteLoadCallback(this));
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

    final void logoutAndLogin() {
        // Signs out before the event is posted, so any subscriber that checks login sees the
        // signed-out state; then the login screen opens.
        SapiAccountManager.getInstance().logout();
        // 登出事件
        EventBus.getDefault().post(new AccountEvent(this.getClass(), 3));

        Intent intent = new Intent(MyNoteActivity.this, LoginActivity.class);
        startActivity(intent);
    }
}
