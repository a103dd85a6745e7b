/*
 * Same forwarding as MainLayoutFlingListener: each touch goes to the panel's gesture detector and
 * is consumed.
 */
package com.baidu.k12edu.subject.widget;

import android.view.MotionEvent;
import android.view.View;

class MainLayoutTouchListener implements View.OnTouchListener {
	final NewSelectSubjectPanelView panel;
	MainLayoutTouchListener(NewSelectSubjectPanelView v) {
		panel = v;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		panel.gestureDetector.onTouchEvent(event);
		return true;
	}
}
