/*
 * Base message for EventBus posts. Its only constructor records the source class, which subclasses
 * must pass through super. The eventType, msg and data fields are public and mutable, defaulting
 * to 0, null and null. toString joins them for logging.
 */
package com.baidu.hostplugin.commonx.event;

/**
 * 用于作为通用EventBus的消息实体类
 *
 *         除了eventType, 默认不提供其他构造方法，所以每一个 XXEvent类均需传入class属性
 */
public abstract class Event {

    /**
     * 事件来源
     */
    public final Class<?> source;

    /**
     * 事件类型，具体值由外部定义
     */
    public int eventType;

    /**
     * 消息的具体内容
     */
    public String msg;

    /**
     * 传递的对像
     */
    public Object data;

    public Event(Class<?> cls) {
        source = cls;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // A bare TextEvent from class X prints as "TextEvent, from class X, eventType:0, msg:null,
        // data:null".
        sb.append(this.getClass().getSimpleName())
                .append(", from ").append(source)
                .append(", eventType:").append(eventType)
                .append(", msg:").append(msg)
                .append(", data:").append(data);
        return sb.toString();
    }
}
