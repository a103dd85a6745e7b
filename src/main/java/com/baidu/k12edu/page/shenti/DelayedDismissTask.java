/*
 * Runnable posted after Start is tapped; half a second later it closes the card through the
 * listener's activity.
 */
package com.baidu.k12edu.page.shenti;

class DelayedDismissTask implements Runnable {
    final StartClickListener startListener;

    DelayedDismissTask(StartClickListener startListener) {
        this.startListener = startListener;
    }

    @Override
    public void run() {
        startListener.activity.dismissCard();
    }
}
