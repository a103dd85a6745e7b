package com.baidu.k12edu.utils;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Counts the seconds spent on a set of questions. A timer thread ticks once a second; TimerHandler
 * reports each tick to the listener on the thread that created this helper.
 */
public class TimerHelper {

    private static final long TICK_MS = 1000;

    OnTimerChangedListener listener;
    int elapsedSeconds;
    private final TimerHandler handler = new TimerHandler(this);
    private Timer timer;
    private boolean stopped = true;

    public void startTimer(OnTimerChangedListener listener) {
        cancelTicks();
        this.listener = listener;
        elapsedSeconds = 0;
        stopped = false;
        listener.onStart();
        startTicks();
    }

    /**
     * Ticks again after release, unless the timer was stopped.
     */
    public void resume() {
        if (!stopped && timer == null && listener != null) {
            startTicks();
        }
    }

    /**
     * Stops ticking without ending the count; resume goes on from here.
     */
    public void release() {
        cancelTicks();
    }

    /**
     * Ends the count; the listener hears onTimerFinished.
     */
    public void stopTimer() {
        cancelTicks();
        if (!stopped && listener != null) {
            stopped = true;
            handler.sendEmptyMessage(3);
        }
    }

    public void stop() {
        stopTimer();
    }

    /**
     * Seconds counted so far.
     */
    public long getUseTime() {
        return elapsedSeconds;
    }

    public String getTimeText() {
        return formatTime(elapsedSeconds);
    }

    /**
     * "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds % 60);
    }

    private void startTicks() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(2);
            }
        }, 0, TICK_MS);
    }

    private void cancelTicks() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeMessages(2);
    }

    public interface OnTimerChangedListener {

        void onStart();

        void onTimerChanged(long seconds);

        void onStop();

        default void onPause() {
        }

        default void onPause2() {
        }

        default void onTimerFinished() {
            onStop();
        }
    }
}
