package com.baidu.k12edu.event;

/**
 * Posted when the user's state changes: 1 logged in, 3 logged out.
 */
public class UserStateEvent extends BaseEvent {
    public final int type;

    public UserStateEvent(Class<?> eventClass, int type) {
        super(eventClass);
        this.type = type;
    }
}
