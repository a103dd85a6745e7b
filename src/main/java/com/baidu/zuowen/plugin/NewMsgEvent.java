/*
 * An event carrying a message count along with the class handed to BaseEvent.
 */
package com.baidu.zuowen.plugin;

import com.baidu.k12edu.event.BaseEvent;

public class NewMsgEvent extends BaseEvent{
	public int mMsgCount;
	public NewMsgEvent(Class<?> cls, int count) {
		super(cls);
		mMsgCount = count;
	}
	
}
