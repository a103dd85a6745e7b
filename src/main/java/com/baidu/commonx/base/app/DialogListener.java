package com.baidu.commonx.base.app;

/**
 * Follows a dialog: shown, dismissed, and the answer it gives.
 */
public interface DialogListener {

    void onShow(Object data);

    void onDismiss(Object data);

    void onReponse(Object data);
}
