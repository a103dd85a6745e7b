/*
 * Handler bound to the given looper. Every message, whatever its what value, ends the touch state
 * on the fragment and asks it to schedule the next automatic scroll.
 */
package com.baidu.k12edu.main.point;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BannerHandler extends Handler {

    final BannerFragment fragment;

    BannerHandler(BannerFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // 此消息到达判定为用户已经不再接触广告栏
        fragment.isTouching = false;
        fragment.scheduleAutoScroll();
    }
}
