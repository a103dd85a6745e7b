/*
 * Event carrying one mode; MODE_A and MODE_B name the values 0 and 1.
 */
package com.baidu.k12edu.event;

public class ModeEvent extends BaseEvent {
    public static final int MODE_A = 0;
    public static final int MODE_B = 1;

    public int mode = 0;

    public ModeEvent(Class<?> eventClass, int mode) {
        super(eventClass);
        this.mode = mode;
    }
}
