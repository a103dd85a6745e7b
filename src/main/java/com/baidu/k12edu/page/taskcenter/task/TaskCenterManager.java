/*
 * Singleton that keeps the current task list and drives task progress. getDataFromServer fetches
 * the list over volley, and DataLoadCallback stores it in taskList. submitTaskProgress grants a
 * reward locally on that list and sends signed progress, and TaskSubmitCallback then adjusts
 * wealth, shows the toast and notifies the caller. After register, a ResourceEvent triggers a
 * submit followed by an asset refresh, and a LoginStateEvent reloads the list and then submits the
 * LOGIN task; the callbacks write taskList and showReward as replies arrive.
 */
package com.baidu.k12edu.page.taskcenter.task;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.android.volley.Request;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.config.common.entity.AccountSession;
import com.baidu.k12edu.base.dao.account.SapiAccountHelper;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.base.dao.retrofit.RetrofitNetworkDao;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.event.ResourceEvent;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;
import com.baidu.k12edu.utils.RsaParams;
import com.baidu.k12edu.widget.toast.FullScreenToast;
import com.baidu.sapi2.SapiAccountManager;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 任务中心管理项
 */
public class TaskCenterManager extends CommonParams {
    private static final String TAG = "TaskCenterManager";

    // 用于数据缓存
    private SapiAccountHelper dataCache;
    // 任务列表数据源
    public TaskListEntity taskList;

    /**
     * Used only by getDataFromRetrofit, which getDataFromServer does not call.
     */
    private RetrofitNetworkDao mapClient;

    private NetworkDao volleyClient;

    // 答题任务奖励提示的文案选择
    boolean showReward;

    // 单例模式,持有唯一的对象
    private static TaskCenterManager instance = null;

    /**
     * @return 持有唯一对象的单例
     */
    public static TaskCenterManager getInstance() {
        // Created lazily; the second null check under the class lock keeps two threads from both
        // constructing a manager.
        if (instance == null) {
            synchronized (TaskCenterManager.class) {
                if (instance == null) {
                    instance = new TaskCenterManager();
                }
            }
        }
        return instance;
    }

    /**
     * 构造器
     */
    private TaskCenterManager() {
        dataCache = new SapiAccountHelper();
        // Starts non-null so callers can read taskList before the first fetch; its data stays null
        // until a reply is parsed, which submitTaskProgress and isTaskCompleted check.
        taskList = new TaskListEntity();

        showReward = true;

        mapClient = new RetrofitNetworkDao();
        volleyClient = new NetworkDao();
    }

    /**
     * 本地有缓存数据
     */
    public boolean isDataCached() {
        // Reports the account helper's login state, not whether taskList holds fetched data.
        return dataCache.isLoggedIn();
    }

