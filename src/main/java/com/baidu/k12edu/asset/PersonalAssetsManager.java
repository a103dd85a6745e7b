/*
 * Keeps one shared PersonalAssets copy of the user's wealth, counts and flags, loads it from the
 * server through PersonalAssetsHelper, and broadcasts changes as an ItemEvent on the default
 * EventBus. Each remote action wraps the caller's callback in its own callback class, which passes
 * the result on and, for some actions, then edits the shared assets and posts the event or calls
 * refresh for a full reload. refresh runs sync without logout, and SyncCallback replaces the whole
 * assets object on success. The login, collect and notify handlers only receive events after
 * loadAssets has registered this object, and unregister undoes that.
 */
package com.baidu.k12edu.asset;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.asset.model.PersonalAssets;
import com.baidu.k12edu.personal.asset.PersonalAssetsHelper;
import com.baidu.k12edu.event.ItemEvent;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.k12edu.event.NotifyEvent;
import com.baidu.k12edu.event.StringBoolEvent;

import de.greenrobot.event.EventBus;

public class PersonalAssetsManager {

    private static final String TAG = "PersonalAssetsManager";

    private static PersonalAssetsManager instance = null;

    private PersonalAssetsHelper remoteApi = null;
    /**
     * Package-private so the callback classes can edit it in place. SyncCallback and a type 3
     * login event replace the whole object, so a reference taken earlier from getAssets stops
     * reflecting later changes.
     */
    PersonalAssets assets = null;

    private PersonalAssetsManager() {
        this.remoteApi = new PersonalAssetsHelper();
        this.assets = new PersonalAssets();
    }

    public static PersonalAssetsManager getInstance() {
        if (instance == null) {
            synchronized (PersonalAssetsManager.class) {
                if (instance == null) {
                    instance = new PersonalAssetsManager();
                }
            }
        }

        return instance;
    }

    public PersonalAssets getAssets() {
        if (assets == null) {
            assets = new PersonalAssets();
        }
        return assets;
    }

    /**
     * Clears only the static reference. This object stays subscribed on EventBus until unregister
     * runs.
     */
    public void clearInstance() {
        instance = null;
    }

    /**
     * Subscribes to login, collect and date events. Guarded because EventBus rejects a second
     * registration of the same subscriber.
     */
    public void loadAssets() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Type 1 triggers a server reload. Type 3, which SyncCallback posts after logging out, resets
     * the assets to defaults without posting a change event.
     */
    public void onEventMainThread(LoginStateEvent event) {
        switch (event.mEventType) {
            case 1:
                refresh();
                break;
            case 3:
                assets = new PersonalAssets();
                break;
            default:
                break;
        }
    }

    /**
     * A true flag adds one to the collected question count and a false one removes one, stopping
     * at zero: 0 stays 0, 4 becomes 3.
     */
    public void onEventMainThread(StringBoolEvent event) {
        if (event != null) {
            if (event.flag) {
                assets.score.queNum += 1;
            } else {
                assets.score.queNum = (assets.score.queNum - 1) >= 0 ? (assets.score.queNum - 1) : 0;
            }
        }
        // Posted even when the event is null and nothing changed.
        postAssetsChanged();
    }

    public void onEventMainThread(NotifyEvent event) {
        refresh();
    }

    /**
     * Requests the user's info. With logoutOnFail set, a failure with code 1 logs the account out
     * in SyncCallback.
     */
    public void sync(boolean logoutOnFail) {
        remoteApi.getMyInfo(new SyncCallback(this, logoutOnFail));
    }

    public void refresh() {
        sync(false);
    }

    // 签到
    public void signIn(ResultCallback callback) {
        remoteApi.signIn(new SignInCallback(this, callback));
    }

    /**
     * Reports the hasSign flag, and false when either level of assets is null.
     */
    public boolean isSubscribed() {
        return assets != null && assets.assets != null ? assets.assets.hasSign : false;
    }

    public void exchangeCourse(String courseId, ResultCallback callback) {
        remoteApi.exchangeNote(courseId, new LoadCallback(this, callback));
    }

    public void buyCourse(String courseId, ResultCallback callback) {
        remoteApi.reduceNote(courseId, new LoadRefreshCallback(this, callback));
    }

    public void exchangeCourseWithCode(String courseId, String code, ResultCallback callback) {
        remoteApi.sendNoteToEmail(courseId, code, new SimpleRelayCallback(this, callback));
    }

    // 兑换头像框
    public void exchangeHead(ResultCallback mCallback) {
        remoteApi.exchangeHead(new ExchangeHeadCallback(this, mCallback));
    }

    public void buyCourseWithCode(String courseId, String code, ResultCallback callback) {
        remoteApi.exchangeSinglePaperNote(courseId, code, new ExchangeRefreshCallback(this, callback));
    }

    public void unlockCourse(String courseId, ResultCallback callback) {
        remoteApi.exchangeGift(courseId, new CourseRefreshCallback(this, callback));
    }

    // 第三个参数决定本地计数加一还是减一
    public void commitAction(String flag, String channelId, String paperId, ResultCallback callback) {
        // channelId goes first and flag second to collectWordKaoti. paperId is the value
        // ExchangeCountCallback compares with "0" to choose between increment and decrement.
        remoteApi.collectWordKaoti(channelId, flag, paperId, new ExchangeCountCallback(this, callback, paperId));
    }

    public void commitUnit(String paperId, String code, ResultCallback callback) {
        // Sends a fixed "0" as the second argument. The result only reaches the caller, with no
        // local update.
        remoteApi.collectWordKaoti(paperId, "0", code, new ForwardCallback(this, callback));
    }

    public void buyVoucher(String paperId, String channel, String uid, ResultCallback callback) {
        remoteApi.collectWordKaoti(paperId, channel, uid, new RelayCallback(this, callback));
    }

    // 兑换高频
    public void exchangeHighFreqWord(ResultCallback callback) {
        remoteApi.exchangeHighFreqWord(new ExchangeHighFreqWordCallback(this, callback));
    }

    // 分享得财富
    public void shareForWealth(ResultCallback callback) {
        remoteApi.shareForWealth(new ShareForWealthCallback(this, callback));
    }

    // 发送资产变化事件
    final void postAssetsChanged() {
        // Nothing is posted when assets is null. The event carries the current assets object.
        if (assets != null) {
            EventBus.getDefault().post(new ItemEvent(getClass(), assets));
        }
    }

    /**
     * Writes startLevel into wl, bonus into provinceId and total into gkYear, and posts no change
     * event.
     */
    public void setProgress(int startLevel, int bonus, int total) {
        assets.level.wl = startLevel;
        assets.level.provinceId = bonus;
        assets.level.gkYear = total;
    }
}
