package com.baidu.k12edu.user;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.asset.model.AssetsInfo;
import com.baidu.k12edu.asset.model.PersonalAssets;
import com.baidu.k12edu.event.ItemEvent;
import com.baidu.k12edu.event.UserInfoEvent;
import com.baidu.k12edu.user.model.SignInfo;
import com.baidu.k12edu.user.model.UserInfo;

import de.greenrobot.event.EventBus;

/**
 * 用户信息：签到与积分。积分是个人资产的财富值，签到走 PersonalAssetsManager；资产每次变化
 * （ItemEvent）都以新的用户信息发出 UserInfoEvent。
 */
public class UserInfoManager {

    private static UserInfoManager instance;

    private UserInfoManager() {
        EventBus.getDefault().register(this);
    }

    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    /** The user's info from the assets last fetched (defaults before any fetch). */
    public UserInfo getCachedUserInfo() {
        return toUserInfo(PersonalAssetsManager.getInstance().getAssets());
    }

    /** 签到; the assets (and so the user's info) change after the callback has been told. */
    public void signIn(ResultCallback callback) {
        PersonalAssetsManager.getInstance().signIn(callback);
    }

    public void onEventMainThread(ItemEvent event) {
        EventBus.getDefault().post(new UserInfoEvent(getClass(), toUserInfo(event.item)));
    }

    static UserInfo toUserInfo(PersonalAssets personalAssets) {
        AssetsInfo assets = personalAssets.assets;
        UserInfo info = new UserInfo();
        info.signInfo = new SignInfo();
        info.signInfo.score = assets.totalWealth;
        info.signInfo.signed = assets.hasSign;
        // 今天得过分：签到或分享
        info.signInfo.scoredToday = assets.hasSign || assets.hasShare;
        return info;
    }
}
