/*
 * Overlays a focus marker image on the camera preview and moves or restyles it as CameraPreview
 * reports focus events. The image starts centred by gravity, and the first layout records that
 * spot as home. Every later layout puts it at the stored left/top, which setFocusPosition moves on
 * a tap and resetPosition returns home. startFocus and onFoucsFinish only swap the drawable for
 * in-progress, success or failure.
 */
package com.baidu.k12edu.page.photo.take.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.k12edu.R;

public class FocusControlView extends FrameLayout implements CameraPreview.FocusListener {

    // 聚焦图片宽高
    private int focusWidth;
    private int focusHeight;

    // 初始位置
    private int initialLeft;
    private int initialTop;

    // 左上角坐标
    private int left;
    private int top;

    /**
     * The process drawable is shown at start and on every new focus. The success and fail
     * drawables replace it when focus ends.
     */
    private int processDrawable = R.drawable.ic_camera_focus_process;
    private int successDrawable = R.drawable.ic_camera_focus_success;
    private int failDrawable = R.drawable.ic_camera_focus_fail;

    private ImageView focusImage;

    // 初始化标记
    private boolean initialized = true;

    public FocusControlView(Context context) {
        super(context);
        initImageView();
    }

    public FocusControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initImageView();
    }

    public FocusControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initImageView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The image size is captured only until the first layout clears initialized, so later
        // drawable size changes are not picked up.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (initialized) {
            focusWidth = focusImage.getMeasuredWidth();
            focusHeight = focusImage.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The first pass keeps the gravity-centred spot from super.onLayout as home. Later passes
        // override that centring with the last requested position.
        super.onLayout(changed, l, t, r, b);

        if (initialized) {
            // 初始化位置
            initialLeft = (int) focusImage.getX();
            initialTop = (int) focusImage.getY();
            left = initialLeft;
            top = initialTop;

            initialized = false;
        }

        layoutFocusImage(left, top, left + focusWidth, top + focusHeight);
    }

    /**
     * Doesn't consume touches, so taps can reach the preview beneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 不具备自身focus功能
        return false;
    }

    @Override
    public void startFocus() {
        focusImage.setImageResource(processDrawable);
    }

    @Override
    public void onFoucsFinish(boolean success) {
        if (success) {
            focusImage.setImageResource(successDrawable);
        } else {
            focusImage.setImageResource(failDrawable);
        }
    }

    public void setFocusPosition(int centerX, int centerY) {
        // Centres the marker on the point. For example, a 120×120 image at (300, 400) gets left
        // 240 and top 340. The position is not clamped to the view.
        left = centerX - focusWidth / 2;
        top = centerY - focusHeight / 2;
        layoutFocusImage(left, top, left + focusWidth, top + focusHeight);
    }

    public void resetPosition() {
        left = initialLeft;
        top = initialTop;
        layoutFocusImage(left, top, left + focusWidth, top + focusHeight);
    }

    private void initImageView() {
        focusImage = new ImageView(getContext());
        FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        focusImage.setLayoutParams(lp);
        focusImage.setImageResource(processDrawable);
        addView(focusImage);
    }

    private void layoutFocusImage(int l, int t, int r, int b) {
        // Skips relayout when the top-left is unchanged, so a size change alone is not applied.
        if (focusImage != null && (focusImage.getLeft() != l || focusImage.getTop() != t)) {
            focusImage.layout(l, t, r, b);
        }
    }
}
