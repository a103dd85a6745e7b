package com.baidu.k12edu.page.shop;

import android.view.View;
import android.widget.EditText;

class EditFocusListener implements View.OnFocusChangeListener {
    final SubmitActivity activity;

    EditFocusListener(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus && view instanceof EditText) {
            activity.checkInput((EditText) view);
        }
    }
}
