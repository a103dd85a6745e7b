/*
 * Handles the confirm tap in the exchange dialog. It closes the dialog and compares the note's
 * download price with the user's total wealth from priceInfo. If the price is higher it opens the
 * task center. Otherwise it starts the purchase with an EmailExchangeCallback, which reads this
 * listener's activity and dialog.
 */
package com.baidu.k12edu.page.note;

import android.view.View;

import com.baidu.jump.JumpExecutor;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.asset.model.PersonalAssets;
import com.baidu.k12edu.page.kaoti.note.widget.ExchangeDialog;
import com.baidu.k12edu.page.taskcenter.TaskCenterActivity;

class ExchangeClickListener implements View.OnClickListener {

    final NoteInfoActivity activity;
    final ExchangeDialog dialog;
    final PersonalAssets priceInfo;
    
    ExchangeClickListener(NoteInfoActivity activity, ExchangeDialog dialog, PersonalAssets priceInfo) {
        this.activity = activity;
        this.dialog = dialog;
        this.priceInfo = priceInfo;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // An equal balance counts as enough: a price of 10 with a wealth of 10 goes to the
        // purchase branch.
        if (activity.noteInfo.mData.mRet.mDownloadPrice > priceInfo.assets.totalWealth) {
            // balance too low: open the task center
            JumpExecutor.newBuilder(activity)
                    .setTargetClass(TaskCenterActivity.class)
                    .launch();
        } else {
            // enough balance: exchange the e-mail version
            PersonalAssetsManager.getInstance().buyCourse(activity.noteInfo.mData.mRet.mNid,
                    new EmailExchangeCallback(this));
        }

    }

}
