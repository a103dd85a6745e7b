/*
 * Measures the grid with an AT_MOST height of Integer.MAX_VALUE >> 2, whatever height the parent
 * offered. The grid therefore takes the full height of all its rows instead of a scrollable
 * window, and inside a scrolling parent it shows every item.
 */
package com.baidu.k12edu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不可以滑动的GridView
 *
 */
public class NoScrollGridView extends GridView {
	  public NoScrollGridView(final Context context, final AttributeSet attrs) {
	        super(context, attrs);
	    }

	    public NoScrollGridView(final Context context) {
	        super(context);
	    }

	    public NoScrollGridView(final Context context, final AttributeSet attrs,
                                final int defStyle) {
	        super(context, attrs, defStyle);
	    }

	    @Override
	    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
	        int newHeightMeasureSpec = heightMeasureSpec;

	            // Shifting by 2 keeps the size inside MeasureSpec's 30-bit size field, because the
	            // top two bits hold the mode.
	            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
	                    Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

	        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
	    }
}
