/*
 * Event carrying one text string, replacing the empty default.
 */
package com.baidu.k12edu.event;

public class TextEvent extends BaseEvent {
    public String text = "";

    public TextEvent(Class<?> eventClass, String text) {
        super(eventClass);
        this.text = text;
    }
}
