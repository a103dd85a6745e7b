/*
 * A GridView that lets the user drag an item's bitmap copy in a floating window while the other
 * items animate into their new cells. On each ACTION_DOWN, onInterceptTouchEvent records the touch
 * point and installs a fresh DragGridLongClickListener built from that event. startDrag adds the
 * floating image through the WindowManager. While that view exists and dragPosition is not -1,
 * onTouchEvent moves the window with the finger and calls reorderItems as long as dragStarted is
 * false. On up or cancel it removes the window, shows the drop item again through the DragAdapter
 * and reports the drop position to the OnLongClickListener.
 */
package com.baidu.k12edu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import com.baidu.k12edu.subject.adapter.DragAdapter;
import com.baidu.k12edu.utils.ScreenUtils;

public class DragGrid extends GridView{

	private static final String TAG = "DragGrid";
	
	public interface OnLongClickListener {
		
		public void onLongClick(int position);
		
		/**
		 * Receives the pointToPosition result, which is -1 when the finger is not over an item.
		 */
		public void onDrop(int position);
	}
	
	public int touchX;
	public int touchY;
	public int startX;
	public int startY;
	
	/**
	 * Item size in pixels, used to turn spacing into a fraction of an item for the slide
	 * animations.
	 */
	int itemWidth;
	int itemHeight;
	public int dragPosition;
	int dropPosition;
	int originPosition;
	int lastPosition;
	private int animIndex;
	
	int tempX;
	// written by DragGridLongClickListener
	int itemCount;
	int remainder;
	int rowCount;
	int windowX;
	int windowY;
	int tempY;
	
	int offsetX;
	int offsetY;
	
	int upX;
	int upY;
	
	Vibrator vibrator ;
	
	private View dragView = null;
	ViewGroup dragParent = null;

	private WindowManager windowManager = null;

	private WindowManager.LayoutParams dragParams = null;
	
	OnLongClickListener listener;  
		 
	int numColumns = 4;
	
	/**
	 * While false, every move runs reorderItems.
	 */
	boolean dragStarted = false;
	
	/**
	 * Multiplies the bitmap size for the floating window; 1.0 keeps the bitmap's own size.
	 */
	private double dragScale = 1.0;
	
	/**
	 * spacingX is given in dp and converted to px in init, while spacingY keeps its raw value of
	 * 15.
	 */
	private int spacingX = 15;
	
	private int spacingY = 15;
	
	/**
	 * Holds the toString of the animation started on the item at dropPosition.
	 */
	String animationInfo;
	
	public DragGrid(Context context) {
		super(context);
		init(context);
	}

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DragGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	
	public OnLongClickListener getListener() {
		return listener;
	}
	
	public void setListener(OnLongClickListener listener) {
		this.listener = listener;
	}

