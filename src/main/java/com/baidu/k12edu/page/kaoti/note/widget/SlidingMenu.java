/*
 * Generic horizontally sliding panel driven by scrollX: 0 means open, and the content view's
 * measured width means closed. Subclasses set up views in onInit, which runs during construction,
 * and onFinishInflate requires a handle ImageView and a content view from the layout. Touch
 * interception, dragging, snapping on release and handle clicks all move the view through scrollTo
 * or through a Scroller advanced in computeScroll. onScrollChanged reports open, closed or
 * scrolling to the registered OnSlideListeners.
 */
package com.baidu.k12edu.page.kaoti.note.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.baidu.k12edu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用slidingmenu实现
 */
public class SlidingMenu<T extends ViewGroup> extends RelativeLayout {

    /**
     * Fraction of the content width that scrollX must exceed on release to snap closed instead of
     * open.
     */
    private static final float SCROLL_RATIO = 0.5f;
    protected Context context;
    protected View menuView;
    protected T contentView;
    protected ImageView handleView;
    private Scroller scroller;
    private float lastX;
    private int touchSlop;
    private List<OnSlideListener> slideListeners = new ArrayList<>();
    /**
     * Lets onMeasure jump to the closed position only once, on the first measure pass.
     */
    private boolean firstLayout = true;

    public interface OnSlideListener {
        void onScrolling(float offsetX);
        void onOpened();
        void onClosed();
        boolean isSlidable();
    }

    private enum ScrollState2 {open, close, scrolling}

    public SlidingMenu(Context context) {
        super(context);
        this.context = context;
        initScroller();
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initScroller();
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initScroller();
    }

    /**
     * Ignores a listener that is already registered.
     */
    public void addOnSlideListener(OnSlideListener l) {
        if (!slideListeners.contains(l)) {
            slideListeners.add(l);
        }
    }

    /**
     * Hook called from initScroller in every constructor, so it runs before subclass constructor
     * bodies and field initialisers; subclasses inflate their views here.
     */
    protected void onInit() {

    }

    public void showHandle() {
        if (null != handleView) {
            handleView.setVisibility(VISIBLE);
        }
    }

