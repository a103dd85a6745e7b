package com.baidu.k12edu.event;

/**
 * Posted on a login: 1 logged in, 2 login failed, 3 logged out; the type is in mEventType.
 */
public class LoginEvent extends BaseEvent {

    public LoginEvent(Class<?> eventClass, int eventType) {
        super(eventClass);
        this.mEventType = eventType;
    }
}
