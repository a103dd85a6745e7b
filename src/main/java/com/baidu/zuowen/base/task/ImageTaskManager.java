package com.baidu.zuowen.base.task;

/**
 * Holds image loads back while paused (PauseOnScrollListener pauses it while a list scrolls) and
 * lets them go on resume.
 */
public class ImageTaskManager {

    private boolean paused;

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        notifyAll();
    }

    /** Called by a loading thread before it starts a load. */
    public synchronized void waitWhilePaused() throws InterruptedException {
        while (paused) {
            wait();
        }
    }
}
