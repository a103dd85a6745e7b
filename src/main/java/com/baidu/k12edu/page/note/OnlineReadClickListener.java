/*
 * Handles the confirm button of the online-read exchange dialog. It closes the dialog, then
 * compares the note's mOnlineReadPrice with the totalWealth snapshot taken when the dialog was
 * built. A higher price opens the task center; otherwise PersonalAssetsManager is asked to
 * exchange the note by nid. Example: a price of 30 with a balance of 30 exchanges, while a balance
 * of 29 opens the task center.
 */
package com.baidu.k12edu.page.note;

import android.view.View;

import com.baidu.jump.JumpExecutor;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.asset.model.PersonalAssets;
import com.baidu.k12edu.page.kaoti.note.widget.ExchangeDialog;
import com.baidu.k12edu.page.taskcenter.TaskCenterActivity;

class OnlineReadClickListener implements View.OnClickListener {

    final NoteInfoActivity activity;
    final ExchangeDialog dialog;
    final PersonalAssets payInfo;

    OnlineReadClickListener(NoteInfoActivity activity, ExchangeDialog dialog, PersonalAssets payInfo) {
        this.activity = activity;
        this.dialog = dialog;
        this.payInfo = payInfo;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (activity.noteInfo.mData.mRet.mOnlineReadPrice > payInfo.assets.totalWealth) {//余额不足，跳转任务中心
            JumpExecutor.newBuilder(activity).setTargetClass(TaskCenterActivity.class).launch();
        } else {// 兑换
            PersonalAssetsManager.getInstance().exchangeCourse(activity.noteInfo.mData.mRet.mNid, new ExchangeSuccessCallback(this));
        }
    }
}
