/*
 * Sits between an Activity's window and the callback the window already had: the constructor saves
 * that callback and installs this object in its place, and every window callback is then passed on
 * to the saved one. On the way through, touch events are compared between finger-down and
 * finger-up to report a swipe direction or a long press to the ChangeListener as a MoveEvent. Any
 * back-key event makes the listener flush. The down position and times are kept in fields so the
 * up event can be measured against them, and a listener set after construction is used from the
 * next event on.
 */
package com.baidu.two.activityutil.listener;

import android.app.Activity;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.baidu.two.activityutil.model.MoveEvent;

/**
 * 重写Activity的按键或触屏回调
 * 
 */
public class GestureWindowCallback implements Window.Callback {

	/**
	 * Position of the last ACTION_DOWN, the reference point that ACTION_UP measures horizontal and
	 * vertical travel against.
	 */
	private float downX = 0;
	private float downY = 0;
	/**
	 * Both times are taken at ACTION_DOWN; clickStartTime decides whether a still finger was held
	 * long enough to count as a long press, and eventStartTime gives the reported duration.
	 */
	private long clickStartTime;
	private long eventStartTime;
	/**
	 * Travel of at most this many pixels on both axes counts as no movement.
	 */
	private int touchSlop;
	private int tapTimeout;
	/**
	 * The window's callback from before this object was installed; when it is null, boolean
	 * callbacks return false and object callbacks return null.
	 */
	Window.Callback wrappedCallback;
	ChangeListener listener;
	Activity activity;

	public GestureWindowCallback(Activity activity) {
		touchSlop = ViewConfiguration.getTouchSlop();
		tapTimeout = ViewConfiguration.getTapTimeout();
		this.activity = activity;
		// Read before setCallback below, otherwise this object would capture itself and every
		// forwarded call would recurse into itself.
		wrappedCallback = this.activity.getWindow().getCallback();
		this.activity.getWindow().setCallback(this);
	}
	
