package com.baidu.k12edu.widget.dialog;

import android.content.Context;

/**
 * 确认操作的对话框：一句提示语，确定与取消两个按钮。
 */
public class ActionDialog extends EffectDialog {

    public ActionDialog(Context context) {
        super(context);
    }

    public ActionDialog setMessage(CharSequence message) {
        setBodyText(message);
        return this;
    }
}
