/*
 * Handles the login prompt buttons of KaotiCardTaotiFooterView. OK goes to login. Cancel records
 * that the detail page has shown the prompt and then submits the selected answers anyway.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;

/**
 * 底部点击监听
 * 
 */
class KaotiTaotiFooterClickListener implements View.OnClickListener {

    final KaotiCardTaotiFooterView footerView;

    KaotiTaotiFooterClickListener(KaotiCardTaotiFooterView kaotiCardTaotiFooterView) {
        footerView = kaotiCardTaotiFooterView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_ok_btn:
                footerView.goToLogin();
                break;
            // The cancel path still submits, so declining login does not block the answers from
            // being sent.
            case R.id.tv_dialog_cancel_btn: {
                /*
                 * 点击[取消]后设置该标志位，表示详情页已弹出过登录框
                 */
                EducationApplication.getInstance().setHasShowLoginDialogInDetailPage(true);
                footerView.footerClickListener.onSubmitBtnClick(footerView.selectedAnswers);
                break;
            }
            default:
                break;
        }
        // Every click, matched or not, ends by dismissing the login dialog.
        footerView.loginDialog.dismiss();
    }
}
