/*
 * Event carrying a single count; the default of 1 is always overwritten by the constructor.
 */
package com.baidu.k12edu.event;

public class CountEvent extends BaseEvent {
    public int count = 1;

    public CountEvent(Class<?> eventClass, int count) {
        super(eventClass);
        this.count = count;
    }
}
