/*
 * Confirm-button handler with three outcomes. With a listener and non-blank trimmed text, it saves
 * the text through the listener and closes the dialog. With a listener but blank text, it shows a
 * toast and keeps the dialog open. With no listener, it just closes the dialog.
 */
package com.baidu.k12edu.autoclickrecord.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.widget.toast.MessageToast;

/* package */class ConfirmClickListener implements View.OnClickListener {
    final ConfigDialogWindow owner;

    ConfirmClickListener(ConfigDialogWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null && !TextUtils.isEmpty(owner.bodyView.getText().toString().trim())) {
            owner.listener.saveConfig(owner.pageName, owner.elementName, owner.eventType, owner.bodyView.getText().toString().trim());
            owner.dismiss();
        } else if (owner.listener != null) {
            MessageToast.showMessage(EducationApplication.getInstance().getApplicationContext(), "请输入说明文字", Toast.LENGTH_SHORT);
        } else {
            owner.dismiss();
        }
    }
}
