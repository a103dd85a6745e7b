package com.baidu.k12edu.event;

/**
 * Posted when a topic's progress grows: the topic id and the added question and knowledge progress.
 */
public class TopicProgressEvent extends BaseEvent {
    public final String tid;
    public final int qProgress;
    public final int zProgress;

    public TopicProgressEvent(Class<?> eventClass, String tid, int qProgress, int zProgress) {
        super(eventClass);
        this.tid = tid;
        this.qProgress = qProgress;
        this.zProgress = zProgress;
    }
}
