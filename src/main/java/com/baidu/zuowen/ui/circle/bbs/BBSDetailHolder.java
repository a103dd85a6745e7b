package com.baidu.zuowen.ui.circle.bbs;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the reply box of BBSDetailActivity and re-lays it out once the text is typed
 * (TextLayoutRunnable caps it at six lines).
 */
class BBSDetailHolder implements TextWatcher {

    final BBSDetailActivity activity;

    BBSDetailHolder(BBSDetailActivity activity) {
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
        activity.commentEdit.post(new TextLayoutRunnable(this));
    }
}
