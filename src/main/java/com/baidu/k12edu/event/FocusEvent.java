package com.baidu.k12edu.event;

/**
 * Posted when the user follows (true) or unfollows (false) another user.
 */
public class FocusEvent extends BaseEvent {
    public final String uid;
    public final boolean focused;

    public FocusEvent(Class<?> eventClass, String uid, boolean focused) {
        super(eventClass);
        this.uid = uid;
        this.focused = focused;
    }
}
