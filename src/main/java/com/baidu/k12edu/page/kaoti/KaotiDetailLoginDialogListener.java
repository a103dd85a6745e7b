/*
 * Click handler for the login prompt. OK logs out and opens login. Cancel records in the
 * application that the prompt was shown on a detail page, then toasts the cannot-add message. The
 * prompt dialog is dismissed after every click.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;

class KaotiDetailLoginDialogListener implements View.OnClickListener {

    final KaotiDetailBaseFragment fragment;

    KaotiDetailLoginDialogListener(KaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_ok_btn:
                fragment.logoutAndGoLogin();
                break;
            case R.id.tv_dialog_cancel_btn:
                EducationApplication app = EducationApplication.getInstance();
                app.setHasShowLoginDialogInDetailPage(true);
                fragment.showToast(fragment.getString(R.string.cuoti_detail_cuoti_cannot_add_title));
                break;
            default:
                break;
        }
        fragment.promptDialog.dismiss();
    }
}
