package com.baidu.two.activityutil.model;

/**
 * One gesture of GestureWindowCallback: type 1 right, 2 left, 3 down, 4 up, 5 long press;
 * start and end are coordinates on the gesture's axis, duration is counted from the down event.
 */
public class MoveEvent {
	public float start;
	public float end;
	public int type;
	public long timestamp;
	public long duration;
}
