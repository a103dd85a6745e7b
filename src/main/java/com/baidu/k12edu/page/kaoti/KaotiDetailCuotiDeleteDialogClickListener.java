/*
 * Handles clicks in KaotiDetailCuotiFragment's delete dialog. The OK button starts
 * showCrapAnimation for the stored entity, and every click then closes deleteDialog.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.entity.CuotiDetailEntity;

class KaotiDetailCuotiDeleteDialogClickListener implements View.OnClickListener {
    final KaotiDetailCuotiFragment fragment;
    final CuotiDetailEntity entity;

    KaotiDetailCuotiDeleteDialogClickListener(final KaotiDetailCuotiFragment fragment,
			final CuotiDetailEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_ok_btn:
                fragment.showCrapAnimation(entity);
                break;

            default:
                break;
        }
        // This is reached for any view id, so any button other than OK only closes the dialog.
        fragment.deleteDialog.dismiss();
    }
}
