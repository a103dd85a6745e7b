/*
 * List screen of hot knowledge points for one course, whose id comes from the COURSE_ID extra.
 * loadData asks NewHotListManager for that course's list, and HotFetchCallback writes the result
 * back into the shared items, adapter and refresh state of the base class. Tapping a row looks up
 * the saved reading position for that point and opens the question detail page there. Reading
 * positions come back through EventBus as NamedRangeEvent and are stored. While the screen is
 * alive, registered from onCreate until onDestroy, it receives those events. Repeated quick
 * refreshes show a random hint toast.
 */
package com.baidu.k12edu.page.hot;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.ParamsManager;
import com.baidu.k12edu.base.location.LocationManager;
import com.baidu.k12edu.db.local.manager.HotBangProgressManager;
import com.baidu.k12edu.event.NamedRangeEvent;
import com.baidu.k12edu.page.hot.adapter.HotListAdapter;
import com.baidu.k12edu.page.hot.manager.NewHotListManager;
import com.baidu.k12edu.page.hot.model.HotKnowledgePoint;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.personal.manager.PersonalSettingsManager;
import com.baidu.k12edu.personal.settings.PersonalSettings;
import com.baidu.k12edu.personal.type.ClassifyType;
import com.baidu.k12edu.personal.type.GradeType;
import com.baidu.k12edu.personal.type.SubjectType;
import com.baidu.k12edu.widget.BaseRefreshListActivity;
import com.baidu.k12edu.widget.EndlessAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点页面
 * 列表展示
 */
public class HotActivity extends BaseRefreshListActivity<HotKnowledgePoint> {

    public static final String EXTRA_COURSE_ID = "COURSE_ID";
    private static final String LOG_TAG = "HotFragment";
    /**
     * Hint string ids filled once in the static block; setupRefresh picks from them.
     */
    private static final List<Integer> REFRESH_HINTS = new ArrayList<Integer>();
    private LocationManager pageHelper;

    static {
        // The clear runs before the list has any entries, so the list always ends up with six
        // hints.
        REFRESH_HINTS.clear();
        REFRESH_HINTS.add(R.string.hot_list_refresh_hint_1);
        REFRESH_HINTS.add(R.string.hot_list_refresh_hint_2);
        REFRESH_HINTS.add(R.string.hot_list_refresh_hint_3);
        REFRESH_HINTS.add(R.string.hot_list_refresh_hint_4);
        REFRESH_HINTS.add(R.string.hot_list_refresh_hint_5);
        REFRESH_HINTS.add(R.string.hot_list_refresh_hint_6);
    }

    private int courseId;


    /**
     * Time of the previous onRefresh call, despite the name; used to spot quick repeated
     * refreshes.
     */
    private long lastBackPressTime;
    /**
     * Counts refreshes that came within 2000 ms of the one before.
     */
    private int backPressCount;
    private NewHotListManager hotService = new NewHotListManager();
    private PersonalSettingsManager personalService = new PersonalSettingsManager();


    private GradeType gradeType;
    private ClassifyType classifyType;
    /**
     * Package-private so HotFetchCallback can put the subject name into the empty message.
     */
    SubjectType subjectType;
    private HotBangProgressManager historyDao = new HotBangProgressManager();

    @Override
    public void setHeaderView(ListView listView) {
        // 不需要添加headerview
    }

    @Override
    public void initListView(ListView listView) {
        // A missing extra gives course id 0, which is then used for loading and for progress
        // lookups.
        courseId = getIntent().getIntExtra(EXTRA_COURSE_ID, 0);
        titleView.setText(getResources().getString(R.string.discovery_hot));
        listView.setVerticalScrollBarEnabled(false);
        items.clear();
        // When there are no settings the three types stay null; HotFetchCallback checks
        // subjectType for null.
        PersonalSettings personal = personalService.getPersonalSettings();
        if (personal != null) {
            classifyType = personal.classify;
            subjectType = personal.subject;
            gradeType = personal.grade;
        }
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // isRefresh is not passed on; each load asks for the same course's hot list.
        hotService.loadCourseHot(courseId, new HotFetchCallback(this));
    }

