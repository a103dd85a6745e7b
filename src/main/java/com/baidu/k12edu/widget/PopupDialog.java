package com.baidu.k12edu.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 从屏幕底部弹出的浮层，由 DialogBuilder 建立。
 */
public class PopupDialog {

    /** Told when the popup goes away. */
    public interface DialogCallback {
        void onDismiss();
    }

    private final PopupWindow window;

    PopupDialog(View contentView, int width, int height, boolean outsideTouchable, final DialogCallback callback) {
        window = new PopupWindow(contentView, width, height, true);
        if (outsideTouchable) {
            // A background is needed for touches outside to close the window.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setOutsideTouchable(true);
        }
        if (callback != null) {
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    callback.onDismiss();
                }
            });
        }
    }

    /** Shows the popup at the bottom of the window that holds parent. */
    public void show(View parent) {
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }
}
