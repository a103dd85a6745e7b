/*
 * Lists notes from NoteListManager and routes each tap according to login state and the note's fav
 * flag. initViews shows the loading view and requests data with this activity as the
 * ResultCallback. onSuccess keeps the entity in the note field and hands it to the adapter, and
 * onFail shows a tappable failure view that retries. Over EventBus, a LoginStateEvent of type 1
 * triggers a reload and a TagEvent updates the kept entity in place. onDestroy posts a
 * ResourceEvent before unregistering.
 */
package com.baidu.k12edu.page.note;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.event.ResourceEvent;
import com.baidu.k12edu.event.TagEvent;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.note.adapter.NoteListAdapter;
import com.baidu.k12edu.page.note.entity.NoteItemEntity;
import com.baidu.k12edu.page.note.entity.NoteListEntity;
import com.baidu.k12edu.page.note.listener.NoteListItemClickListener;
import com.baidu.k12edu.page.note.manager.NoteListManager;
import com.baidu.k12edu.page.note.util.LastReadNoteHelper;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import de.greenrobot.event.EventBus;

public class NewNoteListActivity extends EducationActivity implements View.OnClickListener, ResultCallback,
        NoteListItemClickListener {
    private View loadingView;
    private View emptyView;
    private ListView listView;
    private NoteListAdapter adapter;
    NoteListManager noteManager = new NoteListManager();
    /**
     * Last successfully loaded entity, null until the first onSuccess; the TagEvent handler edits
     * it and pushes it back to the adapter.
     */
    NoteListEntity note;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_note_list_acitivy;
    }

    @Override
    protected void initViews() {
        StatisticsUtils.onEvent("newZhuangyuanNoteListPv",
                "\u65b0\u7248\u9ad8\u8003\u72b6\u5143\u7b14\u8bb0\u9875PV",
                NLogConstants.ZHUANGYUAN_NOTE_LIST_PV);

        findViewById(R.id.iv_titlebar_back).setOnClickListener(this);
        findViewById(R.id.tv_titlebar_title).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_titlebar_title)).setText(getString(R.string.select_gk_zhuangyuan_note));
        findViewById(R.id.tv_empty_msg).setOnClickListener(this);
        loadingView = findViewById(R.id.rl_new_note_loading_view);
        emptyView = findViewById(R.id.rl_new_note_empty_view);
        listView = (ListView) findViewById(R.id.lv_new_note_list);
        adapter = new NoteListAdapter(this);
        adapter.setNoteListItemClickListener(this);
        listView.setAdapter(adapter);
        // Loading is shown before the request, and each result path hides it again.
        showLoading();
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
            case R.id.tv_titlebar_title:
                finish();
                break;
            // Retry: the failure view is hidden and the same request is sent again.
            case R.id.tv_empty_msg:
                showLoading();
                hideEmptyView();
                loadNotes();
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

    @Override
    public void onSuccess(int code, Object data) {
        hideLoading();
        // A payload that is not a NoteListEntity only hides the loading view; note and the adapter
        // keep their previous state.
        if (data != null && (data instanceof NoteListEntity)) {
            note = (NoteListEntity) data;
            adapter.refresh(note);
        }
    }

    @Override
    public void onFail(int code, Object data) {
        hideLoading();
        showEmptyView();
    }
    @Override
    public void noteClick(NoteItemEntity noteItem) {
        // The login check comes first, so a logged-out user never reaches either note screen and
        // is sent to login instead.
        if(!isLoggedIn()) {
            logoutAndLogin();
        } else {
            if(noteItem != null) {
                // A non-fav note opens NoteInfoActivity with note_nid. A fav note opens the detail
                // screen, records the nid as last-read and redraws the bookmark. A null item is
                // ignored.
                if(!noteItem.fav) {
                    Intent intent = new Intent(this, NoteInfoActivity.class);
                    intent.putExtra("note_nid", noteItem.nid);
                    intent.putExtra("note_type", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, KaotiDetailActivity.class);
                    intent.putExtra("from", 12);
                    intent.putExtra("nid", noteItem.nid);
                    intent.putExtra("note_type", 1);
                    intent.putExtra("sourseTabPage", 0x2c);
                    startActivity(intent);
                    LastReadNoteHelper.setLastReadNote(noteItem.nid);

                    if(adapter != null) {
                        adapter.refreshBookmark();
                    }
                }
            }
        }
    }

    private boolean isLoggedIn() {
        return SapiAccountManager.getInstance().isLogin();
    }

    /**
     * Logs out first, then posts LoginStateEvent type 3 tagged with this class, then opens
     * LoginActivity.
     */
    private void logoutAndLogin() {
        SapiAccountManager.getInstance().logout();
        EventBus.getDefault().post(new LoginStateEvent(getClass(), 3));
        Intent intent = new Intent(NewNoteListActivity.this, LoginActivity.class);
        startActivity(intent);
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
        EventBus.getDefault().post(new ResourceEvent(getClass(), TaskListEntity.RESOURCE.NOTE, 1, true));
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(LoginStateEvent message) {
        // Only type 1 reloads the list. Any other type is ignored here, including the type 3 that
        // logoutAndLogin posts.
        if(message.mEventType == 1) {
            showLoading();
            hideEmptyView();
            loadNotes();
        }
    }

    /**
     * Stores event.tag as the last-read note. It then applies refreshNid to the kept entity and
     * re-renders it. If nothing has loaded yet (note is null), only the last-read record changes.
     */
    public void onEventMainThread(TagEvent event) {
        String nid = event.tag;
        LastReadNoteHelper.setLastReadNote(nid);
        if (note != null) {
            note.refreshNid(nid);
            if (adapter != null) {
                adapter.refresh(note);
            }
        }
    }

}
