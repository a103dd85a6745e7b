/*
 * Counts quick repeated clicks, skipping any that the global throttle rejects, and calls the
 * fragment's playEgg with argument 2 on a burst.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

import com.baidu.k12edu.page.kaoti.widget.ClickThrottle;

class MultiClickListener implements View.OnClickListener {
    final NewCuotiDetailBaseFragment fragment;

    MultiClickListener(NewCuotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!ClickThrottle.isRapidClick()) {
            long currentTime = System.currentTimeMillis();
            // Each click within 200 ms of the last one bumps scrollOffset, and reaching 3 resets
            // it and plays; a slower click resets the count instead.
            if (currentTime - fragment.lastOpenTime < 200) {
                fragment.scrollOffset++;
                if (fragment.scrollOffset == 3) {
                    fragment.resetScrollOffset();
                    fragment.playEgg(2); // 200ms 内连续点击三次
                }
            } else {
                fragment.resetScrollOffset();
            }
            fragment.lastOpenTime = currentTime;
        }

    }
}
