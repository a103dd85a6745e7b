/*
 * Carries four countdown digits to the UI thread and writes them into the activity's digit boxes.
 */
package com.baidu.k12edu.page.shenti;

class TimeDigitsTask implements Runnable {
    final TimerListener timerListener;
    /**
     * Fields hold the tens and ones of minutes, then the tens and ones of seconds, each 0–9.
     */
    final int minuteTen;
    final int minuteOne;
    final int secondTen;
    final int secondOne;

    TimeDigitsTask(TimerListener timerListener, int minuteTen, int minuteOne, int secondTen, int secondOne) {
        this.timerListener = timerListener;
        this.minuteTen = minuteTen;
        this.minuteOne = minuteOne;
        this.secondTen = secondTen;
        this.secondOne = secondOne;
    }

    @Override
    public void run() {
        timerListener.activity.setTimeDigits(minuteTen, minuteOne, secondTen, secondOne);
    }
}
