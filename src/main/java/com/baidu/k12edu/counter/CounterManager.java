package com.baidu.k12edu.counter;

import com.baidu.k12edu.settings.StorageFactory;

/**
 * Named counters kept in the app's preferences (push/PushReceiver2 counts the pushes it receives).
 */
public class CounterManager {

    private static final String KEY_PREFIX = "counter_";

    private static CounterManager instance;

    public static synchronized CounterManager getInstance() {
        if (instance == null) {
            instance = new CounterManager();
        }
        return instance;
    }

    /**
     * Adds count to the named counter and returns the new total.
     */
    public synchronized int increase(String name, int count) {
        int total = StorageFactory.getStorage().getInt(KEY_PREFIX + name, 0) + count;
        StorageFactory.getStorage().putInt(KEY_PREFIX + name, total);
        return total;
    }
}
