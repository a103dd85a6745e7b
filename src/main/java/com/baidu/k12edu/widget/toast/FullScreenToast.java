/*
 * Toast whose custom view is sized to the display's full pixel width and height, holding tip text,
 * title text and a logo. The constructor inflates and sizes that view at once. The setters return
 * this so calls can be chained, and they do nothing when the layout lacks the matching view.
 * create wraps construction, reports any failure to ExceptionUploader and returns null, so callers
 * must check the result before showing it.
 */
package com.baidu.k12edu.widget.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.k12edu.R;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * 填充满整个屏幕的Toast
 */
public class FullScreenToast extends Toast {
    private Context context;
    private TextView tipText, titleText;
    private ImageView logoView;

    public FullScreenToast(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Returns null instead of throwing when construction fails, for example when inflating with a
     * null context throws.
     */
    public static FullScreenToast create(Context context, int duration) {
        FullScreenToast toast = null;
        try {
            toast = new FullScreenToast(context);
            toast.setDuration(duration);
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("FullK12Toast", e.getMessage(),
                    "context == null ? "+ ((context == null) ? "true":"false"));
            toast = null;
        }
        return toast;
    }

    /**
     * Keeps the offsets at 0, so only the gravity changes.
     */
    public FullScreenToast withGravity(int gravity) {
        super.setGravity(gravity, 0, 0);
        return this;
    }

    protected void initView() {
        // 在此自定义Toast的view
        View view = LayoutInflater.from(context).inflate(R.layout.widget_layout_toast_fullscreen, null);
        tipText = (TextView) view.findViewById(R.id.tv_toast_tip);
        titleText = (TextView) view.findViewById(R.id.tv_toast_title);
        logoView = (ImageView) view.findViewById(R.id.iv_toast_top_logo);
        // 以下代码使得toast填充满整个屏幕
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Uses the default display's size in pixels: on a 1080×1920 display the view is 1080 wide
        // and 1920 tall.
        ViewGroup.MarginLayoutParams p = new ViewGroup.MarginLayoutParams(dm.widthPixels, dm.heightPixels);
        p.setMargins(0, 0, 0, 0);
        view.setLayoutParams(p);
        // The view must be set before the toast is shown, or Toast.show throws.
        this.setView(view);
    }

    public FullScreenToast setTipText(CharSequence tip) {
        // findViewById returns null when the layout has no such id, so this guard turns the setter
        // into a no-op.
        if (tipText != null) {
            tipText.setText(tip);
        }
        return this;
    }

    /**
     * Behaves like setTipText, since SpannableStringBuilder is a CharSequence; it keeps any spans
     * in the tip.
     */
    public FullScreenToast setTipSpannable(SpannableStringBuilder tip) {
        if (tipText != null) {
            tipText.setText(tip);
        }
        return this;
    }

    public FullScreenToast setTitleText(CharSequence title) {
        if (titleText != null) {
            titleText.setText(title);
        }
        return this;
    }

    public FullScreenToast setLogoResource(int resourceId) {
        if (logoView != null) {
            logoView.setImageResource(resourceId);
        }
        return this;
    }

    public FullScreenToast setLogoDrawable(Drawable drawable) {
        if (logoView != null) {
            logoView.setImageDrawable(drawable);
        }
        return this;
    }
}
