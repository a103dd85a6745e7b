package com.baidu.zuowen.ui.circle.bbs;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the reply box of BBSDetailFragment and re-lays it out once the text is typed
 * (AdjustInputHeightRunnable caps it at six lines).
 */
class BBSDetailContainer implements TextWatcher {

    final BBSDetailFragment fragment;

    BBSDetailContainer(BBSDetailFragment fragment) {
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
        fragment.commentInput.post(new AdjustInputHeightRunnable(this));
    }
}
