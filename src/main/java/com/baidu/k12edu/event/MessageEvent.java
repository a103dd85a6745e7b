/*
 * Event carrying a message string in the inherited mMsg field.
 */
package com.baidu.k12edu.event;

public class MessageEvent extends BaseEvent {
    public MessageEvent(Class<?> eventClass, String msg) {
        super(eventClass);
        this.mMsg = msg;
    }
}
