package com.baidu.zuowen.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the community dialogs.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
