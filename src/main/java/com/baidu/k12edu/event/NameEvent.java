/*
 * Holds one name string; a null argument replaces the empty default.
 */
package com.baidu.k12edu.event;

/**
 * 传递Name的Event.
 */
public class NameEvent extends BaseEvent {
    public String name = "";

    public NameEvent(Class<?> eventClass, String name) {
        super(eventClass);
        this.name = name;
    }
}
