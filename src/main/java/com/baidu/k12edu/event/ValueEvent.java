/*
 * Event carrying one immutable int value set at construction.
 */
package com.baidu.k12edu.event;

public class ValueEvent extends BaseEvent {
    public final int value;

    public ValueEvent(Class<?> eventClass, int v) {
        super(eventClass);
        value = v;
    }
}
