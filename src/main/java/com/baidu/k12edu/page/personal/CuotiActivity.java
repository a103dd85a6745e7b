/*
 * Shows the user's wrong-question courses in a pull-to-refresh grid and keeps their counts in step
 * with events from other screens. initViews builds the views and adapter, creates the
 * CourseDataManager, starts the first load and registers on the EventBus, which onDestroy undoes.
 * CuotiDataCallback writes the result into courseList and switches between the loading, empty and
 * error views. A DetailEvent adds solved counts, a DualStringEvent takes one question away and a
 * LoginStateEvent reloads the list. Course ids are kept as a JSON array under the storage key
 * cuoti_course_list: they are added on a DetailEvent and removed when the course is opened.
 */
package com.baidu.k12edu.page.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.event.DetailEvent;
import com.baidu.k12edu.event.DualStringEvent;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.main.cuoti.adapter.CourseListAdapter;
import com.baidu.k12edu.main.cuoti.manager.CourseDataManager;
import com.baidu.k12edu.main.cuoti.entity.CourseInfoEntity;
import com.baidu.k12edu.main.cuoti.entity.CourseResponseEntity;
import com.baidu.k12edu.page.cuoti.CuotiListActivity;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.dialog.EffectDialog;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshGridView;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import de.greenrobot.event.EventBus;

/**
 * 错题练习列表界面
 *
 */
