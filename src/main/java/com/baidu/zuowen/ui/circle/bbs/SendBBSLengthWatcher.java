/*
 * Caps the text at 30 characters: after each edit, longer text brings up an error toast and the
 * activity's titleEdit is cut back to the first 30 characters, with the cursor at the end.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.baidu.k12edu.R;
import com.baidu.zuowen.widget.ToastManager;

class SendBBSLengthWatcher implements TextWatcher {
    final SendBBSActivity activity;

    SendBBSLengthWatcher(SendBBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String content = editable.toString();
        if (content == null)
            return;
        if (content.length() > 30) {
            ToastManager toast = ToastManager.getInstance(activity);
            toast.setCustomToast(activity.getLayoutInflater(),
                    R.drawable.zw_prompt_error, "长度最大为30哦");
            toast.show(Toast.LENGTH_SHORT);
            // setText runs afterTextChanged again, but the text is then exactly 30 characters, so
            // the check stops there; pasting 35 characters keeps characters 0 to 29.
            activity.titleEdit.setText(content.substring(0, 30));
            activity.titleEdit.setSelection(30);
        }
    }
}
