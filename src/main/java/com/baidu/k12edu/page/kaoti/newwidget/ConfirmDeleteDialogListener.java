/*
 * Handles clicks in the delete confirmation dialog: only the OK button starts the fragment's
 * delete animation for the held entity, and the fragment's delete dialog is dismissed afterwards.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.entity.CuotiDetailEntity;

class ConfirmDeleteDialogListener implements View.OnClickListener {
    final NewCuotiDetailBaseFragment fragment;
    final CuotiDetailEntity entity;

    ConfirmDeleteDialogListener(
            NewCuotiDetailBaseFragment fragment,
            CuotiDetailEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_ok_btn:
                fragment.playDeleteAnimation(entity);
                break;
            default:
                break;
        }
        // Placed after the switch, so the dialog closes for the OK button, a cancel button or any
        // other view.
        fragment.deleteDialog.dismiss();
    }
}
