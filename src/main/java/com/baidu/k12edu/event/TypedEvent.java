package com.baidu.k12edu.event;

/**
 * 定义几种不同的Event类型
 *
 */
public class TypedEvent extends  BaseEvent{
    public static final int TYPE_SHARE_COMPLETE = 1;
    public static final int TYPE_SHARE_FAIL = 2;
    public static final int TYPE_SHARE_CANCEL = 3;

    /**
     * eventType goes into the inherited mEventType. The TYPE_SHARE_* results are 1 to 3, but any
     * int is accepted.
     */
    public TypedEvent(Class<?> eventClass, int eventType) {
        super(eventClass);
        this.mEventType = eventType;
    }
}
