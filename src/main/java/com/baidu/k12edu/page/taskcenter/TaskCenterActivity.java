/*
 * Shows the reward-task center as an expandable list, with a header for the user's wealth or a
 * login placeholder and a footer banner. initViews registers on the event bus, builds the views
 * and starts a load; TaskLoadCallback stores the result in taskList and binds the adapter. Login
 * and item events reload the list, resource events submit task progress, and a return from the app
 * store posts a rating event. The bus registration made in initViews is undone in onDestroy.
 */
package com.baidu.k12edu.page.taskcenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.jump.JumpExecutor;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.image.ImageLoadHelper;
import com.baidu.k12edu.event.ItemEvent;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.event.ResourceEvent;
import com.baidu.k12edu.plugin.ArticleNavigator;
import com.baidu.k12edu.main.personal.CheckInActivity;
import com.baidu.k12edu.main.point.entity.PointLinks;
import com.baidu.k12edu.page.invite.InviteActivity;
import com.baidu.k12edu.page.meiwen.MeiwenActivity;
import com.baidu.k12edu.page.note.NewNoteListActivity;
import com.baidu.k12edu.page.personal.gaokaoinfo.GaokaoInfoEditActivity;
import com.baidu.k12edu.page.setting.SettingActivity;
import com.baidu.k12edu.page.signin.SignInActivity;
import com.baidu.k12edu.page.taskcenter.adapter.TaskListAdapter;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;
import com.baidu.k12edu.page.taskcenter.task.TaskCenterManager;
import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.k12edu.widget.toast.MessageToast;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 类描述: 任务完成中心Activity
 * 功能详细描述: 任务完成中心Activity
 */
public class TaskCenterActivity extends EducationActivity implements View.OnClickListener {

