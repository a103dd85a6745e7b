package com.baidu.k12edu.event;

/**
 * Posted on a account change (3: the account was reset); the type is in mEventType.
 */
public class AccountEvent extends BaseEvent {

    public AccountEvent(Class<?> eventClass, int eventType) {
        super(eventClass);
        this.mEventType = eventType;
    }
}
