/*
 * Keeps a list of event type and handler pairs and calls each handler registered for a type when
 * that type is dispatched. Dispatch runs either directly on the calling thread or posted to the
 * main thread. Every access to the list is synchronized on the list itself.
 */
package com.baidu.layoutcore.layoutmanager;

import android.os.Handler;
import android.os.Looper;

import com.baidu.layoutcore.model.EventHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 消息分发器，按事件类型向已注册的监听回调派发消息。
 */
public class EventDispatcher {
	/**
	 * One registration. The add and remove methods match registrations by type and by
	 * handler.equals.
	 */
	class ListenerInfo {
		public ListenerInfo(int type, EventHandler handler) {
			mType = type;
			mHandler = handler;
		}

		int mType;
		EventHandler mHandler;
	}

	List<ListenerInfo> mListeners = new ArrayList<ListenerInfo>();

	/**
	 * 设置消息监听回调，同一类型下重复的回调不会再次添加
	 */
	public void addEventHandler(int type, EventHandler handler) {
		if (handler == null) {
			return;
		}
		synchronized (mListeners) {
			Iterator<ListenerInfo> it = mListeners.iterator();
			for (; it.hasNext();) {
				ListenerInfo info = it.next();
				if (type == info.mType && handler.equals(info.mHandler)) {
					return;
				}
			}
			mListeners.add(new ListenerInfo(type, handler));
		}
	}

	/**
	 * 移除消息监听回调
	 */
	public void removeEventHandler(int type, EventHandler handler) {
		if (handler == null) {
			return;
		}
		synchronized (mListeners) {
			for (ListenerInfo info : mListeners) {
				if (type == info.mType && handler.equals(info.mHandler)) {
					// The break is needed: continuing the for-each after the removal would make
					// the iterator throw ConcurrentModificationException. Because add skips
					// duplicates, the first match is the only one.
					mListeners.remove(info);
					break;
				}
			}
		}
	}

	/**
	 * 清空监听回调
	 */
	public void removeAll() {
		synchronized (mListeners) {
			mListeners.clear();
		}
	}

	/**
	 * Static, so every dispatcher posts to the same Handler on the main looper.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * run为true时抛给主线程执行回调，否则在当前线程直接执行
	 */
	public void dispatchEvent(final int eventType, final Object data,
			boolean run) {
		synchronized (mListeners) {
			if (run) {
				// The lock is held only while posting. Handlers get the event later, after
				// dispatchEvent has returned.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						List<ListenerInfo> listeners;
						synchronized (mListeners) {
							// The list is copied under the lock, so callbacks run without holding
							// it and may add or remove handlers.
							listeners = new ArrayList<ListenerInfo>(mListeners);
						}
						for (ListenerInfo info : listeners) {
							if (eventType == info.mType) {
								info.mHandler.onEvent(eventType, data);
							}
						}
					}
				});
			} else {
				// Callbacks here run while the lock on the live list is held, so they must not add
				// or remove handlers on this dispatcher.
				for (ListenerInfo info : mListeners) {
					if (eventType == info.mType) {
						info.mHandler.onEvent(eventType, data);
					}
				}
			}
		}
	}

	/**
	 * 在当前线程直接执行回调
	 */
	public void dispatchEvent(final int eventType, final Object data) {
		dispatchEvent(eventType, data, false);
	}
}
