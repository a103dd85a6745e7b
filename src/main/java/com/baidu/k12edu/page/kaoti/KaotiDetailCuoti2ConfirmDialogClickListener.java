/*
 * Handles clicks inside the exit dialog of KaotiDetailCuoti2Fragment: the confirm button calls
 * saveAndExit, and exitDialog is then dismissed.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

import com.baidu.k12edu.R;

class KaotiDetailCuoti2ConfirmDialogClickListener implements View.OnClickListener {
  final KaotiDetailCuoti2Fragment fragment;

  KaotiDetailCuoti2ConfirmDialogClickListener(final KaotiDetailCuoti2Fragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_confirm_btn:
        fragment.saveAndExit();
        break;
      default:
        break;
    }
    // This runs after the switch for any view id, so every button closes the dialog, including
    // confirm after saveAndExit.
    fragment.exitDialog.dismiss();
  }
}
