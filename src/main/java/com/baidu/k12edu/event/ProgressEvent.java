package com.baidu.k12edu.event;

/**
 * 基本事件. 传递进度的Event.
 */

public class ProgressEvent extends BaseEvent {
    public String title;
    public int progress = 0;
    public int total = 0;
    public boolean done;
    /** The title under the names its readers use: the point id, the progress key. */
    public String pointId;
    public String key;
    /** The progress as text, as a reader stores it. */
    public String value;
    
    /**
     * done is not set by the constructor and starts false, and progress is not checked against
     * total.
     */
    public ProgressEvent(Class<?> eventClass, String title, int progress, int total) {
        super(eventClass);
        this.title = title;
        this.progress = progress;
        this.total = total;
        this.pointId = title;
        this.key = title;
        this.value = String.valueOf(progress);
    }
}
