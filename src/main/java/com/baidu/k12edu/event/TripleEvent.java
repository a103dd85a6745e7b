/*
 * Event carrying three immutable ints; the constructor's m, n and s become first, second and
 * third.
 */
package com.baidu.k12edu.event;

public class TripleEvent extends BaseEvent {
    public final int first;
    public final int second;
    public final int third;

    public TripleEvent(Class<?> eventClass, int m, int n, int s) {
        super(eventClass);
        first = m;
        second = n;
        third = s;
    }
}
