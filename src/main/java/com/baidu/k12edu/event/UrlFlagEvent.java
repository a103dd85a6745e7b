/*
 * Event pairing a URL string with a boolean flag, both final and set once at construction.
 */
package com.baidu.k12edu.event;

public class UrlFlagEvent extends BaseEvent{
    public final String url;
    public final boolean flag;

    public UrlFlagEvent(final Class<?> eventClass,final String url, final boolean flag) {
        super(eventClass);
        this.url = url;
        this.flag = flag;
    }
}
