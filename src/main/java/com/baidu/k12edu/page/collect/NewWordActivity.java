/*
 * Shows the user's new words page by page through SubjectListManager and opens KaotiDetailActivity
 * at a tapped word. NewWordCallback receives each load result, replaces wordListEntity and passes
 * it to wordAdapter, which createAdapter wraps in NewWordAdapter. A failure with what 1 logs the
 * user out and opens login. While the activity is registered on EventBus, from initListView until
 * onDestroy, PairEvent toggles a word's collected state and ListEvent appends pages loaded
 * elsewhere, and both keep pageIndex and the endless adapter in step.
 */
package com.baidu.k12edu.page.collect;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.event.ListEvent;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.event.PairEvent;
import com.baidu.k12edu.page.collect.entity.NewWordListEntity;
import com.baidu.k12edu.page.collect.loader.SubjectListManager;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.widget.BaseListActivity;
import com.baidu.k12edu.widget.EndlessAdapter;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import de.greenrobot.event.EventBus;

public class NewWordActivity extends BaseListActivity implements View.OnClickListener {

    private View wordEmptyView;
    /**
     * NewWordCallback replaces this on every successful load; until the first one it is null, and
     * both event handlers return early.
     */
    NewWordListEntity wordListEntity;
    /**
     * Kept so NewWordCallback can hand new data to the inner adapter; createAdapter builds it
     * before any list has been loaded.
     */
    com.baidu.k12edu.page.collect.adapter.NewWordAdapter wordAdapter;
    private SubjectListManager subjectListManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_btn:
            case R.id.tv_title:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        if (wordEmptyView == null) {
            wordEmptyView = LayoutInflater.from(EducationApplication.getInstance()).
                    inflate(R.layout.layout_word_empty_view, null);
        }
        setEmptyPanel(wordEmptyView);
    }

    @Override
    public void showEmptyState() {
        super.showEmptyState();
        // A failed load shows errorView, not the word-specific panel used by showEmptyView.
        setEmptyView(errorView);
    }

    @Override
    protected void loadData(boolean loadNew) {
        if (subjectListManager == null) {
            subjectListManager = new SubjectListManager();
        }
        // loadNew moves to the next page, and anything else restarts at page 1;
        // NewWordCallback.onFail steps pageIndex back, so a failed page is requested again.
        if (loadNew) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        // A pull-to-refresh clears the cache once, then resets the flag so that later page loads
        // can use the cache.
        if (isRefreshing) {
            subjectListManager.clearCache();
            isRefreshing = false;
        }
        // The offset counts the items on earlier pages; with pageSize 20, page 3 asks for 20 items
        // starting at offset 40.
        subjectListManager.loadSubjects((pageIndex - 1) * pageSize,
                pageSize, new NewWordCallback(this));
    }

    /**
     * Logs out, posts a LoginStateEvent with this class and the value 3 to other subscribers, then
     * opens the login screen.
     */
    final void logoutAndLogin() {
        SapiAccountManager.getInstance().logout();
        EventBus.getDefault().post(new LoginStateEvent(getClass(),
                3));
        startActivity(new Intent(NewWordActivity.this, LoginActivity.class));
    }

    @Override
    public void initListView(ListView listView) {
        container.setBackgroundColor(getResources().getColor(
                android.R.color.transparent));
        listView.setDivider(new ColorDrawable(getResources().getColor(
                R.color.color_ffcbcbcb)));
        listView.setDividerHeight(1);
        listView.setBackgroundResource(R.color.color_ffe6e7ec);
        findViewById(R.id.iv_back_btn).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setOnClickListener(this);
        textView.setText(getString(R.string.newword_title));
        // This registration pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The word id comes from the tag on the row's text view, so every row must set that tag.
        // Its index in wordListEntity plus one becomes gotoPageIndex; for example, index 0 opens
        // page 1.
        String wordId = view.findViewById(R.id.tv_newWord_child_text).getTag().toString();
        int pos = wordListEntity.indexOfId(wordId);
        Intent intent = new Intent(this, KaotiDetailActivity.class);
        intent.putExtra("from", 17);
        intent.putExtra("word_type", "3");
        intent.putExtra("sourseTabPage", 44);
        intent.putExtra("gotoPageIndex", pos + 1);
        startActivity(intent);
    }

    public void onEventMainThread(final PairEvent event) {
        if (wordListEntity == null) {
            return;
        }
        String wordId = event.first;
        String itemId = event.second;
        // A toggle needs both ids, but the empty check runs either way.
        if (!TextUtils.isEmpty(wordId) && !TextUtils.isEmpty(itemId)) {
            wordListEntity.toggleCollect(wordId, itemId);
            adapter.notifyDataSetChanged();
        }
        if (wordListEntity.isEmpty()) {
            showEmptyView();
        }
    }

    public void onEventMainThread(ListEvent event) {
        // Example: with pageIndex 2, events at position 0 or 1 are ignored, and position 2 is
        // appended and advances pageIndex to 3.
        if (wordListEntity == null || event.position <= pageIndex - 1) {
            return;
        }
        wordListEntity.addEntityByDate(event.items);
        pageIndex++;
        // More pages remain while the total exceeds the number of items held.
        boolean isHasNextPage = wordListEntity.total > wordListEntity.getContentCount();
        adapter.notifyDataSetChanged();
        adapter.onDataReady(isHasNextPage);
    }

    @Override
    protected EndlessAdapter createAdapter() {
        wordAdapter = new com.baidu.k12edu.page.collect.adapter.NewWordAdapter(this, wordListEntity);
        return new NewWordAdapter(this, this, wordAdapter, R.layout.widget_pending_view);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