	public void init(Context context){
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE); 
		spacingX = ScreenUtils.dip2px(context, spacingX);
	}
		
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A new long-click listener carrying this down event is installed on each press, so it
		// sees where that press began.
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			touchX = (int) ev.getX();
			touchY = (int) ev.getY();
			startX = (int) ev.getX();
			startY = (int) ev.getY();
			setOnItemClickListener(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragView == null || dragPosition == -1){
			return super.onTouchEvent(ev);
		}
		// The GridView still processes every event first, and its result is what is returned.
		boolean handled = super.onTouchEvent(ev);
		int x = (int)ev.getX();
		int y = (int)ev.getY();
		switch(ev.getAction()){
			case MotionEvent.ACTION_DOWN:
                touchX = (int) ev.getX();
                startX = (int) ev.getX();
                touchY = (int) ev.getY();
                startY = (int) ev.getY();
                break;
			case MotionEvent.ACTION_MOVE:
				// Raw screen coordinates are used because the floating window is placed in screen
				// space with LEFT|TOP gravity.
				updateDragViewPosition(x, y, (int) ev.getRawX(), (int) ev.getRawY());
				if(!dragStarted){
					reorderItems(x, y);
				}
				if(pointToPosition(x, y) != -1){
				}
				break;
			case MotionEvent.ACTION_UP:
				// Up and cancel are handled the same way: remove the window, drop at the last
				// finger point, then let parents intercept again.
				removeDragView();
				handleDrop(x, y);
				requestDisallowInterceptTouchEvent(false);
				break;
			case MotionEvent.ACTION_CANCEL:
				removeDragView();
				handleDrop(x, y);
				requestDisallowInterceptTouchEvent(false);
				break;
		default:break;
		}
		return handled;
	}


	private void updateDragViewPosition(int x, int y, int rawX, int rawY){
		if(dragView != null){
			dragParams.alpha = 0.6f;
			// Subtracting the offset keeps the finger at the same spot inside the image, e.g. raw
			// x 500 with offsetX 40 puts the window at 460.
			dragParams.x = rawX - offsetX;
			dragParams.y = rawY - offsetY;
			windowManager.updateViewLayout(dragView, dragParams);
		}
	}


	private void handleDrop(int x, int y) {
		dropPosition = pointToPosition(x, y);
		// The adapter must be a DragAdapter, or this cast throws ClassCastException.
		DragAdapter adapter = (DragAdapter) getAdapter();
		adapter.setShowDropItem(true);
		adapter.notifyDataSetChanged();
		if(listener != null){
			listener.onDrop(dropPosition);
		}
	}

	public void setOnItemClickListener(MotionEvent ev) {
		this.setOnItemLongClickListener(new DragGridLongClickListener(this,ev)); 
	}
	
	public void startDrag(Bitmap bm, int x, int y) {
		// Any earlier floating view is removed first, so only one exists at a time.
		removeDragView();
		dragParams = new WindowManager.LayoutParams();
		dragParams.gravity = Gravity.LEFT | Gravity.TOP;
		dragParams.x = x - offsetX;
		dragParams.y = y - offsetY;
		dragParams.width = (int) (dragScale * bm.getWidth());
		dragParams.height = (int) (dragScale * bm.getHeight());
		// Not focusable and not touchable, so touches keep going to the grid underneath.
		dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		dragParams.format = PixelFormat.TRANSLUCENT;
		dragParams.windowAnimations = 0;

		ImageView iv = new ImageView(getContext());
		iv.setImageBitmap(bm);
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(iv, dragParams);
		dragView = iv;
	}
	
	private void removeDragView(){
		if (dragView != null) {
			windowManager.removeView(dragView);
			dragView = null;
		}
	}
	
	@Override  
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // AT_MOST with the largest size a MeasureSpec can hold makes the grid measure all of its
        // rows at full height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }  

	final void hideDropItem() {
		((DragAdapter) getAdapter()).setShowDropItem(false);
	}
	
	public Animation createTranslateAnimation(float x, float y) {
		// RELATIVE_TO_SELF makes x and y multiples of the view's own size; fillAfter keeps the
		// view at its end offset after the 300 ms run.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, x,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, y);
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(300);
		return translateAnimation;
	}

	public void reorderItems(int x, int y) {
		int position = pointToPosition(x, y);
		// A point outside every item is treated as the last item.
		if (position == -1) {
			position = this.getAdapter().getCount() - 1;
		}
		if (position > -1 && position != -1) {
			if (position != dragPosition) {
				dropPosition = position;
				// dragPosition is reset to originPosition, so move counts from where the drag
				// began: origin 2 and finger over 6 give move 4.
				if (dragPosition != originPosition) {
					dragPosition = originPosition;
				}
				int move = 0;

				if (dragPosition != originPosition && dragPosition == dropPosition) {
					move = 0;
				} else {
					move = dropPosition- dragPosition;
				}
				
				if (move != 0) {
					int absMove = Math.abs(move);
					if (position!=dragPosition) {
						
						((ViewGroup)getChildAt(dragPosition)).setVisibility(View.INVISIBLE);
						
						// One column step as a fraction of item width: 30 px spacing and a 120 px
						// item give 1.25.
						float x_vlaue = (float) spacingX / (float)itemWidth + 1.0f;
						
						float y_vlaue = (float) spacingY / (float)itemHeight + 1.0f;
						
						Log.d("x_vlaue", "x_vlaue = " + x_vlaue);
						
						for (int i = 0; i < absMove; i++) {
							float x_v = 0f;
							float y_v = 0f;
							if (move > 0) {
								animIndex=dragPosition + i + 1;
								// Moving forward, each passed item slides back one cell. One that
								// starts a later row (index divisible by 4, equal to numColumns)
								// moves right three cells and up a row. With origin 2 and drop 5,
								// items 3 and 5 go left and item 4 wraps up.
								if(dragPosition / numColumns != animIndex / numColumns){
									if(animIndex % 4 == 0){
										x_v = 3.0f * x_vlaue;
										y_v = - y_vlaue;
									}else{
										x_v = - x_vlaue;
										y_v = 0f;
									}
								}else{
									x_v = - x_vlaue;
									y_v = 0;
								}
							} else {
								animIndex=dragPosition - i - 1;
								// Moving backward, each passed item slides forward one cell. One
								// that ends a row moves left three cells and down a row to start
								// the next one.
								if(dragPosition / numColumns != animIndex / numColumns){
									if((animIndex + 1) % 4 == 0){
										x_v = -3.0f * x_vlaue;
										y_v = y_vlaue;
									}else{
										x_v = x_vlaue;
										y_v = 0f;
									}
								}else{
									x_v = x_vlaue;
									y_v = 0f;
								}
							}
							// Adapter positions are used directly as child indices.
							ViewGroup moveView = (ViewGroup) getChildAt(animIndex);
							Animation animation = createTranslateAnimation(x_v, y_v);
							moveView.startAnimation(animation);
					        
							if(animIndex == dropPosition){
								animationInfo = animation.toString();
							}
							
							animation.setAnimationListener(new DragAnimationListener(this));
						}
					}
				}
			}
		}
	}
	
}
