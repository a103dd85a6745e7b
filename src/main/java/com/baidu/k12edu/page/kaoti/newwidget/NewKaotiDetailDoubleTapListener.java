/*
 * Click listener that counts rapid repeated taps and shows a random click hint once the count
 * reaches 3. A tap counts only if it follows the previous tap within 200 ms, and a slower tap
 * restarts the chain.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

import com.baidu.k12edu.page.kaoti.widget.ClickThrottle;

class NewKaotiDetailDoubleTapListener implements View.OnClickListener {

    final NewKaotiDetailBaseFragment fragment;

    /*package*/NewKaotiDetailDoubleTapListener(NewKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // Clicks that the shared ClickThrottle flags as rapid are dropped before timing, so they
        // neither count nor update the timestamp.
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        if (currentTime - fragment.lastPageTimeMillis < 200) {
            fragment.hintIndex++;
            if (fragment.hintIndex == 3) {
                fragment.resetHintIndex();
                fragment.showRandomHint(NewKaotiDetailBaseFragment.HINT_TYPE_CLICK);
            }
        } else {
            fragment.resetHintIndex();
        }
        // The timestamp is updated on every counted tap, so each tap's gap is measured from the
        // tap just before it.
        fragment.lastPageTimeMillis = currentTime;
    }
}
