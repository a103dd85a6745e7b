package com.baidu.k12edu.event;

/**
 * 定义几种不同的Event类型
 *
 */
public class TypedEvent extends  BaseEvent{
    public static final int TYPE_A = 1;
    public static final int TYPE_B = 2;
    public static final int TYPE_C = 3;

    /**
     * eventType goes into the inherited mEventType. TYPE_A to TYPE_C are 1 to 3, but any int is
     * accepted.
     */
    public TypedEvent(Class<?> eventClass, int eventType) {
        super(eventClass);
        this.mEventType = eventType;
    }
}
