package com.baidu.k12edu.page.photo.preview;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the count under the remarks editor up to date ("已输入N字"). Going past the limit is only
 * checked when the photos are uploaded.
 */
class RemarksTextWatcher implements TextWatcher {

    final UploadPreviewActivity activity;

    RemarksTextWatcher(UploadPreviewActivity activity) {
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
        activity.numberText.setText("已输入" + s.length() + "字");
    }
}
