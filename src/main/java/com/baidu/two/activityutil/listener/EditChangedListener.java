package com.baidu.two.activityutil.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.two.activityutil.model.ViewInfo;

/**
 * Watches an EditText and reports its text, once changed, for the view's record.
 */
public class EditChangedListener implements TextWatcher {
	private final ViewInfo viewInfo;
	private final ChangeListener listener;

	public EditChangedListener(ViewInfo viewInfo, ChangeListener listener) {
		this.viewInfo = viewInfo;
		this.listener = listener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (listener != null) {
			listener.onViewTagged(viewInfo, s.toString());
		}
	}
}
