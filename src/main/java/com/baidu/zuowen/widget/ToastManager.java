package com.baidu.zuowen.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.k12edu.R;

/**
 * One Toast per process, reused for every message. It is built from the application context, so no
 * Activity is held.
 */
public class ToastManager {
    private static ToastManager instance;
    private Toast toast;
    private int gravity;
    private int xOffset;
    private int yOffset;
    /**
     * Non-null once a custom layout is installed. From then on setText writes into that layout's
     * text view instead of the toast's standard text.
     */
    private View view;

    /**
     * set toast text.
     * 
     * @param text
     *            the toast text.
     */
    public void setText(String text) {
        if (view != null) {
            TextView tv = (TextView) view
                    .findViewById(R.id.layout_toast_content);
            tv.setText(text);
        } else {
            // Toast.setText needs the standard message view that Toast.makeText creates.
            toast.setText(text);
        }
    }

    /**
     * set toast text.
     * 
     * @param resId
     *            the toast text resource id.
     */
    public void setText(int resId) {
        if (view != null) {
            TextView tv = (TextView) view
                    .findViewById(R.id.layout_toast_content);
            tv.setText(resId);
        } else {
            toast.setText(resId);
        }
    }

    /**
     * show toast with duration.
     * 
     * @param duration
     *            the toast last duration.
     */
    public void show(int duration) {
        // A toast already showing is cancelled first, so a repeated call restarts it with the new
        // duration.
        if (toast != null) {
            if (toast.getView() != null && toast.getView().isShown()) {
                toast.cancel();
            }
            toast.setDuration(duration);
            toast.show();
        }
    }

    /**
     * cancel toast show.
     */
    public void cancel() {
        if (toast.getView().isShown()) {
            toast.cancel();
        }
    }

    /**
     * set display position of toast.
     * 
     * @param gravity
     *            the view's gravity.
     * @param xOffset
     *            the x offset.
     * @param yOffset
     *            the y offset.
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (toast != null) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
    }

    /**
     * restore toast display original gravity.
     */
    public void restoreGravity() {
        // Returns to the gravity and offsets recorded from the fresh toast in the constructor.
        if (toast != null) {
            toast.setGravity(this.gravity, this.xOffset, this.yOffset);
        }
    }

    /**
     * set custom toast. custom toast view is composed of icon and text.
     * 
     * @param inflater
     *            the LayoutInflater.
     * @param drawable
     *            the icon.
     * @param resId
     *            the text resource id.
     */
    public void setCustomToast(LayoutInflater inflater, int drawable, int resId) {
        // A null toast or inflater leaves the current view unchanged.
        if (toast == null || inflater == null) {
            return;
        }

        // Each call inflates a new view, and the last one set is the one setText updates.
        view = inflater.inflate(R.layout.zw_layout_toast, null);
        ImageView iv = (ImageView) view.findViewById(R.id.layout_toast_icon);
        iv.setImageResource(drawable);
        TextView textView = (TextView) view
                .findViewById(R.id.layout_toast_content);
        textView.setText(resId);
        toast.setView(view);
    }

    /**
     * set custom toast.
     * 
     * @param inflater
     *            the LayoutInflater.
     * @param drawable
     *            the icon bitmap.
     * @param text
     *            the text.
     */
    public void setCustomToast(LayoutInflater inflater,
            BitmapDrawable drawable, String text) {
        if (toast != null) {
            view = inflater.inflate(R.layout.zw_layout_toast, null);
            ImageView iv = (ImageView) view
                    .findViewById(R.id.layout_toast_icon);
            iv.setImageDrawable(drawable);
            TextView textView = (TextView) view
                    .findViewById(R.id.layout_toast_content);
            textView.setText(text);
            toast.setView(view);
        }
    }

    /**
     * set custom toast.
     * 
     * @param inflater
     *            the LayoutInflater.
     * @param drawable
     *            the icon resource id.
     * @param text
     *            the text.
     */
    public void setCustomToast(LayoutInflater inflater, int drawable,
            String text) {
        if (toast == null || inflater == null) {
            return;
        }

        view = inflater.inflate(R.layout.zw_layout_toast, null);
        ImageView iv = (ImageView) view.findViewById(R.id.layout_toast_icon);
        iv.setImageResource(drawable);
        TextView textView = (TextView) view
                .findViewById(R.id.layout_toast_content);
        textView.setText(text);
        toast.setView(view);
    }

    /**
     * set toast text.
     */
    public void setToastText(String text) {
        // Always goes through Toast.setText, which throws once a custom view without the standard
        // message field is set.
        if (toast != null) {
            this.toast.setText(text);
        }
    }

    /**
     * set the custom toast layout; drawable and resId are not applied.
     * 
     * @param inflater
     *            the LayoutInflater.
     */
    public void setCustomToast(LayoutInflater inflater,
            BitmapDrawable drawable, int resId) {
        if (toast != null) {
            view = inflater.inflate(R.layout.zw_layout_toast, null);
            toast.setView(view);
        }
    }

    /**
     * ToastManager constructor.
     * @param context
     *            the application context.
     */
    private ToastManager(Context context) {
        instance = this;
        // Empty initial text. The toast's default gravity and offsets are recorded so
        // restoreGravity can return to them.
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        gravity = toast.getGravity();
        xOffset = toast.getXOffset();
        yOffset = toast.getYOffset();
    }

    /**
     * get the ToastManager instance.
     * 
     * @param context
     *            the context.
     * @return the ToastManager instance.
     */
    public static ToastManager getInstance(Context context) {
        // The first call creates the instance from the application context; later calls ignore
        // their context.
        if (instance == null) {
            synchronized (ToastManager.class) {
                if (instance == null) {
                    instance = new ToastManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
