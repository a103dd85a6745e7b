package com.baidu.zuowen.base.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short tasks (the web page's bridge calls) one after another off the main thread.
 */
public class TaskExecutor {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void executeTask(Runnable task) {
        EXECUTOR.execute(task);
    }
}
