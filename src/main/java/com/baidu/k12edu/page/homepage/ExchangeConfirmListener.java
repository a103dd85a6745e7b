package com.baidu.k12edu.page.homepage;

import android.view.View;

import com.baidu.jump.JumpExecutor;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.page.kaoti.note.widget.ExchangeDialog;
import com.baidu.k12edu.page.note.model.NoteItem;
import com.baidu.k12edu.page.taskcenter.TaskCenterActivity;

/**
 * Confirms the exchange of a note for online reading: with too little wealth the task center
 * opens, else the note is bought.
 */
class ExchangeConfirmListener implements View.OnClickListener {

    final HomePageActivity activity;
    final ExchangeDialog dialog;
    final NoteItem note;

    ExchangeConfirmListener(HomePageActivity activity, ExchangeDialog dialog, NoteItem note) {
        this.activity = activity;
        this.dialog = dialog;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (Integer.parseInt(note.wealth) > PersonalAssetsManager.getInstance().getAssets().assets.totalWealth) {
            JumpExecutor.newBuilder(activity).setTargetClass(TaskCenterActivity.class).launch();
        } else {
            PersonalAssetsManager.getInstance().exchangeCourse(note.nid, new NoteExchangeCallback(activity, note));
        }
    }
}
