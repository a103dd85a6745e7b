/*
 * Lists the user's subjects from CourseListManager in a list without pull-to-refresh, and opens
 * KaotiDetailActivity for a tapped subject. Between onCreate and onDestroy it listens on EventBus
 * for StringBoolEvent, which raises or lowers a subject's total. A subject whose total falls to 0
 * or below is removed but remembered in selectedEntity and selectedIndex, so a later raise for the
 * same name puts it back where it was.
 */
package com.baidu.k12edu.page.collect;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.event.StringBoolEvent;
import com.baidu.k12edu.page.collect.adapter.SubjectAdapter;
import com.baidu.k12edu.page.collect.entity.CourseEntity;
import com.baidu.k12edu.page.collect.loader.CourseListManager;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.widget.BaseListActivity;
import com.baidu.k12edu.widget.EndlessAdapter;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

import de.greenrobot.event.EventBus;

public class MySubjectActivity extends BaseListActivity implements View.OnClickListener {

    private View subjectEmptyView;
    /**
     * Holds the last subject removed because its total fell to 0 or below; it is null when no
     * removal is pending.
     */
    private CourseEntity selectedEntity;
    private int selectedIndex;
    private int clickedPosition;
    private CourseListManager courseListManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_subject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadData(boolean isNextPage) {
        // The manager is created on the first load and reused; isNextPage is not used, so every
        // call makes the same request through loadDataListener.
        if (courseListManager == null) {
            courseListManager = new CourseListManager();
        }
        courseListManager.getDataFromServer(loadDataListener);
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        // The empty view is inflated once without a parent and reused for later empty states.
        if (subjectEmptyView == null) {
            subjectEmptyView = LayoutInflater.from(EducationApplication.getInstance()).
                    inflate(R.layout.layout_subject_empty_view, null);

        }
        setEmptyPanel(subjectEmptyView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CourseEntity entity = (CourseEntity) parent.getAdapter().getItem(position);
        // A null entry, or a course without an id, opens nothing.
        if (entity == null || entity.courseId == null) {
            return;
        }
        clickedPosition = position;
        Intent intent = new Intent(MySubjectActivity.this, KaotiDetailActivity.class);
        Bundle bundle = new Bundle();
        // These extras go to KaotiDetailActivity unchanged: kpointIds carries the course id, and
        // the detail page starts at index 0.
        bundle.putInt("from", 13);
        bundle.putString("kpointIds", entity.courseId);
        bundle.putInt("gotoPageIndex", 0);
        bundle.putInt("exam_detail_from_page_id", 3138);
        bundle.putInt("sourseTabPage", 43);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void onEventMainThread(StringBoolEvent event) {
        if (event == null) {
            return;
        }

        String courseName = event.text;
        // Re-insert the entity removed earlier, or update the count of the matching one
        if (event.flag && selectedEntity != null
                && TextUtils.equals(courseName, selectedEntity.courseName)) {
            // total must be a decimal integer string, because Integer.parseInt throws otherwise.
            // Example: a removed subject left at "0" returns as "1" at its old index, and the
            // pending state is cleared.
            int total = Integer.parseInt(selectedEntity.total) + 1;
            selectedEntity.total = "" + total;
            items.add(selectedIndex, selectedEntity);
            selectedIndex = 0;
            selectedEntity = null;
        } else {
            // Every item with the same name is adjusted, by +1 when flag is true and -1 otherwise.
            // Example: total "3" with flag false becomes "2"; total "1" with flag false becomes 0,
            // so the item is removed and remembered at index i.
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                CourseEntity entity = (CourseEntity) item;
                if (courseName.equals(entity.courseName)) {
                    int newTotal = Integer.parseInt(entity.total) + (event.flag ? 1 : -1);
                    // A positive count clears any pending removal, so only the latest removal can
                    // be restored.
                    if (newTotal > 0) {
                        entity.total = "" + newTotal;
                        selectedIndex = 0;
                        selectedEntity = null;
                    } else {
                        selectedIndex = i;
                        selectedEntity = entity;
                        selectedEntity.total = "" + newTotal;
                        items.remove(item);
                    }
                }
            }
        }

        // This check runs after every event, so removing the last subject switches to the empty
        // panel.
        if (items == null || items.isEmpty()) {
            showEmptyView();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initListView(ListView listView) {
        // With pull-to-refresh off, the list changes only through loads and events.
        setRefreshMode(PullToRefreshBase.Mode.DISABLED);
        setTitle(getString(R.string.select_subject));
    }

    @Override
    protected EndlessAdapter createAdapter() {
        // The subject adapter is wrapped so the list gets EndlessAdapter's pending row.
        SubjectAdapter baseAdapter = new SubjectAdapter();
        baseAdapter.setData(items);
        return new MySubjectAdapter(this, this, baseAdapter, R.layout.widget_pending_view);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
