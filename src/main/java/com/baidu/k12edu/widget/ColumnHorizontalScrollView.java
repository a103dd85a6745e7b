/*
 * A HorizontalScrollView that shows or hides a left and a right arrow ImageView according to how
 * far it is scrolled. init must be called first with the activity, an offset width, the scrolled
 * content, both arrows and two reference views. Until then, or once the activity is finishing, the
 * checks return early. Each scroll change first runs updateArrowVisibility, which measures this
 * view, and then sets the arrows again from the scroll x and the content width.
 */
package com.baidu.k12edu.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

public class ColumnHorizontalScrollView extends HorizontalScrollView {

	private ImageView leftArrow;
	private ImageView rightArrow;
	private Activity activity;
	
	private View contentView;
	private int offset = 0;
	private View leftView;
	private View rightView;
	
	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}
	
	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateArrowVisibility();
		// All seven references from init must be set before arrows are changed here.
		if (null == activity || activity.isFinishing() || null == contentView || null == leftArrow || null == rightArrow|| null == leftView || null == rightView ) {
			return;
		}
		// Content no wider than offset has nothing to scroll, so both arrows are hidden.
		if(contentView.getWidth() <= offset){
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
			return;
		}
		if(l  == 0){//滑到最左侧
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.VISIBLE);
		}else if(contentView.getWidth() -  l + leftView.getWidth() + rightView.getLeft() == offset){//滑到最右侧
			leftArrow.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.GONE);
		}else{
			leftArrow.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.VISIBLE);
		}
	}

	public void init(Activity activity,int offset, View contentView,ImageView leftArrow,ImageView rightArrow, View leftView, View rightView) {
		this.activity = activity;
		this.offset = offset;
		this.contentView = contentView;
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;
		this.leftView = leftView;
		this.rightView = rightView;
	}

	public void updateArrowVisibility() {
		if (null == activity || activity.isFinishing() || null == contentView) {
			return;
		}
		// A spec of 0 is UNSPECIFIED with size 0, so the measured width is the view's desired
		// width.
		measure(0, 0);
		// The if/else below runs regardless and sets both arrows again.
		if (offset >= (getMeasuredWidth())) {
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
		}
		// getLeft is this view's position in its parent, not the scroll x.
		if (getLeft() == 0) {// 滑到最左侧
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.VISIBLE);
		} else if (getRight() == (getMeasuredWidth() - offset)) {// 滑到最右侧
			leftArrow.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.GONE);
		} else {
			leftArrow.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.VISIBLE);
		}

	}

}
