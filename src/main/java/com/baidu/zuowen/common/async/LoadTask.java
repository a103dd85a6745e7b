package com.baidu.zuowen.common.async;

import java.lang.ref.WeakReference;

/**
 * One load for one target (the view that an image goes to). The loader cancels it when the target
 * is given another load; the downloader checks that between reads and reports how far it got.
 */
public abstract class LoadTask<T> {

    private final WeakReference<T> target;
    private volatile boolean cancelled;

    protected LoadTask(T target) {
        this.target = new WeakReference<T>(target);
    }

    /** Null once the target has been collected. */
    public T getTarget() {
        return target.get();
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Called from the loading thread: current bytes of total (-1 when the length is unknown). */
    public abstract void updateProgress(long total, long current);
}
