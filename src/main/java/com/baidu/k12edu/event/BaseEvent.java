package com.baidu.k12edu.event;

/**
 * Base of the app's bus events: the class that posted the event, and the slots that the typed
 * events fill (a type, a message, an int value).
 */
public class BaseEvent {
    public final Class<?> mEventClass;
    public int mEventType;
    public String mMsg;
    public int mData;

    public BaseEvent(Class<?> eventClass) {
        this.mEventClass = eventClass;
    }
}
