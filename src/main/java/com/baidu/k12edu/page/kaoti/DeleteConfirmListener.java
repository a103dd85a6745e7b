/*
 * Handles the buttons of the delete dialog for one wrong-question entry. Only the OK button,
 * tv_dialog_ok_btn, calls deleteCuoti on the collect manager.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.entity.CuotiDetailEntity;

/**
 * 删除确认
 */
class DeleteConfirmListener implements View.OnClickListener {

    final NewKaotiDetailCuotiFragment fragment;
    final CuotiDetailEntity entity;

    DeleteConfirmListener(NewKaotiDetailCuotiFragment fragment,
            CuotiDetailEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_dialog_ok_btn:
            // 执行删除操作
            fragment.kaotiCollectManager.deleteCuoti(entity);
            break;
        default:
            break;
        }
        // This sits outside the switch, so every button, including OK, closes deleteDialog.
        fragment.deleteDialog.dismiss();
    }

}
