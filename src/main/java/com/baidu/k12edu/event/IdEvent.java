/*
 * Event carrying one immutable int id, set once at construction.
 */
package com.baidu.k12edu.event;

public class IdEvent extends BaseEvent {
    public final int id;

    public IdEvent(Class<?> eventClass, int id) {
        super(eventClass);
        this.id = id;
    }
}
