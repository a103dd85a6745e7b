package com.baidu.k12edu.page.invite;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 邀请码输入监听：超过最大长度时截断，由 InvitedFragment 回填并提示邀请码太长
 */
class InputCodeWatcher implements TextWatcher {
    /**
     * 邀请码的最大长度
     */
    static final int MAX_LENGTH = 8;

    final InvitedFragment fragment;

    InputCodeWatcher(InvitedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > MAX_LENGTH) {
            fragment.postInputText(s.subSequence(0, MAX_LENGTH));
        }
    }
}
