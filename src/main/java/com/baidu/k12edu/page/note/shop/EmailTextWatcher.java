package com.baidu.k12edu.page.note.shop;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 邮箱输入监听：每次输入后重新校验邮箱，刷新提交按钮
 */
class EmailTextWatcher implements TextWatcher {
    final SubmitActivity activity;

    EmailTextWatcher(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.checkEmail(activity.emailEdit);
    }
}
