package com.baidu.k12edu.subject.widget;

import android.view.MotionEvent;
import android.view.View;

// consumes all touches on the panel's root view
class RootTouchListener implements View.OnTouchListener {
	final NewSelectSubjectPanelView panel;
	RootTouchListener(NewSelectSubjectPanelView v) {
		panel = v;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for every event keeps touches on the panel background from reaching the
		// parent.
		return true;
	}
}
