package com.baidu.k12edu.splash;

/**
 * Opens the main screen once the splash delay has passed.
 */
class JumpToMainRunnable implements Runnable {
    final SplashActivity activity;

    JumpToMainRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.startMainActivity(activity);
    }
}
