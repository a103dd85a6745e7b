package com.baidu.k12edu.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 懒加载的 ViewPager：左右滑动翻页，但只为当前页两侧 offscreenPageLimit 页建立页面（可以为 0，
 * 即只建立当前页），滑动停下之后才建立新的当前页。
 */
public class LazyViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    private static final int MIN_FLING_VELOCITY = 400; // dips
    private static final int MAX_SETTLE_DURATION = 600; // ms

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    static class ItemInfo {
        Object object;
        int position;
    }

    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    private final ItemPositionComparator comparator = new ItemPositionComparator();
    private PagerAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private int curItem;
    private int restoredCurItem = -1;
    private Parcelable restoredAdapterState;
    /** The scroller of the settle animation (its name is looked up by reflection). */
    private Scroller q;
    private int offscreenPageLimit = 1;
    private OnPageChangeListener onPageChangeListener;
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean beingDragged;
    private float lastMotionX;
    private float initialMotionX;
    private float initialMotionY;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minimumVelocity;

    public LazyViewPager(Context context) {
        this(context, null);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        q = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = (int) (MIN_FLING_VELOCITY * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            adapter.startUpdate(this);
            for (ItemInfo ii : items) {
                adapter.destroyItem(this, ii.position, ii.object);
            }
            adapter.finishUpdate(this);
            items.clear();
            removeAllViews();
            curItem = 0;
            scrollTo(0, 0);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            if (restoredCurItem >= 0) {
                adapter.restoreState(restoredAdapterState, null);
                curItem = restoredCurItem;
                restoredCurItem = -1;
            }
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    public void setOffscreenPageLimit(int limit) {
        if (limit < 0) {
            limit = 0;
        }
        if (limit != offscreenPageLimit) {
            offscreenPageLimit = limit;
            populate();
        }
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = curItem != item;
        curItem = item;
        if (changed && onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(item);
        }
        int destX = getWidth() * item;
        if (smoothScroll && getWidth() > 0 && destX != getScrollX()) {
            int dx = destX - getScrollX();
            int duration = Math.min(MAX_SETTLE_DURATION, Math.abs(dx) * 2 * MAX_SETTLE_DURATION / getWidth());
            q.startScroll(getScrollX(), 0, dx, 0, duration);
            setScrollState(SCROLL_STATE_SETTLING);
            invalidate();
        } else {
            q.abortAnimation();
            scrollTo(destX, 0);
            setScrollState(SCROLL_STATE_IDLE);
            populate();
        }
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /** Builds the pages from curItem - limit to curItem + limit and destroys the others. */
    void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int start = Math.max(0, curItem - offscreenPageLimit);
        int end = Math.min(count - 1, curItem + offscreenPageLimit);
        adapter.startUpdate(this);
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            if (ii.position < start || ii.position > end) {
                items.remove(i);
                adapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int pos = start; pos <= end; pos++) {
            if (infoForPosition(pos) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = pos;
                ii.object = adapter.instantiateItem(this, pos);
                items.add(ii);
            }
        }
        Collections.sort(items, comparator);
        ItemInfo current = infoForPosition(curItem);
        adapter.setPrimaryItem(this, curItem, current != null ? current.object : null);
        adapter.finishUpdate(this);
        requestLayout();
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    void dataSetChanged() {
        int count = adapter.getCount();
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            int newPos = adapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_NONE) {
                items.remove(i);
                adapter.startUpdate(this);
                adapter.destroyItem(this, ii.position, ii.object);
                adapter.finishUpdate(this);
            } else if (newPos != PagerAdapter.POSITION_UNCHANGED) {
                ii.position = newPos;
            }
        }
        if (curItem >= count) {
            curItem = Math.max(0, count - 1);
            scrollTo(getWidth() * curItem, 0);
        }
        populate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        q.abortAnimation();
        scrollTo(w * curItem, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = infoForChild(child);
            if (ii != null) {
                int left = width * ii.position + getPaddingLeft();
                child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                        getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public void computeScroll() {
        if (!q.isFinished() && q.computeScrollOffset()) {
            scrollTo(q.getCurrX(), q.getCurrY());
            pageScrolled(q.getCurrX());
            invalidate();
            return;
        }
        if (scrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
            populate();
        }
    }

    private void pageScrolled(int x) {
        int width = getWidth();
        if (onPageChangeListener != null && width > 0) {
            int position = x / width;
            int offsetPixels = x - position * width;
            onPageChangeListener.onPageScrolled(position, (float) offsetPixels / width, offsetPixels);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            lastMotionX = initialMotionX = ev.getX();
            initialMotionY = ev.getY();
            beingDragged = scrollState == SCROLL_STATE_SETTLING;
            if (beingDragged) {
                q.abortAnimation();
                setScrollState(SCROLL_STATE_DRAGGING);
            }
        } else if (action == MotionEvent.ACTION_MOVE && !beingDragged) {
            float dx = Math.abs(ev.getX() - initialMotionX);
            float dy = Math.abs(ev.getY() - initialMotionY);
            if (dx > touchSlop && dx > dy) {
                beingDragged = true;
                lastMotionX = ev.getX();
                setScrollState(SCROLL_STATE_DRAGGING);
            }
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                q.abortAnimation();
                lastMotionX = initialMotionX = ev.getX();
                initialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged && Math.abs(ev.getX() - initialMotionX) > touchSlop) {
                    beingDragged = true;
                    lastMotionX = ev.getX();
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (beingDragged) {
                    float x = ev.getX();
                    int maxX = getWidth() * (adapter.getCount() - 1);
                    int scrollX = (int) Math.max(0, Math.min(maxX, getScrollX() + lastMotionX - x));
                    lastMotionX = x;
                    scrollTo(scrollX, 0);
                    pageScrolled(scrollX);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocity = (int) velocityTracker.getXVelocity();
                    int width = Math.max(1, getWidth());
                    int page = getScrollX() / width;
                    float offset = (float) (getScrollX() - page * width) / width;
                    int target = Math.abs(velocity) > minimumVelocity
                            ? (velocity > 0 ? page : page + 1) : Math.round(page + offset);
                    beingDragged = false;
                    setCurrentItem(target, true);
                    if (scrollState == SCROLL_STATE_DRAGGING) {
                        setScrollState(SCROLL_STATE_IDLE);
                    }
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.position = curItem;
        if (adapter != null) {
            ss.adapterState = adapter.saveState();
        }
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        if (adapter != null) {
            adapter.restoreState(ss.adapterState, ss.loader);
            setCurrentItem(ss.position, false);
        } else {
            restoredCurItem = ss.position;
            restoredAdapterState = ss.adapterState;
        }
    }

    public static class SavedState extends BaseSavedState {
        int position;
        Parcelable adapterState;
        ClassLoader loader;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }

        public static final Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
    }
}
