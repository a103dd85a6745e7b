/*
 * Event carrying one tag string, replacing the empty default.
 */
package com.baidu.k12edu.event;

public class TagEvent extends BaseEvent {
    public String tag = "";

    public TagEvent(Class<?> eventClass, String tag) {
        super(eventClass);
        this.tag = tag;
    }
}
