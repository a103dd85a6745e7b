/*
 * Event carrying a name with a start and end; the constructor maps tag to name, from to start and
 * to to end.
 */
package com.baidu.k12edu.event;

public class NamedRangeEvent extends BaseEvent {
    public String name;
    public int start;
    public int end;

    public NamedRangeEvent(Class<?> eventClass, String tag, int from, int to) {
        super(eventClass);
        name = tag;
        start = from;
        end = to;
    }
}
