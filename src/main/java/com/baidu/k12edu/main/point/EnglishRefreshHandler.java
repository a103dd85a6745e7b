/*
 * Handler on a caller-supplied looper. For every message, whatever its contents, it clears the
 * fragment's touch flag and then schedules the auto-scroll again.
 */
package com.baidu.k12edu.main.point;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class EnglishRefreshHandler extends Handler {
    final NewEnglishFragment fragment;

    EnglishRefreshHandler(final NewEnglishFragment fragment, final Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.userTouching = false;
        fragment.scheduleAutoScroll();
    }
}
