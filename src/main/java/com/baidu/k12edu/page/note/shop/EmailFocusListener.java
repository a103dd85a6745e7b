/*
 * When an EditText loses focus, asks the SubmitActivity to validate it, which sets the field's
 * validity tag and the confirm button state.
 */
package com.baidu.k12edu.page.note.shop;

import android.view.View;
import android.widget.EditText;

class EmailFocusListener implements View.OnFocusChangeListener {
    final SubmitActivity activity;

    EmailFocusListener(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus && view instanceof EditText) {
            activity.checkEmail((EditText) view);
        }
    }
}
