/*
 * A LinearLayout that tracks one checked RadioButton id among its children, where a child is
 * either the RadioButton itself or a ViewGroup whose first child is one. The hierarchy listener
 * set in init hooks each added child's button to onCheckedChanged and unhooks it when the child is
 * removed. Every checked change goes through check, which unchecks the old id, checks the new one,
 * stores it and tells the OnCheckedChangeListener.
 */
package com.baidu.k12edu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class BottomBarLayout extends LinearLayout implements ViewGroup.OnHierarchyChangeListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * -1 means nothing is checked, and check(-1) clears the current button without checking
	 * another.
	 */
	private int checkedId = -1;
	private OnCheckedChangeListener listener;
	
	public BottomBarLayout(Context context) {
		super(context);
		init();
	}
	
	public BottomBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public BottomBarLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		setOnHierarchyChangeListener(this);
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		attachListener(child, this);
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
		attachListener(child, null);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// This also fires when a button is unchecked, but that passes the id already stored, so
		// check does nothing.
		check(buttonView.getId());
	}

	public void check(int id){
		if (id != checkedId) {
			if (checkedId != -1) {
				setButtonChecked(checkedId, false);
			}
			if (id != -1) {
				setButtonChecked(id, true);
			}

			// Checking the new button programmatically fires onCheckedChanged, which re-enters
			// check and already notifies, so this second test prevents a duplicate callback.
			if (checkedId != id) {
				notifyChecked(id);
			}
		}
	}
	
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}
	
	public static interface OnCheckedChangeListener {
		public void onItemSelected(BottomBarLayout group, int checkedId);
	}

	private void setButtonChecked(int buttonId, boolean checked) {
		// findViewById searches the whole subtree, so buttons nested inside wrapper groups are
		// found too.
		View checkedButton = findViewById(buttonId);
		if (checkedButton != null && checkedButton instanceof RadioButton) {
			((RadioButton) checkedButton).setChecked(checked);
		}
	}

	private void notifyChecked(int checkedId) {
		// The id is stored before the callback runs.
		this.checkedId = checkedId;
		if (listener != null) {
			listener.onItemSelected(this, this.checkedId);
		}
	}

	private void attachListener(View child, CompoundButton.OnCheckedChangeListener listener) {
		if (child != null) {
			if (child instanceof RadioButton) {
				((RadioButton) child).setOnCheckedChangeListener(listener);
			} else if (child instanceof ViewGroup) {
				// Only the wrapper's first child is examined.
				View button = ((ViewGroup) child).getChildAt(0);
				if (button != null && button instanceof RadioButton) {
					((RadioButton) button).setOnCheckedChangeListener(listener);
					// The container also gets a BottomBarClickListener built from this layout and
					// the button.
					child.setOnClickListener(new BottomBarClickListener(this,button));
				}
			}
		}
	}
	
}
