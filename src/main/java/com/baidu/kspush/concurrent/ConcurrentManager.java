package com.baidu.kspush.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the push client's network tasks off the main thread.
 */
public class ConcurrentManager {

    private static ConcurrentManager sInstance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized ConcurrentManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConcurrentManager();
        }
        return sInstance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
