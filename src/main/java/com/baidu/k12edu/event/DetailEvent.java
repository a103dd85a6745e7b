/*
 * Event carrying a title, content, a start and end position and a mode flag; TYPE_A and TYPE_B
 * name the mode values 0 and 1.
 */
package com.baidu.k12edu.event;

public class DetailEvent extends BaseEvent {
    public static final int TYPE_A = 0;
    public static final int TYPE_B = 1;

    public String title = "";
    public String content = "";
    public int start;
    public int end;
    /**
     * Set from the constructor's flag argument; other ints are not rejected.
     */
    public int mode = 0;

    public DetailEvent(Class<?> eventClass, String title, String content, int start, int end, int flag) {
        super(eventClass);
        this.title = title;
        this.content = content;
        this.start = start;
        this.end = end;
        this.mode = flag;
    }
}
