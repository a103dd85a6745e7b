/*
 * Runnable fired MIN_DISPLAY_MS after onCreate. It ends the splash only if no image has loaded and
 * no link has been opened.
 */
package com.baidu.k12edu.page.splash;

class MinDelayTask implements Runnable {
    final SplashActivity activity;

    MinDelayTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 图片已加载时由图片回调中的自动跳转任务处理
        if (!activity.jumpStarted && !activity.hasImageLoaded) {
            activity.finishSplash();
        }
    }
}
