/*
 * Event carrying an int code. Its constructor sets the inherited eventType as well.
 */
package com.baidu.hostplugin.commonx.event;

public class CodeEvent extends Event {

    public int code;

    public CodeEvent(Class<?> cls, int eventType, int code) {
        super(cls);
        this.code = code;
        this.eventType = eventType;
    }

}
