package com.baidu.k12edu.event;

/**
 * Posted when a share ends: type 1 is success, any other type a failure.
 */
public class ShareResultEvent extends BaseEvent {
    public final int type;

    public ShareResultEvent(Class<?> eventClass, int type) {
        super(eventClass);
        this.type = type;
    }
}
