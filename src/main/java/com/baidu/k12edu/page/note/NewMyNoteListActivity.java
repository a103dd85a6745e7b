/*
 * Shows the user's own notes, grouped by year, and links to a second note list. initViews logs a
 * page-view statistic, wires the title bar and empty-state controls, attaches the adapter and asks
 * MyNoteListManager for data, with this activity as the ResultCallback. onSuccess either fills the
 * adapter or shows the "no notes" layout. Unusable results and failures both end in onFail, which
 * shows the error view. A TagEvent received over EventBus only sets a flag, so the reload waits
 * until the next onResume.
 */
package com.baidu.k12edu.page.note;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.event.TagEvent;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.note.adapter.MyNoteListAdapter;
import com.baidu.k12edu.page.note.entity.CourseNoteEntity;
import com.baidu.k12edu.page.note.entity.YearlyNoteListEntity;
import com.baidu.k12edu.page.note.listener.MyNoteListItemClickListener;
import com.baidu.k12edu.page.note.manager.MyNoteListManager;
import com.baidu.k12edu.page.note.util.LastReadNoteHelper;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

import de.greenrobot.event.EventBus;

/**
 * 我的状元笔记列表界面
 */
public class NewMyNoteListActivity extends EducationActivity implements View.OnClickListener, ResultCallback,
        MyNoteListItemClickListener {
    private View loadingView;
    /**
     * Shown by onFail when loading fails or returns an unusable payload; kept separate from
     * listEmptyLayout, which means the load worked but held no notes.
     */
    private View emptyView;
    private ListView listView;
    private RelativeLayout listEmptyLayout;
    private TextView emptyButton;
    private MyNoteListAdapter adapter;
    /**
     * One manager instance is reused for the first load, every retry and every deferred reload.
     */
    MyNoteListManager noteManager = new MyNoteListManager();
    /**
     * Set by onEventMainThread and cleared in onResume right after the reload request is issued,
     * so several TagEvents while the screen is hidden cause only one reload.
     */
    private boolean needRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_my_note_list;
    }

    @Override
    protected void initViews() {
        StatisticsUtils.onEvent("newMyZhuangyuanNoteListPv",
                "\u65b0\u7248\u6211\u7684\u72b6\u5143\u7b14\u8bb0\u9875PV",
                NLogConstants.MY_ZHUANGYUAN_NOTE_LIST_PV);
        findViewById(R.id.iv_titlebar_back).setOnClickListener(this);
        findViewById(R.id.tv_titlebar_title).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_titlebar_title)).setText(getString(R.string.select_my_zhuangyuanNote));
        TextView moreButton = (TextView) findViewById(R.id.tv_titlebar_more);
        moreButton.setText(getString(R.string.new_my_note_empty_button));
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(this);
        findViewById(R.id.tv_empty_msg).setOnClickListener(this);
        loadingView = findViewById(R.id.rl_mynote_loading_view);
        emptyView = findViewById(R.id.rl_mynote_empty_view);
        listView = (ListView) findViewById(R.id.lv_my_note_list);
        // The adapter is attached before loadNotes runs, so a result callback always has an
        // adapter to refresh.
        adapter = new MyNoteListAdapter(this);
        adapter.setMyNoteListItemClickListener(this);
        listView.setAdapter(adapter);

        listEmptyLayout = (RelativeLayout) findViewById(R.id.rl_mynote_list_empty_view);
        emptyButton = (TextView) findViewById(R.id.btn_my_note_empty_button);
        emptyButton.setOnClickListener(this);
        // Called last, so every view field that onSuccess and onFail touch is already assigned.
        loadNotes();
    }

    private void loadNotes() {
        noteManager.getDataFromServer(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮
            case R.id.iv_titlebar_back:
            // Falls through from the back icon, so tapping the title also closes the screen.
            case R.id.tv_titlebar_title:
                finish();
                break;
            case R.id.btn_my_note_empty_button:
                StatisticsUtils.onEvent("MyZhuangyuanNoteExchangeEmpty",
                        "\u65b0\u7248\u6211\u7684\u72b6\u5143\u7b14\u8bb0-\u5151\u6362\u72b6\u5143\u7b14\u8bb0-\u7a7a\u767d\u9875-\u70b9\u51fb",
                        NLogConstants.MY_ZHUANGYUAN_NOTE_EXCHANGE_EMPTY);
                startActivity(new Intent(this, NewNoteListActivity.class));
                break;
            // Retry path: the loading view is shown and the failure view hidden before a new
            // request is sent through the same manager.
            case R.id.tv_empty_msg:
                showLoading();
                hideEmptyView();
                loadNotes();
                break;
            // Opens the same screen as the empty-state button but logs a different statistic
            // event, so the two entry points can be counted apart.
            case R.id.tv_titlebar_more:
                StatisticsUtils.onEvent("MyZhuangyuanNoteExchangeRight",
                        "\u65b0\u7248\u6211\u7684\u72b6\u5143\u7b14\u8bb0-\u5151\u6362\u72b6\u5143\u7b14\u8bb0-\u53f3\u4e0a\u89d2-\u70b9\u51fb",
                        NLogConstants.MY_ZHUANGYUAN_NOTE_EXCHANGE_RIGHT);
                startActivity(new Intent(this, NewNoteListActivity.class));
                break;
            default:
                break;
        }

    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hideListEmptyView() {
        listEmptyLayout.setVisibility(View.GONE);
    }

    public void showListEmptyView() {
        listEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int code, Object data) {
        hideLoading();
        // Only a YearlyNoteListEntity is used; any other payload, null included, is passed to
        // onFail and shows the failure view.
        if (data != null && (data instanceof YearlyNoteListEntity)) {
            YearlyNoteListEntity noteList = (YearlyNoteListEntity) data;
            // The list counts as non-empty when either year has at least one note. For example,
            // notes2016 empty and notes2015 holding three notes shows the list. Both null or empty
            // shows listEmptyLayout without refreshing the adapter, so rows loaded earlier stay in
            // it.
            if (noteList != null && ((noteList.notes2016 != null && noteList.notes2016.size() > 0)
                    || (noteList.notes2015 != null && noteList.notes2015.size() > 0))) {
                hideListEmptyView();
                adapter.refresh(noteList);
            } else {
                showListEmptyView();
            }
        } else {
            onFail(code, data);
        }
    }

    @Override
    public void onFail(int code, Object data) {
        hideLoading();
        showEmptyView();
    }
    @Override
    public void noteClick(CourseNoteEntity noteItem) {
        Intent intent = new Intent(this, KaotiDetailActivity.class);
        intent.putExtra("from", 12);
        intent.putExtra("nid", noteItem.nid);
        intent.putExtra("note_type", 2);
        intent.putExtra("sourseTabPage", 0x2c);
        startActivity(intent);
        LastReadNoteHelper.setLastReadNote(noteItem.nid);

        if (adapter != null) {
            adapter.refreshBookmark();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only reloads when a TagEvent arrived since the last reload; ordinary returns to this
        // screen send no request.
        if (needRefresh) {
            loadNotes();
            needRefresh = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消事件注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event's contents are ignored; it only marks the list as stale for the next onResume.
     */
    public void onEventMainThread(TagEvent event) {
        needRefresh = true;
    }

}
