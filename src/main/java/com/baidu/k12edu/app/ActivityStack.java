/*
 * Tracks open activities in a static list, most recent last. It reports each page switch to
 * statistics before the new activity is added. addActivity logs and then appends, popActivity
 * removes, and getTopActivity reads the last entry. getCurrentPages walks the top activity's
 * visible fragment and that fragment's visible child. After release, getInstance builds a fresh
 * instance and list.
 */
package com.baidu.k12edu.app;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private static final String TAG = "ActivityManager";
    /**
     * Static fields initialize in textual order, so this constructor runs while activities is
     * still null. The line below then replaces the list again.
     */
    private static ActivityStack instance = new ActivityStack();
    private static List<Activity> activities = new ArrayList<>();

    private ActivityStack(){
        // This check is what keeps the class initializer from throwing, since activities is null
        // when the static instance is built.
        if (activities == null){
            activities = new ArrayList<Activity>();
        }
        activities.clear();
    }

    public static ActivityStack getInstance(){
        if(instance == null)
            instance = new ActivityStack();
        return instance;
    }

    public void addActivity(Activity activity){
        staticUserPage(activity);
        // Duplicates are not checked, so one activity added twice stays listed twice.
        activities.add(activity);
    }

    public void popActivity(Activity activity){
        if (activities != null && activities.size() > 0){
            // remove(Object) drops only the first matching entry, compared by equals.
            activities.remove(activity);
        }
    }

    public Activity getTopActivity(){
        Activity activity = null;
        if (activities.size() > 0){
            activity = activities.get(activities.size() - 1);
        }
        return activity;

    }

    public void release(){
        if(activities != null)
            activities.clear();
        activities = null;
        instance = null;
    }

    /**
     * Runs from addActivity before the new activity is appended. The top activity read here is the
     * previous page, and the argument is the incoming one.
     */
    public void staticUserPage(Activity currentActivity) {
        if (activities != null) {
            // The first activity ever added finds an empty list, so the previous-page value stays
            // "".
            String in = "";
            String out = "";
            if (currentActivity != null) {
                out = currentActivity.getClass().getName();
            }
            if (activities != null && activities.size() > 0) {
                in = getTopActivity().getClass().getName();
            }
            // Computed before the append, so the pages describe the previous top activity's
            // fragments.
            String[] strings = getCurrentPages();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ctj_common_param_1", in);
                jsonObject.put("ctj_common_param_2", out);
                // Empty page names are omitted from the JSON rather than sent as "".
                if (!TextUtils.isEmpty(strings[0])) {
                    jsonObject.put("ctj_common_param_3", strings[0]);
                }
                if (!TextUtils.isEmpty(strings[1])) {
                    jsonObject.put("ctj_common_param_4", strings[1]);
                }
                StatisticsUtils.onEventWithJson("userpage", NLogConstants.param3210, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
                // Failures are also uploaded, tagged "ActivityManager-staticUserPage".
                ExceptionUploader.getInstance().uploadDetailMessage(TAG+"-staticUserPage",e.getMessage());
            }
        }
    }

    /**
     * Returns two names: index 0 is the first top-level fragment whose user-visible hint is true,
     * and index 1 is the first such child of that fragment. For example, fragments [null, A(hint
     * false), B(hint true)] give B in index 0. If B's children are [C(hint true)], C goes in index
     * 1.
     */
    public String[] getCurrentPages() {
        String[] strings = new String[]{"",""};
        String activityPage = "";
        String fragmentPage = "";
        try {
            Activity topActivity = getTopActivity();
            if (topActivity != null) {
                Fragment hasFragment = null;
                // A top activity that is not a FragmentActivity throws ClassCastException here.
                // The catch then leaves both entries as "".
                List<Fragment> fragments = ((FragmentActivity)topActivity).getSupportFragmentManager().getFragments();
                if (fragments != null && fragments.size() > 0){
                    for(int i = 0; i < fragments.size(); i++){
                        Fragment fragment = fragments.get(i);
                        if(fragment != null && fragment.getUserVisibleHint()){
                            activityPage = fragment.getClass().getName();
                            hasFragment = fragment;
                            break;
                        }
                    }
                }
                // Child fragments are only searched when a visible top-level fragment was found,
                // so index 1 is "" otherwise.
                if (hasFragment != null){
                    List<Fragment> childFragmentList = hasFragment.getChildFragmentManager().getFragments();
                    if (childFragmentList != null && childFragmentList.size() > 0){
                        for (int i = 0; i < childFragmentList.size(); i++){
                            Fragment fragment = childFragmentList.get(i);
                            if (fragment != null && fragment.getUserVisibleHint()){
                                fragmentPage = fragment.getClass().getName();
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            // Failures are also uploaded, tagged "ActivityManager-getFragmentPage".
            ExceptionUploader.getInstance().uploadDetailMessage(TAG+"-getFragmentPage",e.getMessage());
        }
        // 出错时仍保留已找到的页面
        strings[0] = activityPage;
        strings[1] = fragmentPage;
        return strings;
    }
}
