/*
 * A BottomBarLayout that lays its children out left to right in rows and wraps to a new row when
 * the next child would exceed the width, so the inherited check handling works on a flowing
 * layout. onMeasure and onLayout run the same row arithmetic: the first sizes the group, the
 * second places each child where that arithmetic puts it. A styled boolean read at construction
 * decides whether the measured width is the last row's width or the full width given.
 */
package com.baidu.k12edu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.k12edu.R;

public class FlowRadioGroup extends BottomBarLayout {

	/**
	 * Stays false for the one-argument constructor, which reads no attributes.
	 */
	private boolean mWrapContent = false;
	
	
	public FlowRadioGroup(Context context) {
		super(context);
	}

	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public FlowRadioGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int count = getChildCount();
		int lineWidth = 0;
		int height = 0;
		int line = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			// Children must carry LinearLayout.LayoutParams for this cast.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
			// UNSPECIFIED specs let each child take its natural size, ignoring the parent's
			// limits.
			child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			int cWidth = child.getMeasuredWidth();
			int cHeight = child.getMeasuredHeight();

			lineWidth += cWidth + lp.leftMargin + lp.rightMargin;
			// Height is the row count times the current child's full height, e.g. a 40 px child
			// with 5 px top and bottom margins on row index 2 gives 150.
			height = (line + 1) * (cHeight + lp.topMargin + lp.bottomMargin);

			// wrap to the next line when the row is full
			if (lineWidth > sizeWidth) {
				lineWidth = cWidth + lp.leftMargin + lp.rightMargin;
				line++;
				height = (line + 1) * (cHeight + lp.topMargin + lp.bottomMargin);
			}
		}
		if (mWrapContent) {
			// Here lineWidth is the width of the last row only.
			setMeasuredDimension(lineWidth, height);
		} else {
			setMeasuredDimension(sizeWidth, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int width = r - l;
		int lineWidth = 0;
		int line = 0;
		int height = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
			int cWidth = child.getMeasuredWidth();
			int cHeight = child.getMeasuredHeight();
			lineWidth += cWidth + lp.leftMargin + lp.rightMargin;
			height = (line + 1) * (cHeight + lp.topMargin + lp.bottomMargin);

			if (lineWidth > width) {
				lineWidth = cWidth + lp.leftMargin + lp.rightMargin;
				line++;
				height = (line + 1) * (cHeight + lp.topMargin + lp.bottomMargin);
			}

			// lineWidth is the right edge of the child's slot including its right margin, e.g. a
			// 100 px child with 10 px margins first in a row spans 10 to 110.
			child.layout(lineWidth - cWidth - lp.rightMargin, height - cHeight
					- lp.bottomMargin, lineWidth - lp.rightMargin, height
					- lp.bottomMargin);

		}
	}

	
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowRadioGroupAttrs);
		// Index 0 is the first attribute of the FlowRadioGroupAttrs styleable, and false is used
		// when it is absent.
		mWrapContent = ta.getBoolean(0, false);
		ta.recycle();
	}

}