    /**
     * event bus取消注册
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * eventbus 注册，已注册时不重复注册
     */
    public void register() {
        // Events only arrive after this; the isRegistered check makes repeated calls subscribe
        // only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 收到任务进度事件时提交进度
     *
     * @param event 任务进度信息
     */
    public void onEventMainThread(ResourceEvent event) {
        // 完成对应的任务
        this.submitTaskProgress(event.resource, event.index, event.enabled, new RefreshTaskCallback(this));
    }

    /**
     * Goes through getInstance rather than this, so after resetInstance the fetch runs on the new
     * manager while LoginTaskCallback still submits through this one.
     */
    public void onEventMainThread(LoginStateEvent event) {
        TaskCenterManager.getInstance().getDataFromServer(new LoginTaskCallback(this));
    }

    /**
     * 重置instance
     */
    public void resetInstance() {
        // Only the static field is cleared. The next getInstance builds a new manager with an
        // empty task list, and this object stays subscribed to EventBus until unregister is
        // called on it.
        instance = null;
    }

    /**
     * 获取任务列表数据
     *
     * @param callback 回调借口
     */
    public void getDataFromServer(ResultCallback callback) {
        boolean useRetrofit = false;
        AccountSession commonConfig = AccountSession.getCommonConfigEntity();
        if (null != commonConfig) {
            useRetrofit = commonConfig.isNetworkWork;
        }
        // 读取的开关不参与判断，始终走volley请求
        getDataFromVolley(callback);
    }

    /**
     * 使用volley方式请求任务数据
     */
    public void getDataFromVolley(ResultCallback callback) {
        // Signs the text action:tasks into the params; the URL is TASK_URL followed by
        // params.toString(), and the request has no body.
        RequestParams params = buildRequestParams(true, true);
        params.put("action", "tasks");
        String plainText = "action:tasks";
        RsaParams.addEncryptParams(params, plainText, 2);
        // 拼接所有的参数
        String url = UrlConstants.TASK_URL + params.toString();
        volleyClient.enqueueJsonWithPriority(TAG, false, url, null, Request.Priority.NORMAL
                , new DataLoadCallback(this, callback));
    }

    /**
     * 使用retrofit方式请求任务数据
     */
    public void getDataFromRetrofit(ResultCallback callback) {
        // Same signed parameters as the volley path, but sent as a map to requestJsonWithParams
        // instead of being appended to the URL.
        Map<String, String> params = buildRequestParamMap(true, true);
        params.put("action", "tasks");
        String plainText = "action:tasks";
        RsaParams.putEncryptParams(params, plainText, 2);
        String url = UrlConstants.TASK_URL;
        mapClient.requestJsonWithParams(false, url, params, new RetrofitDataLoadCallback(this, callback));
    }

    /**
     * 完成任务后增加弹窗提示
     *
     * @param resource        任务枚举
     * @param points          获得的财富值
     * @param showWealthToast 答题任务时决定展示的标题文案
     */
    final void showRewardToast(TaskListEntity.RESOURCE resource, int points, boolean showWealthToast) {
        // The span below colours the last digits plus one character: for points 20 the text 财富值
        // +20 has 7 characters, so characters 4 to 7, the +20 part, are coloured.
        SpannableStringBuilder builder = new SpannableStringBuilder("财富值 +" + points);
        String title = "";
        // INFO, CHECK, NOTE, MEIWEN, KAOTI and CIRCLE keep this icon; the other named tasks switch
        // to wealth_suc_up, and any unlisted value keeps it with an empty title.
        int icon = R.drawable.share_suc_up;

        switch (resource) {
            case SHARE:
                title = "完成分享试题任务";
                icon = R.drawable.wealth_suc_up;
                break;
            case INFO:
                title = "完成完善个人信息任务";
                break;
            case INVITE:
                title = "完成邀请好友任务";
                icon = R.drawable.wealth_suc_up;
                break;
            case CHECK:
                title = "完成每日签到任务";
                break;
            case NOTE:
                title = "完成查看状元笔记任务";
                break;
            case MEIWEN:
                title = "完成查看每日美文任务";
                break;
            case KAOTI:
                // Here showWealthToast carries manager.showReward from TaskSubmitCallback: false
                // with 3 points gives 答对3道试题.
                title = showWealthToast ? "完成每日答题任务" : ("答对" + points + "道试题");
                break;
            case CIRCLE:
                title = "完成逛逛交流圈任务";
                break;
            case LOGIN:
                title = "完成首次登录任务";
                icon = R.drawable.wealth_suc_up;
                break;
            case REMARK:
                title = "完成评价高考APP任务";
                icon = R.drawable.wealth_suc_up;
                break;
            case INVITE_SUC:
                title = "完成成功邀请1个好友任务";
                icon = R.drawable.wealth_suc_up;
                break;
            default:
                break;
        }

        builder.setSpan(new ForegroundColorSpan(EducationApplication.getInstance().getResources().getColor(R.color.color_fffc786a)), builder.length() - (String.valueOf(points).length() + 1), builder.length(), 33);
        FullScreenToast.create(EducationApplication.getInstance(), 1).setTitleText(title).withGravity(119).setTipSpannable(builder).setLogoResource(icon).show();

    }

    /**
     * 判断是否完成任务
     *
     * @param resource 任务ID
     * @return boolean 是否完成
     */
    public boolean isTaskCompleted(TaskListEntity.RESOURCE resource) {
        if (this.taskList != null
                && this.taskList.data != null) {
            // 每日任务和新手任务含有不同的对象
            TaskListEntity.ResponseStatus.DailyTask dailyTask = this.taskList.data.findDailyTask(resource);
            // A daily entry takes precedence, so the novice list is searched only when no daily
            // task matches; completion requires currentCount to equal maxCount exactly.
            if (dailyTask != null) {
                // 任务完成
                return dailyTask.maxCount == dailyTask.currentCount ;
            }

            TaskListEntity.ResponseStatus.NoviceTask noviceTask = this.taskList.data.findNoviceTask(resource);
            if (noviceTask != null) {
                // 任务完成
                return noviceTask.maxCount == noviceTask.currentCount ;
            }
        }

        return false;
    }

    /**
     * 完成任务
     *
     * @param resource
     * @param progress
     */
    public void submitTaskProgress(TaskListEntity.RESOURCE resource
            , int progress, boolean showWealthToast, ResultCallback callback) {
        // 没有登录的情况，不进行任务累加
        if (!SapiAccountManager.getInstance().isLogin() || this.taskList.data == null) {
            // Returns without calling the callback, so a logged-out user or an unloaded list
            // produces no notification at all.
            return;
        }
        // 用于上报的任务id
        int taskId = resource.getmTId();

        // 领取更新
        int points = this.taskList.data.grantReward(resource, progress);
        // A grant of zero or less sends nothing to the server and reports success with code 0 and
        // the text 任务完成, so RefreshTaskCallback still refreshes assets.
        if (points <= 0) {
            if (callback != null) callback.onSuccess(0, "任务完成");
            return;
        }

        // Reset on each granted submit; for KAOTI it turns false while the daily counter is still
        // below its maximum after grantReward, which makes the toast name the answered count
        // instead of the finished daily task.
        showReward = true;
        if (resource == TaskListEntity.RESOURCE.KAOTI) {
            TaskListEntity.ResponseStatus.DailyTask dailyTask = this.taskList.data.findDailyTask(TaskListEntity.RESOURCE.KAOTI);
            if (dailyTask.maxCount > dailyTask.currentCount) {
                showReward = false;
            }
        }

        // 提交到服务器
        // 请求的参数
        RequestParams params = buildRequestParams(true, true);
        // 签名
        String plainText = "action:submit,id:" + taskId;
        // For task id 5 and progress 1 the signed text is action:submit,id:5,progress:1; the same
        // three values are then sent as plain parameters.
        String signedText = plainText + ",progress:" + progress;
        RsaParams.addEncryptParams(params, signedText, 2);
        params.put("action", "submit");
        params.put("id", String.valueOf(taskId));
        params.put("progress", String.valueOf(progress));

        // 拼接所有的参数
        String url = UrlConstants.TASK_URL + params.toString();
        volleyClient.enqueueJsonWithPriority(TAG, false, url, null, Request.Priority.NORMAL
                , new TaskSubmitCallback(this, points, showWealthToast, resource, callback));
    }

}
