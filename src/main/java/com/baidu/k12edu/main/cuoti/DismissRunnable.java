/*
 * Runs 100 ms after a touch-up on the selection grid. It dismisses the dialog unless a mask click
 * already set ignoreDismiss, and always clears that flag.
 */
package com.baidu.k12edu.main.cuoti;

class DismissRunnable implements Runnable {
    public void run() {
        if (!touchListener.fragment.ignoreDismiss) {
            touchListener.fragment.courseSelectDialog.dismiss();
        }
        touchListener.fragment.ignoreDismiss = false;
    }

    final TouchDismissListener touchListener;

    DismissRunnable(TouchDismissListener touchDismissListener) {
        this.touchListener = touchDismissListener;
    }
}
