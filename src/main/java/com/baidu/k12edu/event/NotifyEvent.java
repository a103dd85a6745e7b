/*
 * Payload-free notice; DateChangedTask posts one with its own class.
 */
package com.baidu.k12edu.event;

public class NotifyEvent extends BaseEvent {
    public NotifyEvent(Class<?> eventClass) {
        super(eventClass);
    }
}
