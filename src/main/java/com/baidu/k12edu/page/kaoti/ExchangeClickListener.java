/*
 * Handles confirmation in the exchange dialog for a note. The dialog is dismissed first, then the
 * note's price, noteEntity.count, is compared with the user's totalWealth. If the price is higher
 * the task center opens; otherwise buyCourse is called with the note id and an
 * ExchangeResultCallback.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

import com.baidu.jump.JumpExecutor;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.asset.model.PersonalAssets;
import com.baidu.k12edu.page.taskcenter.TaskCenterActivity;

class ExchangeClickListener implements View.OnClickListener {

    final NoteDetailFragment fragment;
    final PersonalAssets assets;

    ExchangeClickListener(NoteDetailFragment fragment, PersonalAssets assets) {
        this.fragment = fragment;
        this.assets = assets;
    }

    @Override
    public void onClick(View v) {
        fragment.exchangeDialog.dismiss();
        // 余额不足时跳转到任务中心
        if (fragment.noteEntity.count > assets.assets.totalWealth) {
            JumpExecutor.newBuilder(fragment.getActivity())
                    .setTargetClass(TaskCenterActivity.class)
                    .launch();
        } else {
            PersonalAssetsManager.getInstance().buyCourse(
                    fragment.noteId,
                    new ExchangeResultCallback(this));
        }
    }
}
