/*
 * Shows a pull-to-refresh grid of courses with counts loaded through CourseDataManager, plus a
 * take-photo button that opens a course-selection dialog leading to the camera screen. setUp
 * inflates the view stub, binds views, starts the first load and registers on the EventBus.
 * CourseDataCallback and RetryClickListener drive the loading, empty and error views through the
 * package-visible fields and show/hide methods. Bus events patch, decrement or reload the course
 * list in place. A JSON list of course ids in local storage grows on new entries and loses an id
 * when that course is opened. Dialog dismissal is coordinated through ignoreDismiss with
 * TouchDismissListener and DismissRunnable.
 */
package com.baidu.k12edu.main.cuoti;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.NetworkUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.EducationFragment;
import com.baidu.k12edu.event.DetailEvent;
import com.baidu.k12edu.event.DualStringEvent;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.main.cuoti.adapter.CourseListAdapter;
import com.baidu.k12edu.main.cuoti.adapter.CourseSelectAdapter;
import com.baidu.k12edu.main.cuoti.manager.CourseDataManager;
import com.baidu.k12edu.main.cuoti.entity.CourseEntity;
import com.baidu.k12edu.main.cuoti.entity.CourseInfoEntity;
import com.baidu.k12edu.main.cuoti.entity.CourseResponseEntity;
import com.baidu.k12edu.page.cuoti.CuotiListActivity;
import com.baidu.k12edu.page.photo.take.TakePhotoActivity;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.dialog.EffectDialog;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshGridView;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import de.greenrobot.event.EventBus;

/**
 * @ClassName: CuotiFragment
 */
public class CuotiFragment extends EducationFragment implements View.OnClickListener {

