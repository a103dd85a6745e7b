package com.baidu.k12edu.widget.pulltorefresh;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 下拉刷新容器：头部与底部各有一个提示条（平时藏在内边距之外），可刷新的控件在中间。
 * 从顶端下拉或从底端上拉超过提示条的高度后松手，进入刷新状态并回调监听器，直到 onRefreshComplete。
 *
 * @param <T> 可刷新的控件
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum AnimationStyle {
        FLIP
    }

    public enum Orientation {
        VERTICAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    protected T mRefreshableView;
    /** The same view under the name that some subclasses use. */
    protected T refreshableView;
    protected final FrameLayout refreshableViewWrapper;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int loadingSize;
    private final int touchSlop;

    private Mode mode = Mode.PULL_FROM_START;
    /** The direction of the pull in progress or of the running refresh. */
    private Mode currentMode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private boolean beingDragged;
    private boolean overScrollEnabled = true;
    private float initialY;
    private float lastY;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        headerLayout = new LoadingLayout(context);
        footerLayout = new LoadingLayout(context);
        loadingSize = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshableViewWrapper = new FrameLayout(context);
        headerLayout = new LoadingLayout(context);
        footerLayout = new LoadingLayout(context);
        loadingSize = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context);
        this.mode = mode;
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, mode);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        refreshableView = mRefreshableView;
        refreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize));
        addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize));
        // The loading layouts sit outside the padding and come into sight only by scrolling.
        setPadding(0, -loadingSize, 0, -loadingSize);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public Orientation getPullToRefreshScrollDirection() {
        return getPullOrientation();
    }

    public Orientation getPullOrientation() {
        return Orientation.VERTICAL;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
        overScrollEnabled = enabled;
    }

    public final boolean isPullToRefreshOverScrollEnabled() {
        return overScrollEnabled;
    }

    public LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    public final LoadingLayout getHeaderLoadingLayout() {
        return headerLayout;
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return new LoadingLayoutProxy(includeStart ? headerLayout : null, includeEnd ? footerLayout : null);
    }

    public final LoadingLayoutProxy getLoadingLayout(boolean includeStart, boolean includeEnd) {
        return getLoadingLayoutProxy(includeStart, includeEnd);
    }

    public void setPullLabel(String label) {
        getLoadingLayoutProxy().setPullLabel(label);
    }

    public void setRefreshingLabel(String label) {
        getLoadingLayoutProxy().setRefreshingLabel(label);
    }

    public void setReleaseLabel(String label) {
        getLoadingLayoutProxy().setReleaseLabel(label);
    }

    /** Shows the header as refreshing before a reload that the caller starts itself. */
    public final void prepareRefresh() {
        currentMode = Mode.PULL_FROM_START;
        refreshing = true;
        headerLayout.refreshing();
        scrollTo(0, -loadingSize);
    }

    /** Ends the refresh: the loading layouts go back out of sight. */
    public final void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            headerLayout.reset();
            footerLayout.reset();
            scrollTo(0, 0);
        }
    }

    private boolean isReadyForPull() {
        return (mode.permitsPullFromStart() && isReadyForPullStart())
                || (mode.permitsPullFromEnd() && isReadyForPullEnd());
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (mode == Mode.DISABLED || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            initialY = lastY = event.getY();
            beingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && !beingDragged && !refreshing) {
            float diff = event.getY() - lastY;
            if (Math.abs(diff) > touchSlop) {
                if (diff > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                    currentMode = Mode.PULL_FROM_START;
                    beingDragged = true;
                } else if (diff < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    currentMode = Mode.PULL_FROM_END;
                    beingDragged = true;
                }
                if (beingDragged) {
                    initialY = lastY = event.getY();
                }
            }
        }
        return beingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!isReadyForPull()) {
                    return false;
                }
                initialY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    lastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    LoadingLayout layout = currentMode == Mode.PULL_FROM_START ? headerLayout : footerLayout;
                    if (layout.isReleaseToRefresh()) {
                        startRefresh();
                    } else {
                        layout.reset();
                        scrollTo(0, 0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        int value = currentMode == Mode.PULL_FROM_START
                ? Math.round(Math.min(initialY - lastY, 0) / FRICTION)
                : Math.round(Math.max(initialY - lastY, 0) / FRICTION);
        value = Math.max(-loadingSize * 2, Math.min(loadingSize * 2, value));
        scrollTo(0, value);
        LoadingLayout layout = currentMode == Mode.PULL_FROM_START ? headerLayout : footerLayout;
        if (Math.abs(value) >= loadingSize) {
            layout.releaseToRefresh();
        } else {
            layout.pullToRefresh();
        }
    }

    /** Shows the pulled layout as refreshing and calls the listener for the pull's direction. */
    private void startRefresh() {
        refreshing = true;
        boolean fromStart = currentMode == Mode.PULL_FROM_START;
        (fromStart ? headerLayout : footerLayout).refreshing();
        scrollTo(0, fromStart ? -loadingSize : loadingSize);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    protected void onPtrSaveInstanceState(Bundle saveState) {
        onSaveInstanceState(saveState);
    }

    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
        onRestoreInstanceState(savedInstanceState);
    }

    /** A hook for subclasses that keep the state of the refreshable view. */
    protected void onSaveInstanceState(Bundle saveState) {
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        onPtrSaveInstanceState(bundle);
        bundle.putInt("ptr_mode", mode.ordinal());
        bundle.putParcelable("ptr_super", super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            mode = Mode.values()[bundle.getInt("ptr_mode", mode.ordinal())];
            super.onRestoreInstanceState(bundle.getParcelable("ptr_super"));
            onPtrRestoreInstanceState(bundle);
            return;
        }
        super.onRestoreInstanceState(state);
    }
}
