/*
 * Stores position, x and y exactly as given; the zero defaults are always overwritten by the
 * constructor.
 */
package com.baidu.k12edu.event;

/**
 * 基本事件. 基于位移(Position/x/y)传递的事件.
 */
public class PositionEvent extends BaseEvent {
    public int position = 0;
    public int x = 0;
    public int y = 0;

    public PositionEvent(Class<?> eventClass, int position, int x, int y) {
        super(eventClass);
        this.position = position;
        this.x = x;
        this.y = y;
    }
}
