/*
 * Handles clicks in KaotiDetailCuoti2Fragment's delete dialog for one CuotiDetailEntity. The OK
 * button passes that entity to animateDelete, and every click then closes deleteDialog.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.entity.CuotiDetailEntity;

class KaotiDetailCuoti2DeleteDialogClickListener implements View.OnClickListener {
  final KaotiDetailCuoti2Fragment fragment;
  final CuotiDetailEntity entity;

  KaotiDetailCuoti2DeleteDialogClickListener(final KaotiDetailCuoti2Fragment fragment,
      final CuotiDetailEntity entity) {
    this.fragment = fragment;
    this.entity = entity;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_dialog_ok_btn:
        fragment.animateDelete(entity);
        break;

      default:
        break;
    }
    // This runs for every view id, so any button other than OK only closes the dialog.
    fragment.deleteDialog.dismiss();
  }
}