    @Override
    protected EndlessAdapter createAdapter() {
        return new HotEndlessAdapter(this, this, new HotListAdapter(this, items), R.layout.widget_pending_view);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Logger2.log(LOG_TAG, "onItemClick position:" + position);
        if (adapter != null) {
            // The row comes from the list view's own adapter, so the position is read against it
            // and not against items.
            HotKnowledgePoint kpoint = (HotKnowledgePoint) listView.getAdapter().getItem(position);
            // Saved reading position for this point in this course, used as the page to open at.
            int gotoPageIndex = historyDao.getProgress(courseId, kpoint.kpId);
            openDetailPage(kpoint.kpId, gotoPageIndex);
        }
    }

    /**
     * 打开考题详情页
     */
    private void openDetailPage(String kpId, int gotoPageIndex) {
        Intent intent = new Intent(this, KaotiDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from", 5);
        bundle.putString("kpointId", kpId);
        bundle.putInt("exam_detail_from_page_id", 3264);
        bundle.putInt("gotoPageIndex", gotoPageIndex);
        bundle.putBoolean("is_finish", false);
        bundle.putInt("sourseTabPage", 41);
        intent.putExtras(bundle);
        // 从热点跳转到考题详情, 为考题详情准备科目id
        ParamsManager.getInstance().getParams().put("course_id", String.valueOf(courseId));
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {

        return false;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Example: starting from time 0, refreshes at t, t+1s, t+2s and t+3s first reset the
        // count, then raise it to 1, 2 and 3, and the fourth one shows a hint and resets; a gap of
        // 2 s or more resets the count.
        long now = System.currentTimeMillis();
        if (now - lastBackPressTime < 2000) {
            backPressCount++;
            if (backPressCount == 3) {
                resetRefreshCount();
                setupRefresh();
            }
        } else {
            resetRefreshCount();
        }
        lastBackPressTime = now;
    }

    private void setupRefresh() {
        // Math.random() * 10 gives 0 to 9, and % 6 maps it to 0 to 5, so hints 0 to 3 come up for
        // two values each (for example 2 and 8 both give 2) and hints 4 and 5 for one value each.
        int index = (int) (Math.random() * 10) % REFRESH_HINTS.size();
        showToast(getString(REFRESH_HINTS.get(index)));
    }

    private void resetRefreshCount() {
        backPressCount = 0;
    }

    /**
     * Does nothing if the layout has no tv_empty_msg view.
     */
    void showEmptyMessage(String message) {
        TextView emptyText = (TextView) findViewById(R.id.tv_empty_msg);
        if (emptyText != null) {
            emptyText.setText(message);
            showEmptyView();
        }
    }


    /**
     * Returns a null or empty input as null. Names containing one of the listed regions map to
     * that short name. Any other name is cut before the first "市", or if there is none, before the
     * first "省". Example: "广东省" becomes "广东", while "四川省成都市" finds "市" at index 5 and becomes
     * "四川省成都". A marker at index 0 is not cut.
     */
    private String extractProvince(String city) {
        if (TextUtils.isEmpty(city)) {
            return null;
        }
        if (city.indexOf("新疆") >= 0) {
            city = "新疆";
        } else if (city.indexOf("广西") >= 0) {
            city = "广西";
        } else if (city.indexOf("内蒙") >= 0) {
            city = "内蒙古";
        } else if (city.indexOf("宁夏") >= 0) {
            city = "宁夏";
        } else if (city.indexOf("香港") >= 0) {
            city = "香港";
        } else if (city.indexOf("澳门") >= 0) {
            city = "澳门";
        } else {
            int index = city.indexOf("市");
            if (index > 0) {
                city = city.substring(0, index);
            } else {
                index = city.indexOf("省");
                if (index > 0) {
                    city = city.substring(0, index);
                }
            }
        }
        return city;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * 浏览知识点的具体页面后,用eventbus方式相应消息，此处更新数据库进行记录阅读位置
     */
    public void onEventMainThread(NamedRangeEvent e) {
        if (historyDao != null) {
            // Stores the start and end of the range read under the event's name for this course,
            // which onItemClick later reads back as the page to open.
            historyDao.updateProgress(courseId, e.name, e.start, e.end);
        }
    }

}
