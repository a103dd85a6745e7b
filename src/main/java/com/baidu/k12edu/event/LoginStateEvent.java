package com.baidu.k12edu.event;

/**
 * Posted on a login state: 1 logged in, 2 login failed, 3 logged out; the type is in mEventType.
 */
public class LoginStateEvent extends BaseEvent {

    public LoginStateEvent(Class<?> eventClass, int eventType) {
        super(eventClass);
        this.mEventType = eventType;
    }
}
