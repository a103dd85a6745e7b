package com.baidu.k12edu.event;

/**
 * 基本事件. 传递进度的Event.
 */

public class ProgressEvent extends BaseEvent {
    public String title;
    public int progress = 0;
    public int total = 0;
    public boolean done;
    
    /**
     * done is not set by the constructor and starts false, and progress is not checked against
     * total.
     */
    public ProgressEvent(Class<?> eventClass, String title, int progress, int total) {
        super(eventClass);
        this.title = title;
        this.progress = progress;
        this.total = total;
    }
}