    public void hideHandle() {
        if (null != handleView) {
            handleView.setVisibility(GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain both the handle id and the content id; if either is missing,
        // this throws.
        handleView = (ImageView) findViewById(R.id.iv_note_slidemenu_handle);
        if (handleView == null) {
            throw new RuntimeException("Must have a ImageView whose id attribute is 'R.id.handle'");
        }

        handleView.setOnClickListener(new MenuToggleClickListener(this));

        contentView = (T) findViewById(R.id.content);

        if (contentView == null) {
            throw new RuntimeException("Must have a ViewGroup whose id attribute is 'R.id.content'");
        }

    }

    /**
     * Acts only when fully open (scrollX 0). It jumps with zero duration to the content width, the
     * closed position, and notifies listeners. In any other position nothing moves, apart from
     * aborting a running animation.
     */
    public void close() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        int scrollX = getScrollX();
        if (scrollX == 0) {
            int destX = contentView.getMeasuredWidth();
            scroller.startScroll(0, 0, destX, 0, 0);
            invalidate();
            notifyListeners(ScrollState2.close, getScrollX());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first measure pass snaps to closed at once, because the content width is known only
        // after measuring; computeScroll applies the jump.
        if (firstLayout) {
            int destX = contentView.getMeasuredWidth();
            scroller.startScroll(0, 0, destX, 0, 0);
            firstLayout = false;
        }
    }

    public void initScroller() {
        scroller = new Scroller(getContext());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        onInit();
    }

    @Override
    public void computeScroll() {

        // The Scroller only computes positions; this applies its current X and Y each frame and
        // keeps redrawing until the Scroller finishes.
        if (!scroller.isFinished()) {
            if (scroller.computeScrollOffset()) {
                int oldX = getScrollX();
                int oldY = getScrollY();
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();

                if (oldX != x || oldY != y) {
                    scrollTo(x, y);
                }
                // Keep on drawing until the animation has finished.
                invalidate();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        final float x = event.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // While closed, a move whose down point lay right of the handle's width is left to
                // the children. Otherwise a move beyond the touch slop is claimed; for example,
                // with a 16 px slop, a 20 px move intercepts.
                if (getScrollX() == contentView.getWidth() && lastX > handleView.getWidth()) {
                    return false;
                }
                if (Math.abs(x - lastX) > touchSlop) {
                    lastX = x;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean consumed = false;

        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        float scrollX = getScrollX();
        float newScrollX = scrollX;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // when the menu is closed, only touches on the handle are handled
                if (scrollX == contentView.getWidth() && !(x > 0 && x < handleView.getWidth() && y>handleView.getTop() && y<handleView.getBottom())) {
                    return consumed;
                }
                // Grabbing the panel mid-animation stops the animation, so the drag starts from
                // the current position.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Scrolling moves opposite to the finger. A right drag is clamped at 0 (open) and
                // a left drag at the content width (closed). For example, scrollX 100 and a 30 px
                // right move give 70.
                float deltaX = x - lastX;
                lastX = x;
                newScrollX -= deltaX;
                if (deltaX > 0) {
                    newScrollX = newScrollX < 0 ? 0 : newScrollX;
                } else if (deltaX < 0) {
                    float rightBound = contentView.getMeasuredWidth();
                    newScrollX = newScrollX > rightBound ? rightBound : newScrollX;
                }
                scrollTo((int) newScrollX, getScrollY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int upDeltaX = 0;
                // Snaps on release. With width 400 the threshold is 200, so scrollX 250 animates
                // +150 to closed and scrollX 150 animates -150 to open; at 0 the panel stays open.
                int threshold = (int) (contentView.getMeasuredWidth() * SCROLL_RATIO);
                if (scrollX > 0) {
                    upDeltaX = scrollX > threshold ? (int) (contentView.getMeasuredWidth() - scrollX) : (int) -scrollX;
                }
                animateScroll(upDeltaX);
                return true;
        }
        return true;
    }

    /**
     * From 0 it slides closed by the content width, and from the content width it slides back to
     * 0; mid-position calls do nothing. bringToFront keeps the panel above its siblings while it
     * moves.
     */
    protected void toggle() {
        bringToFront();
        int contentWidth = contentView.getMeasuredWidth();
        int currentScrollX = getScrollX();

        if (currentScrollX == 0) {
            animateScroll(contentWidth);
        } else if (currentScrollX == contentWidth) {
            animateScroll(-contentWidth);
        }
    }

    /**
     * Acts only from the closed position and uses the Scroller's default duration instead of the
     * 200 ms used by animateScroll.
     */
    protected void open() {
        int contentWidth = contentView.getMeasuredWidth();
        int currentScrollX = getScrollX();

        if (currentScrollX == contentWidth) {
            scroller.startScroll(currentScrollX, getScrollY(), -contentWidth, getScrollY());
            invalidate();
        }
    }

    /**
     * Animated moves go through this: a 200 ms move from the current scrollX by dX, applied frame
     * by frame in computeScroll.
     */
    private void animateScroll(int dX) {
        int startX = getScrollX();
        scroller.startScroll(startX, getScrollY(), dX, getScrollY(), 200);
        invalidate();
    }

    private void notifyListeners(ScrollState2 scrollState, int scrollX) {
        for (OnSlideListener listener : slideListeners) {
            if (null == listener) {
                slideListeners.remove(listener);
                continue;
            }

            switch (scrollState) {
                case open:
                    listener.onOpened();
                    break;
                case close:
                    listener.onClosed();
                    break;
                case scrolling:
                    listener.onScrolling(scrollX);
                    break;
            }
        }
    }

    @Override
    protected void onScrollChanged(int horz, int vert, int oldHorz, int oldVert) {
        super.onScrollChanged(horz, vert, oldHorz, oldVert);

        // Fires on every scroll change, so listeners get onScrolling for each frame of a drag or
        // animation, and onOpened or onClosed when an end is reached.
        if (horz == contentView.getMeasuredWidth()) {
            notifyListeners(ScrollState2.close, getScrollX());
        } else if (horz == 0) {
            notifyListeners(ScrollState2.open, getScrollX());
        } else {
            notifyListeners(ScrollState2.scrolling, getScrollX());
        }
    }
}
