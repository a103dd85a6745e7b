package com.baidu.matt.APPMonitor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.matt.dexposed.XC_MethodHook;

/**
 * Hands the text of each shown toast to its monitor.
 */
class ToastShowHook extends XC_MethodHook {
    final ToastMonitorBase monitor;

    ToastShowHook(ToastMonitorBase monitor) {
        this.monitor = monitor;
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        String text = textOf(((Toast) param.thisObject).getView());
        if (text != null) {
            monitor.checkToast(text);
        }
    }

    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textOf(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
