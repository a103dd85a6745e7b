/*
 * Event carrying a start and end; nothing checks that start is not greater than end.
 */
package com.baidu.k12edu.event;

public class RangeEvent extends BaseEvent {
    public int start = 0;
    public int end = 0;

    public RangeEvent(Class<?> eventClass, int start, int end) {
        super(eventClass);
        this.start = start;
        this.end = end;
    }
}
