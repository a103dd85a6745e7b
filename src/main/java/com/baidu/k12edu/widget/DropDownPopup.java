/*
 * Wraps a PopupWindow set up from a PopupOptions bag that a Builder fills in. Options reach the
 * window only at show time. Each show method runs applyOptions, which dismisses any showing
 * window, copies size, touch, focus, animation, dismiss listener and content view into it, and
 * allows showing only when a content view exists. Show and dismiss failures are printed, not
 * thrown.
 */
package com.baidu.k12edu.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.k12edu.R;

/**
 * 自定义下拉popup布局
 * @Package:com.baidu.k12edu.widget
 */
public class DropDownPopup {
    /**
     * One shared main-looper handler, so auto-dismiss runs on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private PopupWindow popupWindow;
    /**
     * Package-private so that DropDownClickListener can read the content click listener. When this
     * is null, nothing is ever shown.
     */
    PopupOptions options;
    private Context context;

    protected DropDownPopup(Context context, PopupOptions options) {
        this.context = context;
        this.options = options;
        this.popupWindow = new PopupWindow(this.context);
        // Starts with a background colour taken from a colour resource.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(context
                .getResources().getColor(R.color.color_00000000)));
    }

    /**
     * Takes a colour resource id, not a colour value. It is resolved through the context's
     * resources and replaces the current background.
     */
    public void setBackGrounDrawble(int bg){
        popupWindow.setBackgroundDrawable(new ColorDrawable(context
                .getResources().getColor(bg)));
    }

    public void showAsDropDown(View anchor) {
        // applyOptions returns false when the options or the content view are missing, and the
        // show call then does nothing.
        if (applyOptions()) {
            try {
                popupWindow.showAsDropDown(anchor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showAsDropDownAt(View anchor, int xoff, int yoff) {
        if (applyOptions()) {
            try {
                popupWindow.showAsDropDown(anchor, xoff, yoff);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (applyOptions()) {
            try {
                popupWindow.showAtLocation(parent, gravity, x, y);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void update() {
        popupWindow.update();
    }

    public void dismiss() {
        try {
            // The window is dismissed only while showing, so calling this before any show, or
            // twice, has no effect.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        popupWindow.setOnDismissListener(dismissListener);
    }

    private boolean applyOptions() {
        if (options != null && options.contentView != null) {
            // Any window already showing is closed before it is reconfigured and shown again.
            dismiss();
            options.contentView
                    .setOnClickListener(new DropDownClickListener(this));
            popupWindow.setTouchable(options.touchable);
            popupWindow.setFocusable(options.focusable);
            popupWindow.setOutsideTouchable(options.outsideTouchable);
            popupWindow.setWidth(options.width);
            popupWindow.setHeight(options.height);
            popupWindow.setContentView(options.contentView);
            popupWindow.setOnDismissListener(options.dismissListener);
            // The default style 0 means no window animation in PopupWindow's convention.
            popupWindow.setAnimationStyle(options.animationStyle);
            return true;
        }
        return false;
    }

    public void setTouchable(boolean touchable){
        popupWindow.setTouchable(touchable);
    }

    public void setFocusable(boolean focusable){
        popupWindow.setFocusable(focusable);
    }

    protected void setOutsideTouchable(boolean outsideTouchable){
        popupWindow.setOutsideTouchable(outsideTouchable);
    }

    /*
     * DropDownPopup 参数自定义
     */
    public static class PopupOptions {

        /**
         * Both dimensions default to wrap content. setSize accepts pixel sizes or LayoutParams
         * constants.
         */
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        boolean touchable = true;
        boolean focusable = true;
        boolean outsideTouchable = true;
        /**
         * Required. Without a content view, every show call is skipped.
         */
        View contentView;
        View.OnClickListener contentClickListener;
        PopupWindow.OnDismissListener dismissListener;
        int animationStyle = 0;
    }

    /*
     * DropDownPopup 建造者
     */
    public static class Builder {

        private PopupOptions options;
        private Context context;

        /**
         * Each Builder owns one PopupOptions, and build passes that same object. Popups built from
         * one Builder therefore share it and see later setter changes the next time they are
         * shown.
         */
        public Builder(Context context) {
            this.context = context;
            options = new PopupOptions();
        }

        public Builder setSize(int width, int height) {
            options.width = width;
            options.height = height;
            return this;
        }

        public Builder setContentView(View contentView) {
            options.contentView = contentView;
            return this;
        }

        public Builder setContentClickListener(
                View.OnClickListener contentClickListener) {
            options.contentClickListener = contentClickListener;
            return this;
        }

        public Builder setDismissListener(PopupWindow.OnDismissListener dismissListener) {
            options.dismissListener = dismissListener;
            return this;
        }

        public Builder setTouchable(boolean touchable) {
            options.touchable = touchable;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            options.focusable = focusable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            options.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            options.animationStyle = animationStyle;
            return this;
        }

        /**
         * 创建DropDownPopup
         */
        public DropDownPopup build() {
            return new DropDownPopup(context, options);
        }

        /**
         * DropDown弹出
         */
        public DropDownPopup showAsDropDown(View anchor) {
            // Builds a new popup on every call. Keep the returned instance to dismiss it later.
            DropDownPopup dropDownPopup = build();
            dropDownPopup.showAsDropDown(anchor);
            return dropDownPopup;
        }

        /**
         * delta 方式弹出
         */
        public DropDownPopup showAsDropDownAt(View anchor, int xoff, int yoff) {
            DropDownPopup dropDownPopup = build();
            dropDownPopup.showAsDropDownAt(anchor, xoff, yoff);
            return dropDownPopup;
        }

        public DropDownPopup showAtLocation(View parent, int gravity, int x,
                int y) {
            DropDownPopup dropDownPopup = build();
            dropDownPopup.showAtLocation(parent, gravity, x, y);
            return dropDownPopup;
        }

        public DropDownPopup showAtLocationAutoDismiss(View parent,
                int gravity, int x, int y, int autoDismissDelay) {
            DropDownPopup dropDownPopup = build();
            dropDownPopup.showAtLocation(parent, gravity, x, y);
            // The delay is in milliseconds. If the popup was already closed, its dismiss checks
            // isShowing and does nothing.
            mainHandler.postDelayed(new DismissRunnable(this, dropDownPopup),
                    autoDismissDelay);
            return dropDownPopup;
        }
    }

}
