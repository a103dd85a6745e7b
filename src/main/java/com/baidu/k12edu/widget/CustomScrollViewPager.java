/*
 * A FixedViewPager whose swipe paging can be switched off with setCanScroll. When right-touch
 * intercept is on, it also swallows leftward moves before they reach the pager or its children.
 */
package com.baidu.k12edu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.HashMap;

public class CustomScrollViewPager extends FixedViewPager {
	private float lastTouchY = -1;
	private int mPosition = 0;

	/**
	 * When false, both touch handlers return false, so the pager neither intercepts nor consumes
	 * and touches stay with the children.
	 */
	private boolean mCanScroll = true;
	
	public void setCanScroll(boolean canScroll) {
		mCanScroll = canScroll;
	}
	
	
	public float   startX;
    public float    lastX;
    
    
    private boolean mRightTouchIntercept = false;
    
    public void setRightTouchIntercept(boolean mRightTouchIntercept) {
		this.mRightTouchIntercept = mRightTouchIntercept;
	}
	
	public CustomScrollViewPager(Context context) {
		super(context);
	}

	public CustomScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	

	// 屏蔽左右滑动
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(mCanScroll){
		   return super.onInterceptTouchEvent(ev);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(mCanScroll){
			   return super.onTouchEvent(ev);
			}
			return false;
	}
	
	
	private HashMap<Integer, Float> pageOffsets = new HashMap<Integer, Float>();
	
	public void putPageOffset(int position, float offset){
		if(pageOffsets == null){
			pageOffsets = new HashMap<Integer, Float>();
		}
		
		pageOffsets.put(position, offset);
	}
	

	public void setPositionPage(int position) {
		mPosition = position;
	}

	
	/**
	 * Returns true for every direction.
	 */
	public boolean canScrollTo(int direction) {
		return true;
	}
	
	
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) 
    { 
        if (!mRightTouchIntercept) {
			return super.dispatchTouchEvent(event);
		} else {
		
	        switch (event.getAction()) 
	        { 
	        case MotionEvent.ACTION_DOWN: 
	             // Both anchors are reset at the down point, and lastX is never moved after that.
	             startX=event.getX(); 
	             lastX=event.getX(); 
	             break; 
	        case MotionEvent.ACTION_MOVE: 
	             float deltaX = event.getX()-startX; 
	             float onceLastDeltaX = event.getX()-lastX; 
	            // A move left of startX is swallowed while the finger is less than 94 px right of
	            // the down point. For example, down at 200 and a move to 180 is swallowed. After x
	            // has run past 294 and come back slightly, the move passes through.
	            if ( deltaX < 0
	            		&& (onceLastDeltaX < 94))  //手指向左滑动 
	            {
	                //不传递子view事件
	                return true; 
	            } 
	            else 
	            {  
	                // Moving the anchor to the current x makes the next leftward test relative to
	                // the latest move that passed through.
	                startX = event.getX(); //事件传递至子view 
	            } 
	            break; 
	        case MotionEvent.ACTION_UP: 
	        default: 
	            break; 
	        } 
	        return super.dispatchTouchEvent(event); 
		}
    } 
    
    
    
}
