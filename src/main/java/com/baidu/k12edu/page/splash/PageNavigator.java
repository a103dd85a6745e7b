/*
 * Maps string page routes and bottom-tab names to activities started from the given Context.
 * jumpToPage requires a login for the collection, new-word and note pages; without one it logs out
 * and opens the login screen. Several recognised routes start nothing. navigateToTab always starts
 * MainActivity, with the caller's source and a string tab index as extras.
 */
package com.baidu.k12edu.page.splash;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.main.MainActivity;
import com.baidu.k12edu.main.personal.data.PersonalManager;
import com.baidu.k12edu.page.collect.MySubjectActivity;
import com.baidu.k12edu.page.collect.NewWordActivity;
import com.baidu.k12edu.page.note.NewMyNoteListActivity;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.zuowen.ui.circle.CircleDetailActivity;

public class PageNavigator {

    private final Context context;
    /**
     * Supplies the login state; each navigator creates its own instance.
     */
    private PersonalManager loginChecker = new PersonalManager();

    public PageNavigator(Context context) {
        this.context = context;
    }

    /**
     * Ends the current account session, then starts LoginActivity from the stored context.
     */
    private void logoutAndLogin() {
        SapiAccountManager.getInstance().logout();
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    private boolean isLoggedIn() {
        return loginChecker.isLogin();
    }

    /**
     * 界面路由
     *
     * @param pageRoute 页面标识
     */
    public void jumpToPage(String pageRoute) {
        // A switch on a String calls hashCode on it, so a null route throws NullPointerException.
        // An unrecognised route reaches default and does nothing.
        switch (pageRoute) {
            // These two routes are accepted but start nothing.
            case "CheckInPage":
                break;
            case "ShopList":
                break;
            case "QuestionCollectionPage":
                if (isLoggedIn()) {
                    // 题目收藏
                    StorageFactory.getStorage().putBoolean("is_show_subject_dot", false);
                    Intent intent = new Intent(context, MySubjectActivity.class);
                    context.startActivity(intent);
                } else {
                    logoutAndLogin();
                }
                break;
            case "NewWordPage":
                if (isLoggedIn()) {
                    // 生词本
                    Intent wordIntent = new Intent(context, NewWordActivity.class);
                    context.startActivity(wordIntent);
                } else {
                    logoutAndLogin();
                }
                break;
            // This page opens without a login check. A click statistic with no extra JSON is sent
            // first.
            case "CommunicationCircle":
                // 学友圈
                StatisticsUtils.onEventWithJson("myinfo_circleClickNum", NLogConstants.param3168, (JSONObject) null);
                Intent circleIntent = new Intent(context, CircleDetailActivity.class);
                context.startActivity(circleIntent);
                break;
            case "ZhuangyuanNoteList":
                if (isLoggedIn()) {
                    // 学霸笔记
                    Intent noteIntent = new Intent(context, NewMyNoteListActivity.class);
                    context.startActivity(noteIntent);
                } else {
                    logoutAndLogin();
                }
                break;
            // Like the first two cases, these four routes start nothing.
            case "QuestionLibrary":
                break;
            case "SpecialColumnList":
                break;
            case "SpecialColumnDetail":
                break;
            case "ShuaTiRankPage":
                break;
            default:
                break;
        }
    }

    /**
     * 底部栏跳转
     *
     * @param positionName 底部栏名称
     * @param from 来源
     */
    public void navigateToTab(String positionName, String from) {
        // Example: positionName "oto" with from "splash" starts MainActivity with the extras
        // from="splash" and tab_position="2".
        Intent intent = new Intent(context, MainActivity.class);
        String position = null;
        // Tab positions are sent as strings; "personal" is the main screen's TAB_PERSONAL_INDEX.
        // An unknown name sends a null tab_position, and a null name throws.
        switch (positionName) {
            case "point":
                //知识点
                position = "0";
                break;
            case "examination":
                //模拟真题
                position = "1";
                break;
            case "oto":
                //在线老师
                position = "2";
                break;
            case "cuoti":
                //错题
                position = "3";
                break;
            case "personal":
                //个人中心
                position = String.valueOf(MainActivity.TAB_PERSONAL_INDEX);
                break;
            default:
                break;
        }
        // from is passed through unchanged and may be null.
        intent.putExtra("from", from);
        intent.putExtra("tab_position", position);
        context.startActivity(intent);
    }
}
