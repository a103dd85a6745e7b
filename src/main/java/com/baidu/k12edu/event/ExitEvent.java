/*
 * Payload-free event; subscribers get only the event class.
 */
package com.baidu.k12edu.event;

public class ExitEvent extends BaseEvent {
    public ExitEvent(Class<?> eventClass) {
        super(eventClass);
    }
}
