package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import ru.truba.touchgallery.TouchView.TouchImageView;

/**
 * Stand-in for TouchGallery's pager (not served; see README): pages through images; a tap reports
 * the page and which third of the width was tapped; while the current image is zoomed, drags pan
 * it instead of turning the page.
 */
public class GalleryViewPager extends ViewPager {
    public enum TapZone { LEFT, CENTER, RIGHT }

    public interface OnItemClickListener {
        void onItemClicked(View view, int position, TapZone tapZone);
    }

    /** The image of the current page; adapters set it in setPrimaryItem. */
    public TouchImageView mCurrentView;
    private OnItemClickListener onItemClickListener;
    private final GestureDetector tapDetector;

    public GalleryViewPager(Context context) {
        this(context, null);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onItemClickListener != null) {
                    float third = getWidth() / 3f;
                    TapZone zone = e.getX() < third ? TapZone.LEFT : e.getX() > 2 * third ? TapZone.RIGHT : TapZone.CENTER;
                    onItemClickListener.onItemClicked(mCurrentView, getCurrentItem(), zone);
                }
                return true;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        tapDetector.onTouchEvent(event);
        if (mCurrentView != null && mCurrentView.isZoomed()) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        tapDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