    private static final String TAG = "TaskCenterActivity";
    private View loadingView;
    protected View emptyView;
    private View headerView;
    private View footerView;
    ExpandableListView listView;
    TaskListAdapter adapter;
    /**
     * The last task list loaded. It stays null until the first successful load, and refreshHeader
     * reads it for the wealth numbers.
     */
    TaskListEntity taskList;
    /**
     * Set after the app store page is launched for the rating task. onResume consumes it exactly
     * once.
     */
    private boolean awaitingMarketReturn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_taskcenter;
    }

    private void logListView(){
        StatisticsUtils.onEvent("TaskCenterActivityPv", "任务列表展示次数", NLogConstants.TASK_CENTER_PV);
    }

    /**
     * Sends the clicked URL as the memo of the statistics event. Exceptions are printed and
     * swallowed so logging never interrupts the click.
     */
    void logBannerClick(String url){
        try {
            JSONObject data = new JSONObject();
            data.put("ctj_common_param_1", url);
            StatisticsUtils.onEventWithMemo("TaskCenter_banner_click_pv", "任务列表banner点击次数",
                    NLogConstants.TASK_CENTER_BANNER_CLICK, data);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        logListView();
        EventBus.getDefault().register(this);

        TextView title = (TextView) findViewById(R.id.tv_titlebar_title);
        title.setText(getString(R.string.select_user_daily_task));
        title.setOnClickListener(this);
        findViewById(R.id.iv_titlebar_back).setOnClickListener(this);
        this.loadingView = findViewById(R.id.rl_loadingview);
        this.emptyView = findViewById(R.id.rl_empty_view);
        this.emptyView.setOnClickListener(this);
        listView = (ExpandableListView) findViewById(R.id.el_list_taskcenter);
        adapter = new TaskListAdapter(this);
        // Adds the header and footer before setAdapter. Older platform versions of ListView reject
        // addHeaderView after an adapter is set. Later refreshes find the views already created
        // and do not add them again.
        refreshHeader();
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new TaskGroupClickListener(this));
        // The loading view stays visible until TaskLoadCallback hides it on success or failure.
        showLoading();
        loadTaskList();
    }

    /**
     * Delivered on the main thread by the event bus method-name convention. Reloading lets the
     * header switch between the login placeholder and the wealth figures.
     */
    public void onEventMainThread(LoginStateEvent loginStateEvent) {
        loadTaskList();
    }

    /**
     * Submits progress for the reported task unless the main screen's TaskCenterManager listens
     * and submits it itself. RefreshCallback reloads the list only if the submission succeeds.
     */
    public void onEventMainThread(ResourceEvent event) {
        if (!EventBus.getDefault().isRegistered(TaskCenterManager.getInstance())) {
            TaskCenterManager.getInstance().submitTaskProgress(event.resource, event.index, true, new RefreshCallback(this));
        }
    }

    /**
     * The manager's submissions refresh the user's assets: the list is loaded again with the new
     * progress and wealth.
     */
    public void onEventMainThread(ItemEvent event) {
        loadTaskList();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (awaitingMarketReturn) {
            // Reports one unit of the rating task as soon as the user comes back from the store.
            // The flag is then cleared so later resumes do not report again.
            EventBus.getDefault().post(new ResourceEvent(this.getClass(), TaskListEntity.RESOURCE.REMARK, 1, true));
            awaitingMarketReturn = false;
        }
    }


    /**
     * Maps the clicked task id to its resource and opens the page for that task. Most branches try
     * the jump builder first, and if it throws they upload the message and start the same target
     * with a plain Intent.
     */
    void handleTaskClick(int taskId) {
        TaskListEntity.RESOURCE task = TaskListEntity.RESOURCE.getTask(taskId);
        switch (task) {
            case LOGIN:
                jumpToLogin();
                break;
            case CHECK:
                if (isLoggedIn()) {
                    // A logged-in user sees one of two pages depending on subscription state:
                    // check-in for non-subscribers and the daily reward page for subscribers. In
                    // the fallback, each page's URL goes in the "url" extra.
                    if (!PersonalAssetsManager.getInstance().isSubscribed()) {
                        try {
                            JumpExecutor.newBuilder(this)
                                    .setTargetClass(CheckInActivity.class)
                                    .setEmbeddedUrl(UrlConstants.NEW_CHECK_IN_URL)
                                    .launch();
                        } catch (Exception e) {
                            ExceptionUploader.getInstance().uploadDetailMessage("TaskCenterActivity-Uniform-jump", e.getMessage());
                            Intent intent = new Intent(this, CheckInActivity.class);
                            intent.putExtra("url", UrlConstants.NEW_CHECK_IN_URL);
                            startActivity(intent);
                        }
                    } else {
                        try {
                            JumpExecutor.newBuilder(this)
                                    .setTargetClass(SignInActivity.class)
                                    .setEmbeddedUrl(UrlConstants.DAILY_REWARD_URL)
                                    .launch();
                        } catch (Exception e) {
                            ExceptionUploader.getInstance().uploadDetailMessage("TaskCenterActivity-Uniform-jump", e.getMessage());
                            Intent intent = new Intent(this, SignInActivity.class);
                            intent.putExtra("url", UrlConstants.DAILY_REWARD_URL);
                            startActivity(intent);
                        }
                    }
                } else {
                    jumpToLogin();
                }
                break;
            case INVITE:
                if (isLoggedIn()) {
                    try {
                        JumpExecutor.newBuilder(this)
                                .setTargetClass(InviteActivity.class)
                                .launch();
                    } catch (Exception e) {
                        ExceptionUploader.getInstance().uploadDetailMessage("TaskCenterActivity-Uniform-jump", e.getMessage());
                        startActivity(new Intent(this, InviteActivity.class));
                    }
                } else {
                    jumpToLogin();
                }
                break;
            case INVITE_SUC:
                if (isLoggedIn()) {
                    try {
                        JumpExecutor.newBuilder(this)
                                .setTargetClass(InviteActivity.class)
                                .launch();
                    } catch (Exception e) {
                        ExceptionUploader.getInstance().uploadDetailMessage("TaskCenterActivity-Uniform-jump", e.getMessage());
                        startActivity(new Intent(this, InviteActivity.class));
                    }
                } else {
                    jumpToLogin();
                }
                break;
            case NOTE:
                try {
                    JumpExecutor.newBuilder(this)
                            .setTargetClass(NewNoteListActivity.class)
                            .launch();
                } catch (Exception e) {
                    ExceptionUploader.getInstance().uploadDetailMessage("TaskCenterActivity-Uniform-jump", e.getMessage());
                    startActivity(new Intent(this, NewNoteListActivity.class));
                }
                break;
            case MEIWEN:
                new ArticleNavigator().openMeiwen(this);
                break;
            case CIRCLE:
                try{
                    MessageToast.showMessage(
                            SettingActivity.getCurrentActivity(),
                            "圈子在维护中！！",
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e){
                    ExceptionUploader.getInstance().uploadDetailMessage("TaskCenterActivity-Uniform-jump from CIRCLE", e.getMessage());
                    e.printStackTrace();
                }
                break;
            // These two tasks do nothing here for a logged-in user; they only send a logged-out
            // user to login.
            case KAOTI:
            case SHARE:
                if (!isLoggedIn()) {
                    jumpToLogin();
                }
                break;
            case REMARK:
                // The outer try also catches a failing fallback, such as no app able to handle the
                // market URI, and shows a "no app store installed" toast instead.
                try {
                    String marketAppUrl = "market://details?id=" + getPackageName();
                    Logger2.log(TAG, "onScoreUsClick, marketAppUrl:" + marketAppUrl);
                    try {
                        JumpExecutor.newBuilder(this)
                                .setOutsideUrl(marketAppUrl)
                                .setAction(Intent.ACTION_VIEW)
                                .launch();
                    } catch (Exception e) {
                        ExceptionUploader.getInstance().uploadDetailMessage("TaskCenterActivity-Uniform-jump", e.getMessage());
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketAppUrl)));
                    }
                    // Reached only if one of the launches returned without throwing, so onResume
                    // reports the rating only after the store was actually opened.
                    awaitingMarketReturn = true;
                } catch (Exception e) {
                    Logger2.log(TAG, e.getMessage());
                    try {
                        showToast(getString(R.string.not_install_app_store));
                    } catch (Exception e1) {
                        Logger2.log(TAG, "WTF, crash ge mao xian a!!!");
                    }
                }
                break;
            case INFO:
                if (isLoggedIn()) {
                    try {
                        JumpExecutor.newBuilder(this)
                                .setTargetClass(GaokaoInfoEditActivity.class)
                                .launch();
                    } catch (Exception e) {
                        ExceptionUploader.getInstance().uploadDetailMessage("TaskCenterActivity-Uniform-jump", e.getMessage());
                        startActivity(new Intent(this, GaokaoInfoEditActivity.class));
                    }
                } else {
                    jumpToLogin();
                }
                break;
        }
    }

    /**
     * Logs out the current account session before opening the login screen, so each login starts
     * from a cleared account state.
     */
    private void jumpToLogin() {
        SapiAccountManager.getInstance().logout();
        try {
            JumpExecutor.newBuilder(this)
                    .setTargetClass(LoginActivity.class)
                    .launch();
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("TaskCenterActivity-Uniform-jump", e.getMessage());
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    private void jumpToMeiwen() {
        try {
            JumpExecutor.newBuilder(this)
                    .setTargetClass(MeiwenActivity.class)
                    .launch();
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("TaskCenterActivity-Uniform-jump", e.getMessage());
            startActivity(new Intent(this, MeiwenActivity.class));
        }
    }


    /**
     * Treats cached task data held by the manager as the logged-in state, rather than asking the
     * account manager.
     */
    private boolean isLoggedIn() {
        return TaskCenterManager.getInstance().isDataCached();
    }

    @Override
    public void onClick(View v) {
        // Both the back arrow and the title close the screen.
        switch (v.getId()) {
            case R.id.iv_titlebar_back:
            case R.id.tv_titlebar_title:
                finish();
                break;
            // Tapping the empty view retries the load and shows the loading view again.
            case R.id.rl_empty_view:
                showLoading();
                loadTaskList();
                break;
            // The header placeholder records a statistics click and opens login only when the user
            // is not logged in.
            case R.id.ic_taskcenter_nologin:
                StatisticsUtils.onEvent("TaskCenter_top_image_click_pv", "任务列表顶部占位图点击次数",
                        NLogConstants.TASK_CENTER_TOP_IMAGE_CLICK);
                if (!isLoggedIn()) {
                    jumpToLogin();
                }
                break;
        }
    }

    public void loadTaskList() {
        TaskCenterManager.getInstance().getDataFromServer(new TaskLoadCallback(this));
    }


    /**
     * Updates the single shared header to match the login state and reloads the footer banner. The
     * header is inflated once, and each branch toggles its two child views.
     */
    public void refreshHeader() {
        if (isLoggedIn()) {
            if (headerView == null) {
                headerView = LayoutInflater.from(this).inflate(R.layout.layout_taskcenter_header, null);
                listView.addHeaderView(headerView);
            }
            headerView.findViewById(R.id.ic_taskcenter_nologin).setVisibility(View.GONE);
            headerView.findViewById(R.id.rl_taskcenter_header).setVisibility(View.VISIBLE);
            // Before the first successful load, or when the response has no data, the wealth
            // fields keep their layout defaults.
            if (taskList != null && taskList.data != null) {
                TextView tvWealth = (TextView) headerView.findViewById(R.id.tv_taskcenter_wealth);
                TextView tvGet = (TextView) headerView.findViewById(R.id.tv_taskcenter_get);
                TextView tvTotal = (TextView) headerView.findViewById(R.id.tv_taskcenter_total);
                tvWealth.setText(String.valueOf(taskList.data.myWealth));
                tvGet.setText(String.valueOf(taskList.data.wealthHasGetOnToday));
                tvTotal.setText(String.valueOf(taskList.data.wealthCanGetOnToday));
            }
        } else {
            if (headerView == null) {
                headerView = LayoutInflater.from(this).inflate(R.layout.layout_taskcenter_header, null);
                listView.addHeaderView(headerView);
            }
            headerView.findViewById(R.id.ic_taskcenter_nologin).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.ic_taskcenter_nologin).setOnClickListener(this);
            headerView.findViewById(R.id.rl_taskcenter_header).setVisibility(View.GONE);
        }
        if (footerView == null) {
            footerView = LayoutInflater.from(this).inflate(R.layout.layout_taskcenter_footer, null);
            listView.addFooterView(footerView);
        }
        ImageView bannerView = (ImageView) footerView.findViewById(R.id.iv_taskcenter_banner);
        // Runs on every refresh, so each load may show a different random banner.
        loadBanner(bannerView);
    }

    /**
     * The null checks cover calls made before initViews has found the views.
     */
    public void hideLoading() {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
    }

    public void showLoading() {
        if (loadingView != null)
            loadingView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        if (this.emptyView != null)
            this.emptyView.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        if (this.emptyView != null)
            this.emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Picks one cached banner at random and loads its image asynchronously; BannerImageCallback
     * decides visibility and clicks. With three items the index is 0, 1 or 2. With no items the
     * banner view is left untouched.
     */
    private void loadBanner(final ImageView bannerView) {
        final List<PointLinks> items = getBannerItems();
        if (items != null && items.size() > 0) {
            Random random = new Random();
            int randomindex = random.nextInt(items.size());
            if (randomindex < items.size()) {
                final PointLinks pointLink = items.get(randomindex);
                ImageLoadHelper.getInstance().loadImage(pointLink.content, 0, 0, new BannerImageCallback(this, bannerView, pointLink));
            }
        }
    }

    /**
     * Builds banner entries from the cached JSON at data.form_data.list. Each entry takes name as
     * the title, click_url as the URL, and an image URL chosen by screen width. It returns null
     * for an empty cache, an empty list or any parse error.
     */
    private List<PointLinks> getBannerItems() {
        String jsonFromCache = StorageFactory.getStorage().getString(PreferenceKeys.BANNER_CACHE, "");
        if (!TextUtils.isEmpty(jsonFromCache)) {
            try {
                JSONObject responseJson = JSON.parseObject(jsonFromCache);
                JSONObject dataJson = responseJson.getJSONObject("data");
                JSONObject listJson = dataJson.getJSONObject("form_data");
                JSONArray jsonArray = listJson.getJSONArray("list");
                int size = jsonArray.size();
                if (size == 0) {
                    return null;
                }
                List<PointLinks> items = new ArrayList<>(size);
                int screenweight = ScreenUtils.getScreenWidth(EducationApplication.getInstance());
                // A 1080-pixel-wide screen gets the 720x200 image, and a 480-pixel screen gets the
                // 540x150 one.
                boolean isHighWeight = screenweight >= 720;
                PointLinks pointLink;
                for (int i = 0; i < size; i++) {
                    pointLink = new PointLinks();
                    JSONObject json = jsonArray.getJSONObject(i);
                    pointLink.title = json.getString("name");
                    pointLink.url = json.getString("click_url");
                    if (isHighWeight) {
                        pointLink.content = json.getString("img_url_720_200");
                    } else {
                        pointLink.content = json.getString("img_url_540_150");
                    }
                    items.add(pointLink);
                }
                return items;
            } catch (Exception e) {
                // A missing key surfaces here as an exception; it is uploaded and the method falls
                // through to return null.
                ExceptionUploader.getInstance().uploadDetailMessage("TaskCenterActivity-getBannerData()", e.getMessage());
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration in initViews so the
        // bus stops delivering events to this finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
