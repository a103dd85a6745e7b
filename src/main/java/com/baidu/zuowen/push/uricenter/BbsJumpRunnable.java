/*
 * Opens the post detail screen from outside any activity. run builds an intent carrying the post
 * id and reply id as strings and starts it through the application context. UriDispatcher creates
 * it for both post detail type codes and posts it to the main thread.
 */
package com.baidu.zuowen.push.uricenter;

import android.content.Intent;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.zuowen.push.uricenter.data.DesBBSDetailEntity;
import com.baidu.zuowen.ui.circle.bbs.BBSDetailActivity;

class BbsJumpRunnable implements Runnable {
    final UriDispatcher dispatcher;
    final DesBBSDetailEntity entity;

    BbsJumpRunnable(UriDispatcher dispatcher, DesBBSDetailEntity entity) {
        this.dispatcher = dispatcher;
        this.entity = entity;
    }

    @Override
    public void run() {
        Intent bbs = new Intent(EducationApplication.getInstance(), BBSDetailActivity.class);
        // A new-task flag is needed because the start goes through the application context rather
        // than an activity; the screen is also kept out of recents.
        bbs.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // The int ids are concatenated into strings, so an id that was absent from the JSON
        // arrives as "0".
        bbs.putExtra("bbsid", "" + this.entity.bbsId);
        bbs.putExtra("rbbs_id", "" + this.entity.reBBSId);
        EducationApplication.getInstance().startActivity(bbs);
    }
}
