package com.baidu.activityutil.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.activityutil.model.ViewRecord;

/**
 * Watches an EditText and reports its text, once changed, for the view's record.
 */
public class EditChangedListener implements TextWatcher {
	private final ViewRecord viewRecord;
	private final ChangeListener listener;

	public EditChangedListener(ViewRecord viewRecord, ChangeListener listener) {
		this.viewRecord = viewRecord;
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
			listener.onViewChanged(viewRecord, s.toString());
		}
	}
}
