/*
 * Event carrying one mutable int code alongside the event class.
 */
package com.baidu.k12edu.event;

public class CodeEvent extends BaseEvent {
    public int code;
    public CodeEvent(Class<?> eventClass, int code) {
        super(eventClass);
        this.code = code;
    }
}
