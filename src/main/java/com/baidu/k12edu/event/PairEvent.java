/*
 * Event holding two strings, first and second; the order of the two assignments in the constructor
 * has no effect.
 */
package com.baidu.k12edu.event;

public class PairEvent extends BaseEvent {
    public String first = "";
    public String second = "";

    public PairEvent(Class<?> eventClass, String first, String second) {
        super(eventClass);
        this.second = second;
        this.first = first;
    }
}