public class CuotiActivity extends EducationActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<GridView> {
    private static final String TAG = "CuotiActivity";
    /**
     * gridView, adapter and courseList are package-private so that CuotiDataCallback can update
     * them.
     */
    PullToRefreshGridView gridView;
    CourseListAdapter adapter;
    private RelativeLayout titleBar;
    private TextView titleView;
    private View emptyView;
    private RelativeLayout loadingView;
    private RelativeLayout errorView;
    private EffectDialog courseDialog;
    /**
     * Latest server result; it stays null until the first successful load, and the event handlers
     * edit it in place.
     */
    CourseResponseEntity courseList;
    private CourseDataManager dataManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cuoti;
    }

    @Override
    protected void initViews() {
        titleBar = (RelativeLayout) this.findViewById(R.id.main_title);
        titleView = (TextView) this.findViewById(R.id.tv_titlebar_title);
        gridView = (PullToRefreshGridView) this.findViewById(R.id.gv_cuoti_course_gridview);
        emptyView = this.findViewById(R.id.tv_cuoti_empty);
        loadingView = (RelativeLayout) this.findViewById(R.id.rl_cuoti_loading_view);
        errorView = (RelativeLayout) this.findViewById(R.id.rl_cuoti_error_view);
        errorView.setOnClickListener(new CuotiRetryListener(this));
        titleView.setText(this.getString(R.string.tab_cuoti));
        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        gridView.setOnRefreshListener(this);
        adapter = new CourseListAdapter();
        gridView.setAdapter(adapter);
        // 加载数据
        dataManager = new CourseDataManager();
        // Runs only after dataManager is created and the adapter attached, since the callback
        // fills that adapter.
        loadData();
        adapter.setItemClikcListener(this);
        titleBar.setOnClickListener(this);
        // Registering subscribes the onEventMainThread handlers below; onDestroy unregisters them
        // before super.onDestroy.
        EventBus.getDefault().register(this);

    }

    public void loadData() {
        // Each call builds a new callback; it does not show the loading view itself, so the retry
        // listener shows it first.
        dataManager.getDataFromServer(new CuotiDataCallback(this));
    }

    /**
     * A pull from the top reloads the list; CuotiDataCallback ends the refresh.
     */
    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        loadData();
    }

    @Override
    public void onDestroy() {
        // Dismissal sits in a try block so that a failure is reported instead of stopping the
        // unregister below.
        if (null != courseDialog && courseDialog.isShowing()) {
            try {
                courseDialog.dismiss();
                courseDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionUploader.getInstance().uploadDetailMessage("CuotiActivity-onDestroy()", e.getMessage());
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 更新巩固详情
     */
    private void updateCourseEntity(String courseId, String title, int done, int passNum) {
        // For example, a DetailEvent with done 2 for a listed course whose total is 3 raises the
        // total to 5 and flags the course new; an unknown course id is inserted at the top with
        // total 2 and the given title.
        boolean isExisted = false;//巩固记录已存在
        final int size = courseList.infos.size();
        for (int i = 0; i < size; i++) {
            CourseInfoEntity tmp = courseList.infos.get(i);
            if (tmp.mId.equals(courseId)) {
                isExisted = true;
                tmp.mTotal += done;
                tmp.isHasNew = true;
                break;
            }
        }
        if (!isExisted) {//不存在则新建并插入到最前
            CourseInfoEntity courseInfo = new CourseInfoEntity();
            courseInfo.mId = courseId;
            courseInfo.mTotal = done;
            courseInfo.isHasNew = true;
            courseInfo.mName = title;
            courseList.infos.add(0, courseInfo);
        }
        adapter.setData(courseList.infos);
        adapter.notifyDataSetChanged();
    }

    private void updateLocalData(final String courseId, final boolean isUpdate) {
        // The stored value is a JSON array of objects, each holding one course id under the key
        // id; an empty string starts a new array.
        String cuotiCourseStr = StorageFactory.getStorage().getString("cuoti_course_list", "");
        try {
            JSONArray ja;
            if (!TextUtils.isEmpty(cuotiCourseStr)) {
                ja = JSON.parseArray(cuotiCourseStr);
            } else {
                ja = new JSONArray();
            }
            boolean isExisted = false;
            final int jaSize = ja.size();
            for (int i = 0; i < jaSize; i++) {
                JSONObject jo = ja.getJSONObject(i);
                // With isUpdate true the id is added only when absent, so repeated events store it
                // once; with false it is removed only when present, and nothing is written
                // otherwise.
                if (courseId.equals(jo.getString("id"))) {
                    isExisted = true;
                    if (!isUpdate) {
                        removeLocalCourse(courseId, ja);
                    }
                    break;
                }
            }
            if (isUpdate && !isExisted) {
                JSONObject jo = new JSONObject();
                jo.put("id", courseId);
                ja.add(jo);
                StorageFactory.getStorage().putString("cuoti_course_list", ja.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage("CuotiActivity-updateLocalData()", e.getMessage());
        }
    }

    /**
     * 根据courseId删除巩固表中对应的数据
     *
     * @param ja 巩固表数据
     */
    private void removeLocalCourse(final String courseId, JSONArray ja) {
        // Copies every entry whose id differs into a new array and saves that array, so all
        // entries for the id are dropped, not only the first.
        JSONArray jaTmp = new JSONArray();
        final int jaSize = ja.size();
        for (int i = 0; i < jaSize; i++) {
            JSONObject jo = ja.getJSONObject(i);
            if (!courseId.equals(jo.getString("id"))) {
                jaTmp.add(jo);
            }
        }
        StorageFactory.getStorage().putString("cuoti_course_list", jaTmp.toString());
    }

    /**
     * 删除错题，更新列表
     */
    public void onEventMainThread(DualStringEvent event) {
        // The second string of the event is taken as the course id.
        removeCuotiEntity(event.second);
    }

    /**
     * 登录状态变化时刷新数据
     */
    public void onEventMainThread(LoginStateEvent event) {
        Logger2.log(TAG, "onEventMainThread, event:" + event);
        loadData();
    }

    /**
     * 更新对应课程的题数，并记录到本地
     */
    public void onEventMainThread(DetailEvent event) {
        if (courseList != null && courseList.infos.size() > 0) {
            // The event's title serves as the course id, content as the course name, start as the
            // number of questions added and end as the pass count.
            updateCourseEntity(event.title, event.content, event.start, event.end);
        } else {//如果之前没加载过，则重新加载
            loadData();
        }
        // The id is recorded locally in both branches, even when the list had to be reloaded.
        updateLocalData(event.title, true);
    }

    /**
     * 根据courseId减少对应课程的错题数，为0时移除
     */
    public void removeCuotiEntity(final String courseId) {
        if (!TextUtils.isEmpty(courseId) && courseList != null) {
            final int size = courseList.infos.size();
            for (int i = 0; i < size; i++) {
                CourseInfoEntity tempInfoEntity = courseList.infos.get(i);
                if (tempInfoEntity.mId.equals(courseId)) {
                    // The count drops by one but never below zero; for example, a total of 4
                    // becomes 3, while a total of 1 becomes 0 and the course is removed.
                    tempInfoEntity.mTotal = tempInfoEntity.mTotal - 1 > 0 ? tempInfoEntity.mTotal - 1 : 0;
                    if (tempInfoEntity.mTotal <= 0) {
                        // The break below ends the loop right after the removal, so the size read
                        // before it is never used past the shortened list.
                        courseList.infos.remove(i);
                    }
                    break;
                }
            }
            adapter.setData(courseList.infos);
            // Only the empty view is shown here; a list that still has courses leaves the view
            // states untouched.
            if (courseList.infos.size() <= 0) {
                showEmpty();
            }
        }
    }

    /**
     * 判断登录状态
     */
    private boolean isLoggedIn() {
        return SapiAccountManager.getInstance().isLogin();
    }

    /**
     * 退出登陆并重新跳转到登录页面
     */
    private void logoutAndLogin() {
        SapiAccountManager.getInstance().logout();
        // Posting the event also reaches this activity's own LoginStateEvent handler, which
        // reloads the list.
        EventBus.getDefault().post(new LoginStateEvent(this.getClass(), 3));
        Intent intent = new Intent(this, LoginActivity.class);
        this.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_title:
                this.finish();
                break;
            case R.id.ll_course_select:
                if (null != courseDialog) {
                    courseDialog.dismiss();
                }
                break;
            case R.id.iv_cuoti_course_item_bg:
                if (view.getTag() != null) {
                    // The clicked view's tag is read as the row index into courseList.infos.
                    int index = Integer.parseInt(String.valueOf(view.getTag()));
                    CourseInfoEntity entity = courseList.infos.get(index);
                    // Opening a course removes its id from local storage and clears its new flag
                    // in the adapter before the wrong-question list starts.
                    updateLocalData(entity.mId, false);
                    adapter.updateHasNew(entity.mId, false);
                    Intent intent = new Intent(this, CuotiListActivity.class);
                    intent.putExtra("CourseInfoEntity", entity);
                    this.startActivity(intent);
                }
                break;
        }
    }

    /**
     * CuotiDataCallback and CuotiRetryListener call these toggles to switch between the loading,
     * empty and error states.
     */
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

    protected void showError() {
        errorView.setVisibility(View.VISIBLE);
    }

    protected void hideError() {
        errorView.setVisibility(View.GONE);
    }

}
