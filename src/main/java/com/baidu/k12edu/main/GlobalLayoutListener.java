/*
 * One-shot layout callback on the activity's view pager. On the first global layout it selects
 * currentTab without animation and sends message 1, which starts MainHandler's template check and
 * push start-up. It then removes itself so later layouts do not repeat this, and records the end
 * time for tracker key "1".
 */
package com.baidu.k12edu.main;

import android.view.ViewTreeObserver;

import com.baidu.commonx.util.TimeTracker;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MainHandler handler;

    GlobalLayoutListener(MainHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onGlobalLayout() {
        // 初始化选中的主页面
        handler.activity.viewPager.setCurrentItem(handler.activity.currentTab, false);

        handler.activity.mHandler.sendEmptyMessage(1);
        handler.activity.viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        TimeTracker.setEndTime("1");
    }

}