    private static final String TAG = "CuotiFragment";
    private ImageView takePhotoButton;
    private TextView titleText;
    private View emptyView;
    private RelativeLayout loadingView;
    private RelativeLayout errorView;
    /**
     * Created in setUp and used by loadCourses, so loadCourses must not run before setUp.
     */
    private CourseDataManager courseRepository;
    CourseListAdapter courseAdapter;
    PullToRefreshGridView courseGrid;
    EffectDialog courseSelectDialog;
    /**
     * Latest server response: infos feeds the main grid with per-course counts and new flags, and
     * courses feeds the selection dialog; null until the first successful load.
     */
    CourseResponseEntity courseList;
    /**
     * Set by a mask click before it dismisses the dialog itself, so the DismissRunnable posted on
     * the same touch-up skips its dismiss; DismissRunnable resets it to false each time it runs.
     */
    boolean ignoreDismiss = false;
    private ImageView importTipView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cuoti_stub;
    }

    @Override
    protected void initViews(Bundle rootView) {

    }

    /**
     * Inflates the stub_cuoti ViewStub, which can be inflated only once, and caches its child
     * views; setUp calls it before anything else touches these fields.
     */
    private void bindViews() {
        View cuotiView = ((ViewStub) findView(R.id.stub_cuoti)).inflate();
        titleText = (TextView) cuotiView.findViewById(R.id.tv_title_txt);
        takePhotoButton = (ImageView) cuotiView.findViewById(R.id.iv_cuoti_takephoto);
        takePhotoButton.setOnClickListener(this);
        importTipView = (ImageView)cuotiView.findViewById(R.id.iv_photo_import_tip);
        importTipView.setOnClickListener(this);
        courseGrid = (PullToRefreshGridView) cuotiView.findViewById(R.id.gv_cuoti_course_gridview);
        emptyView = cuotiView.findViewById(R.id.tv_cuoti_empty);
        loadingView = (RelativeLayout) cuotiView.findViewById(R.id.rl_cuoti_loading_view);
        errorView = (RelativeLayout) cuotiView.findViewById(R.id.rl_cuoti_error_view);
    }

    @Override
    protected void setUp() {
        super.setUp();
        bindViews();
        errorView.setOnClickListener(new RetryClickListener(this));
        titleText.setText(getString(R.string.tab_cuoti));
        courseGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The flag defaults to true when never stored; while it is true the take-photo button
        // pulses with the heartbeat2 animation until hideImportTip stops it.
        boolean showImportTip =
                StorageFactory.getStorage().getBoolean("need_show_import_photo_tips", true);
        if(showImportTip){
            AnimationSet animationSet = (AnimationSet)AnimationUtils.loadAnimation(getActivity(),
                    R.anim.heartbeat2);
            takePhotoButton.startAnimation(animationSet);
        }
        // The adapter is created before loadCourses so the callback always has one to fill.
        courseAdapter = new CourseListAdapter();
        courseGrid.setAdapter(courseAdapter);
        courseRepository = new CourseDataManager();
        loadCourses();
        // Clicks reported by the adapter land in onClick, where the iv_cuoti_course_item_bg case
        // expects the item index as the view tag.
        courseAdapter.setItemClikcListener(this);
        // Registered last and unregistered in onDestroy; the onEventMainThread methods receive
        // DetailEvent, DualStringEvent and LoginStateEvent on the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * Requests the course list, with CourseDataCallback updating the grid and status views on
     * success or failure; setUp, the retry view and the bus events all reload through here.
     */
    public void loadCourses() {
        courseRepository.getDataFromServer(new CourseDataCallback(this));
    }

    @Override
    public void onDestroy() {
        // A still-showing selection dialog is dismissed first; any exception is printed and
        // uploaded, so unregistering and super.onDestroy still run.
        if (courseSelectDialog != null && courseSelectDialog.isShowing()) {
            try {
                courseSelectDialog.dismiss();
                courseSelectDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-onDestroy()", e.getMessage());
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * With a non-empty loaded list, the list is patched in place from the event: title is the
     * course id, content the name, start the count to add. Otherwise the whole list is reloaded.
     * Either way the id is recorded in the stored list.
     */
    public void onEventMainThread(DetailEvent event) {
        if (isFragmentAlive()) {
            if (courseList != null && courseList.infos.size() > 0) {
                addOrUpdateCourse(event.title, event.content, event.start, event.end);
            } else {
                loadCourses();
            }
            updateLocalData2(event.title, true);
        }
    }

    /**
     * Adds mTotal to the matching course's count and flags it new; for example, a course at 3 with
     * mTotal 2 becomes 5. If no course has mId, a new flagged entry is inserted at the front.
     * courseList must be non-null, which the caller checks.
     */
    private void addOrUpdateCourse(String mId, String mName, int mTotal, int length) {
        // update
        boolean isUpdated = false;
        int len = courseList.infos.size();
        for (int i = 0; i < len; i++) {
            CourseInfoEntity course = courseList.infos.get(i);
            if (course.mId.equals(mId)) {
                course.mTotal += mTotal;
                course.isHasNew = true;
                isUpdated = true;
                break;
            }
        }
        // add
        if (!isUpdated) {
            CourseInfoEntity course = new CourseInfoEntity();
            course.mId = mId;
            course.mTotal = mTotal;
            course.isHasNew = true;
            course.mName = mName;
            // Index 0 puts the new course first in the grid.
            courseList.infos.add(0, course);
        }
        // refresh
        courseAdapter.setData(courseList.infos);
        courseAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the stored cuoti_course_list, a JSON array of objects with an id key, in step. add
     * appends the id only when absent, so ids never repeat; !add removes every entry with that id.
     * An empty store starts a new array, and storage is written only when the array changes. Parse
     * or storage errors are caught, printed and uploaded.
     */
    private void updateLocalData2(String id, boolean add) {
        String data = StorageFactory.getStorage().getString("cuoti_course_list", "");
        try {
            JSONArray array;
            if (TextUtils.isEmpty(data)) {
                array = new JSONArray();
            } else {
                array = JSON.parseArray(data);
            }

            int count = array.size();
            boolean isUpdated = false;
            for (int i = 0; i < count; i++) {
                JSONObject entity = array.getJSONObject(i);
                // The first match decides; for add it means the id is already stored and nothing
                // is written.
                if (id.equals(entity.getString("id"))) {
                    if (add) {
                        // do nothing
                    } else {
                        removeLocalCourse(id, array);
                    }
                    isUpdated = true;
                    break;
                }
            }
            if (add && !isUpdated) {
                JSONObject newEntity = new JSONObject();
                newEntity.put("id", id);
                array.add(newEntity);
                StorageFactory.getStorage().putString("cuoti_course_list", array.toString());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage(TAG + "-updateLocalData()", ex.getMessage());
        }
    }

    /**
     * Rebuilds the array without any entry whose id matches and overwrites the stored string; for
     * example, entries a, b, a with id a leave only b.
     */
    private void removeLocalCourse(String id, JSONArray array) {
        JSONArray target = new JSONArray();
        int len = array.size();
        JSONObject entity;
        for (int j = 0; j < len; j++) {
            entity = array.getJSONObject(j);
            if (id.equals(entity.getString("id"))) {
                // skip
            } else {
                target.add(entity);
            }
        }
        StorageFactory.getStorage().putString("cuoti_course_list", target.toString());
    }

    /**
     * The event's second string is the id of the course whose count drops by one.
     */
    public void onEventMainThread(DualStringEvent event) {
        if (isFragmentAlive()) {
            removeCuotiEntity(event.second);
        }
    }

    /**
     * Any login state change, including the one logout2 posts, reloads the course list.
     */
    public void onEventMainThread(LoginStateEvent loginStateEvent) {
        Logger2.log(TAG, "onEventMainThread, event:" + loginStateEvent);
        loadCourses();
    }

    /**
     * Lowers the matched course's count by one, clamped at zero, and removes the course once it
     * reaches zero: 3 becomes 2 and stays, while 1 becomes 0 and is removed. The adapter is
     * refreshed even when no course matched, and the empty view shows once no courses remain. Does
     * nothing for an empty id or before the first load.
     */
    public void removeCuotiEntity(String id) {
        //直接在客户端模拟出删除操作
        if (!TextUtils.isEmpty(id) && courseList != null) {
            boolean isFound = false;
            int size = courseList.infos.size();
            int foundIndex = 0;
            CourseInfoEntity infoEntity = null;
            for (int i = 0; i < size; i++) {
                infoEntity = courseList.infos.get(i);
                if (infoEntity.mId.equals(id)) {
                    isFound = true;
                    foundIndex = i;
                    break;
                }
            }
            if (isFound) {
                infoEntity.mTotal = infoEntity.mTotal - 1 > 0 ? infoEntity.mTotal - 1 : 0;
                if (infoEntity.mTotal <= 0) {
                    courseList.infos.remove(foundIndex);
                }
            }
            // refresh UI
            courseAdapter.setData(courseList.infos);
            if (courseList.infos.size() <= 0) {
                showEmpty();
            }
        }
    }

    private boolean isLoggedIn() {
        return SapiAccountManager.getInstance().isLogin();
    }

    private void logout2() {
        SapiAccountManager.getInstance().logout();
        EventBus.getDefault().post(new LoginStateEvent(getClass(), 3));
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @Override
    public void onClick(View view) {
        // Every click is ignored once the fragment is no longer alive, since each branch touches
        // views or starts activities.
        if (!isFragmentAlive()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_cuoti_takephoto:
                // The tap is counted in both statistics services before the network check, so
                // offline taps are counted too.
                StatisticsManager.getInstance().sendEvent("bd_statistics_cuoti_take_photo_click",
                        new Object[]{"act_id", NLogConstants.CUOTI_TAKE_PHOTO_ACT_ID});
                StatService.onEvent(getActivity(), "stat_cuoti_take_photo_click", getString(R.string.stat_cuoti_take_photo));
                // check network first
                if (!NetworkUtils.isNetworkAvailable(EducationApplication.getInstance())) {
                    showToast(getString(R.string.error_network_unavailable));
                    return;
                }
                // The dialog opens only when the response listed at least one course; once the
                // network is available the tip is hidden either way.
                if (courseList != null && courseList.courses.size() > 0) {
                    showCourseSelectDialog();
                }
                hideImportTip();
                break;
            case R.id.iv_photo_import_tip:
                hideImportTip();
                break;
            // A click on the ll_course_select view closes the selection dialog, if one was
            // created.
            case R.id.ll_course_select:
                if (courseSelectDialog != null) {
                    courseSelectDialog.dismiss();
                }
                break;
            case R.id.iv_cuoti_course_item_bg:
                // The tag holds the item's position in courseList.infos as text. Opening a course
                // drops its id from the stored list and clears its new flag before
                // CuotiListActivity starts with the entity.
                if (view.getTag() != null) {
                    int index = Integer.parseInt(String.valueOf(view.getTag()));
                    CourseInfoEntity courseInfoEntity = courseList.infos.get(index);
                    updateLocalData2(courseInfoEntity.mId, false);
                    courseAdapter.updateHasNew(courseInfoEntity.mId, false);
                    Intent intent = new Intent(this.getActivity(), CuotiListActivity.class);
                    intent.putExtra("CourseInfoEntity", courseInfoEntity);
                    startActivity(intent);
                }
                break;
            case R.id.view_cuoti_course_mask:
                // The mask's tag holds an index into courseList.courses.
                if (view.getTag() != null) {
                    int index = Integer.parseInt(String.valueOf(view.getTag()));
                    // Set before dismissing so the DismissRunnable posted by this touch's
                    // ACTION_UP skips its own dismiss.
                    ignoreDismiss = true;
                    courseSelectDialog.dismiss();
                    if (isFragmentAlive()) {
                        // open the camera once to check the permission
                        Camera camera = null;
                        boolean canUseCamera = true;
                        try {
                            // Camera.open throws when the camera cannot be obtained; the finally
                            // releases a camera that did open at once, so TakePhotoActivity can
                            // open it again.
                            camera = Camera.open();
                        } catch (Exception e) {
                            canUseCamera = false;
                        } finally {
                            if (camera != null) {
                                camera.release();
                            }
                        }
                        if (canUseCamera) {
                            // The camera screen receives the chosen course's id and name.
                            CourseEntity course = courseList.courses.get(index);
                            Intent intent = new Intent(getActivity(), TakePhotoActivity.class);
                            intent.putExtra("course_id", course.courseId);
                            intent.putExtra("course_name", course.courseName);
                            startActivity(intent);
                        } else {
                            showToast(getString(R.string.camera_no_permission));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reuses one EffectDialog across calls but inflates fresh content and a new
     * CourseSelectAdapter each time, filled from courseList.courses, so courseList must already be
     * loaded. Item views report clicks to this fragment's onClick, and a touch-up on the grid
     * schedules the delayed dismiss through TouchDismissListener.
     */
    private void showCourseSelectDialog() {
        if (courseSelectDialog == null) {
            courseSelectDialog = new EffectDialog(getActivity(), R.style.EffectDialogHasBg);
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View content = inflater.inflate(R.layout.layout_course_select, null);

        courseSelectDialog.setContentView(content);
        courseSelectDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        GridView gridView = (GridView) content.findViewById(R.id.gv_cuoti_course_select_gridview);
        CourseSelectAdapter adapter = new CourseSelectAdapter();
        adapter.setItemClickListener(this);
        gridView.setAdapter(adapter);
        adapter.setData(courseList.courses);
        gridView.setOnItemClickListener(new CourseItemClickListener(this));

        content.setOnClickListener(this);
        gridView.setOnTouchListener(new TouchDismissListener(this));

        courseSelectDialog.hideConfirmButton();
        courseSelectDialog.hideCancelButton();
        // No custom key handling is kept, and touches outside the window cancel the dialog.
        courseSelectDialog.setOnKeyListener(null);
        courseSelectDialog.setCanceledOnTouchOutside(true);
        courseSelectDialog.show();
    }

    /**
     * These status toggles only change visibility; CourseDataCallback and RetryClickListener call
     * them in the order each state needs.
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

    /**
     * 显示导入错题提示
     */
    private void showImportTip(){
        if(importTipView != null) {
            importTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏导入提示
     */
    private void hideImportTip(){
        // Also stops the pulse animation started in setUp; the stored flag is left unchanged, so
        // the next setUp pulses again while it is true.
        if(importTipView != null) {
            importTipView.setVisibility(View.GONE);
        }
        if(takePhotoButton != null){
            takePhotoButton.clearAnimation();
        }
    }

    private void refreshImportTip() {
        boolean showImportTip =
                StorageFactory.getStorage().getBoolean("need_show_import_photo_tips", true);
        if (showImportTip) {
            StorageFactory.getStorage().putBoolean("need_show_import_photo_tips", false);
            showImportTip();
        } else {
            hideImportTip();
        }
    }


}
