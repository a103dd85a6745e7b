/*
 * Dispatches every click on the settings screen to the matching SettingActivity method by view id.
 * Ids without a case are ignored.
 */
package com.baidu.k12edu.page.setting;

import android.view.View;

import com.baidu.k12edu.R;

class SettingClickListener implements View.OnClickListener {

    final SettingActivity settingActivity;

    SettingClickListener(SettingActivity activity) {
        settingActivity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
        // The back arrow and the title both close the screen.
        case R.id.iv_back_btn:
        case R.id.tv_title:
            settingActivity.finish();
            break;
        case R.id.rl_about_us:
            settingActivity.openAbout();
            break;
        case R.id.rl_score_us:
            settingActivity.onScoreUsClick();
            break;
        case R.id.rl_learn_path:
            settingActivity.openLearnPath();
            break;
        case R.id.rl_survey:
            settingActivity.openSurvey();
            break;
        case R.id.rl_feedback:
            settingActivity.openFeedback();
            break;
        case R.id.rl_dubug_view:
            settingActivity.openDebugMode();
            break;
        // Three ids start a cache clear. The spinner is shown first, and it is hidden again by the
        // size query that CacheDeleteCallback starts once the delete finishes.
        case R.id.rl_user_cache:
        case R.id.tv_user_clearCache:
        case R.id.tv_user_cachesize:
            settingActivity.showCacheProgress();
            // The callback receives this listener and reaches the activity through it, so the
            // refresh runs on the same activity that started the delete.
            settingActivity.accountManager.delCacheDir(new CacheDeleteCallback(this));
            break;
        case R.id.tv_logout:
            settingActivity.onLogoutClick();
            break;
        default:
            break;
        }
    }

}
