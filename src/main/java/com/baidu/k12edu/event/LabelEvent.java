/*
 * Event carrying one label string, replacing the empty default at construction.
 */
package com.baidu.k12edu.event;

public class LabelEvent extends BaseEvent {
    public String label = "";

    public LabelEvent(Class<?> eventClass, String label) {
        super(eventClass);
        this.label = label;
    }
}
