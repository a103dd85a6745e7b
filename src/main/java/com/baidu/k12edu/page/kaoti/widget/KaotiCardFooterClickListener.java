/*
 * Handles the two buttons of the footer's login prompt. OK sends the user to login. Cancel marks
 * the prompt as already shown in the detail page and submits the selected answers without logging
 * in. Either way, the prompt is dismissed afterwards.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;

class KaotiCardFooterClickListener implements View.OnClickListener {

    final KaotiCardFooterView footerView;

    KaotiCardFooterClickListener(KaotiCardFooterView kaotiDetailFooterView) {
        footerView = kaotiDetailFooterView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_ok_btn:
                footerView.goToLogin();
                break;
            case R.id.tv_dialog_cancel_btn:
                /*
                 * 点击[取消]后设置该标志位，表示详情页已弹出过登录框
                 */
                EducationApplication.getInstance().setHasShowLoginDialogInDetailPage(true);
                footerView.footerClickListener.onSubmitBtnClick(footerView.selectedAnswers);
                break;
            default:
                break;
        }
        // Runs after every click, including ids that match neither button, so the login dialog
        // never stays open after a tap.
        footerView.loginDialog.dismiss();

    }
}
