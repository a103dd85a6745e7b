/*
 * Runnable posted with the splash image's display time. It ends the splash through finishSplash
 * unless a splash link has already been opened.
 */
package com.baidu.k12edu.page.splash;

class AutoSkipTask implements Runnable {
    final SplashActivity activity;

    AutoSkipTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.jumpStarted) {
            activity.finishSplash();
        }
    }
}
