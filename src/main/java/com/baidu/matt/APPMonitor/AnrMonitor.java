/*
 * Detects a stalled main thread. A watchdog thread posts a tick task to the main looper and checks
 * whether the shared tick value has changed. It reports through AnrListener, by default an
 * AnrReporter, only after three checks spanning the full timeout. The main thread's stack is
 * captured at the halfway point. start and resume create the watchdog, and pause interrupts it.
 */
package com.baidu.matt.APPMonitor;

import android.os.Handler;
import android.os.Looper;

import com.baidu.matt.utils.MLog;

/**
 * ANR监控
 */
public class AnrMonitor implements LifecycleListener {
    private WatchDogThread watchDog = null;
    private final int timeoutMillis;
    private AnrListener listener = new AnrReporter(this);

    AnrMonitor(int timeout) {
        // -1 selects a 4000 ms timeout. Any other value is used as given.
        if (timeout == -1) {
            timeoutMillis = 4 * 1000;
        } else {
            timeoutMillis = timeout;
        }
    }

    @Override
    public void start() {
        // The null guard keeps a resume that follows start without a pause from creating a second
        // watchdog.
        if (watchDog == null) {
            watchDog = new WatchDogThread(timeoutMillis, listener);
            watchDog.start();
        }
    }

    @Override
    public void pause() {
        stopWatchDog();
    }

    @Override
    public void resume() {
        start();
    }

    public void stopWatchDog() {
        if (watchDog != null) {
            // The interrupt ends the run loop, either through its condition or an
            // InterruptedException in sleep. Clearing the field lets the next start create a fresh
            // thread.
            watchDog.interrupt();
            watchDog = null;
        }
    }

    /**
     * ANR监控线程
     */
    class WatchDogThread extends Thread {
        /**
         * Volatile so the watchdog sees changes made on the main thread. If it is unchanged after
         * a wait, tickTask has not run.
         */
        volatile int tick = 0;
        private AnrListener listener = null;
        private final int timeoutMillis;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final Runnable tickTask = new WatchDogTickTask(this);

        public WatchDogThread(int timeout, AnrListener listener) {
            timeoutMillis = timeout;
            this.listener = listener;
        }

        @Override
        public void run() {
            setName("|ANR-WatchDog|");
            while (!isInterrupted()) {
                // The snapshot is taken before posting, so any run of tickTask after this point
                // counts as progress.
                int lastTick = tick;
                mainHandler.post(tickTask);
                try {
                    // With 4000 ms, the checks fall at 1000 ms and 2000 ms, where the stack is
                    // taken, and the report comes at 4000 ms. Integer division rounds each slice
                    // down.
                    Thread.sleep(timeoutMillis / 4);
                    if (tick == lastTick) {
                        // 第一次检查到未响应消息，先等待1/4的时长
                        Thread.sleep(timeoutMillis / 4);
                        if (tick == lastTick) {
                            // 再次检查未响应消息
                            final StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
                            Thread.sleep(timeoutMillis / 2);
                            if (tick == lastTick) {
                                // 第三次检查未响应消息
                                if (listener != null) {
                                    listener.onAnr(stackTrace);
                                }

                                // After a report it waits up to 20 one-second steps for a tick.
                                // This way one long stall is not reported again on every round.
                                for (int i = 0; i < 20; i++) {
                                    if (tick != lastTick) break;
                                    Thread.sleep(1000);
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt from stopWatchDog ends the thread.
                    return;
                } catch (Throwable e) {
                    // Other errors are logged and the loop goes on to the next round.
                    MLog.d("ANR-WatchDog", e);
                }
            }
        }
    }

    /**
     * ANR上报回调
     */
    public interface AnrListener {
        void onAnr(StackTraceElement[] stackTraceArr);
    }
}
