/*
 * Counts quick successive clicks using lastClickMillis and retryCount stored on the fragment. When
 * the count reaches 3, it resets the count and shows the TYPE_CLICK easter-egg toast.
 */
package com.baidu.k12edu.page.kaoti.napager;

import android.view.View;

import com.baidu.k12edu.page.kaoti.widget.ClickThrottle;

/**
 * 快速连续点击计数，第三次时触发提示
 */
class DoubleTapClickListener implements View.OnClickListener {

    final NativeKaotiDetailBaseFragment fragment;

    DoubleTapClickListener(NativeKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isRapidClick()) {
            long elapsedMillisNow = System.currentTimeMillis();
            // Only a click within 200 ms of the previous accepted click raises the count, and any
            // longer gap resets it; clicks rejected by ClickThrottle do not update
            // lastClickMillis.
            if ((elapsedMillisNow - fragment.lastClickMillis) < 200) {
                fragment.retryCount++;
                if (fragment.retryCount == 3) {
                    fragment.resetRetryCount();
                    fragment.showEggToast(NativeKaotiDetailBaseFragment.TYPE_CLICK);
                }
            } else {
                fragment.resetRetryCount();
            }
            fragment.lastClickMillis = elapsedMillisNow;
        }
    }
}
