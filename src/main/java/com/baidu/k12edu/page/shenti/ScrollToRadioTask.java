/*
 * Scrolls the subject strip so the remembered radio button is in view. It is posted to the scroll
 * view, so positions are already measured when it runs.
 */
package com.baidu.k12edu.page.shenti;

import com.baidu.commonx.util.ScreenUtils;

class ScrollToRadioTask implements Runnable {
    final ShentiActivity activity;

    ScrollToRadioTask(ShentiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int y = (int) activity.scrollContainer.getY();
        int x = (int) activity.selectedRadio.getX();

        // Scrolls only when the button's right edge lies past the screen width, e.g. x 600 + width
        // 120 = 720 > 700.
        boolean needScroll = (x + activity.selectedRadio.getWidth()) > ScreenUtils.getScreenWidth(activity.activity);
        if (needScroll) {
            activity.scrollContainer.scrollTo(x, y);
        }
    }
}