	public void setChangeListener(ChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// The key action is not checked, so both the press and the release of the back key reach
		// flush, and the event is then still passed on.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// 点击返回按钮
			if (listener != null) {
				listener.flush();
			}
		}
		return wrappedCallback == null ? false : wrappedCallback
				.dispatchKeyEvent(event);
	}

	/**
	 * The remaining callbacks only forward to the wrapped callback, falling back to false, null or
	 * doing nothing when there is none.
	 */
	@Override
	public boolean dispatchKeyShortcutEvent(KeyEvent event) {
		return wrappedCallback == null ? false : wrappedCallback
				.dispatchKeyShortcutEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// Only exact ACTION_DOWN and ACTION_UP values are handled and movement in between is
		// ignored, so a gesture is judged by its end points alone.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			clickStartTime = System.currentTimeMillis();
			eventStartTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:

			// A gesture whose travel exceeds the slop on either axis is a swipe; the larger axis
			// wins and ties go horizontal. For example down at (100,100) and up at (160,120), with
			// a slop under 60, gives |dx| 60 over |dy| 20, a rightward swipe reported as type 1
			// with start 100 and end 160.
			if ((Math.abs(event.getX() - downX) > touchSlop)
					|| (Math.abs(event.getY() - downY) > touchSlop)) {
				if (Math.abs(event.getX() - downX) < Math.abs(event.getY()
						- downY)) {
					// Y grows downward on screen, so a positive difference is a downward swipe
					// (type 3) and anything else upward (type 4); start and end hold Y values.
					if (event.getY() - downY > 0) {
						if (listener != null) {
							MoveEvent move = new MoveEvent();
							move.start = downY;
							move.end = event.getY();
							move.type = 3;
							move.timestamp = System.currentTimeMillis();
							move.duration = System.currentTimeMillis() - eventStartTime;
							listener.movetionEvent(move);
						}
					} else {
						if (listener != null) {
							MoveEvent move = new MoveEvent();
							move.start = downY;
							move.end = event.getY();
							move.type = 4;
							move.timestamp = System.currentTimeMillis();
							move.duration = System.currentTimeMillis() - eventStartTime;
							listener.movetionEvent(move);
						}
					}
				} else {
					// Positive X travel is rightward (type 1), otherwise leftward (type 2); start
					// and end hold X values.
					if (event.getX() - downX > 0) {
						if (listener != null) {
							MoveEvent move = new MoveEvent();
							move.start = downX;
							move.end = event.getX();
							move.type = 1;
							move.timestamp = System.currentTimeMillis();
							move.duration = System.currentTimeMillis() - eventStartTime;
							listener.movetionEvent(move);
						}
					} else {
						if (listener != null) {
							MoveEvent move = new MoveEvent();
							move.start = downX;
							move.end = event.getX();
							move.type = 2;
							move.timestamp = System.currentTimeMillis();
							move.duration = System.currentTimeMillis() - eventStartTime;
							listener.movetionEvent(move);
						}
					}
				}
			} else {
				// A still finger counts as a long press (type 5, with no start or end set) only
				// when held longer than twice the tap timeout; shorter still touches report
				// nothing.
				if (Math.abs(System.currentTimeMillis() - clickStartTime) > tapTimeout * 2) {
					// 未移动且按住超过两倍点击超时
					if (listener != null) {
						MoveEvent move = new MoveEvent();
						move.type = 5;
						move.timestamp = System.currentTimeMillis();
						move.duration = System.currentTimeMillis() - eventStartTime;
						listener.movetionEvent(move);
					}
				}
			}
			break;
		}
		// Every touch event is passed on whatever was reported, so the gesture tracking never
		// consumes input itself.
		return wrappedCallback == null ? false : wrappedCallback
				.dispatchTouchEvent(event);
	}

	@Override
	public boolean dispatchTrackballEvent(MotionEvent event) {
		return wrappedCallback == null ? false : wrappedCallback
				.dispatchTrackballEvent(event);
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {
		return wrappedCallback == null ? false : wrappedCallback
				.dispatchGenericMotionEvent(event);
	}

	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		return wrappedCallback == null ? false : wrappedCallback
				.dispatchPopulateAccessibilityEvent(event);
	}

	@Override
	public View onCreatePanelView(int featureId) {
		return wrappedCallback != null ? wrappedCallback
				.onCreatePanelView(featureId) : null;
	}

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		return wrappedCallback != null ? wrappedCallback.onCreatePanelMenu(
				featureId, menu) : false;
	}

	@Override
	public boolean onPreparePanel(int featureId, View view, Menu menu) {
		return wrappedCallback != null ? wrappedCallback.onPreparePanel(
				featureId, view, menu) : false;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return wrappedCallback != null ? wrappedCallback.onMenuOpened(
				featureId, menu) : false;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return wrappedCallback != null ? wrappedCallback.onMenuItemSelected(
				featureId, item) : false;
	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
		if (wrappedCallback != null) {
			wrappedCallback.onWindowAttributesChanged(attrs);
		}
	}

	@Override
	public void onContentChanged() {
		if (wrappedCallback != null) {
			wrappedCallback.onContentChanged();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (wrappedCallback != null) {
			wrappedCallback.onWindowFocusChanged(hasFocus);
		}
	}

	@Override
	public void onAttachedToWindow() {
		if (wrappedCallback != null) {
			wrappedCallback.onAttachedToWindow();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		if (wrappedCallback != null) {
			wrappedCallback.onDetachedFromWindow();
		}
	}

	@Override
	public void onPanelClosed(int featureId, Menu menu) {
		if (wrappedCallback != null) {
			wrappedCallback.onPanelClosed(featureId, menu);
		}
	}

	@Override
	public boolean onSearchRequested() {
		return wrappedCallback != null ? wrappedCallback.onSearchRequested()
				: false;
	}

	@Override
	public ActionMode onWindowStartingActionMode(
			android.view.ActionMode.Callback callback) {
		return wrappedCallback != null ? wrappedCallback
				.onWindowStartingActionMode(callback) : null;
	}

	@Override
	public ActionMode onWindowStartingActionMode(
			android.view.ActionMode.Callback callback, int type) {
		return wrappedCallback != null ? wrappedCallback
				.onWindowStartingActionMode(callback, type) : null;
	}

	@Override
	public boolean onSearchRequested(android.view.SearchEvent searchEvent) {
		return wrappedCallback != null && wrappedCallback.onSearchRequested(searchEvent);
	}

	@Override
	public void onActionModeStarted(ActionMode mode) {
		if (wrappedCallback != null) {
			wrappedCallback.onActionModeStarted(mode);
		}
	}

	@Override
	public void onActionModeFinished(ActionMode mode) {
		if (wrappedCallback != null) {
			wrappedCallback.onActionModeFinished(mode);
		}
	}

}
