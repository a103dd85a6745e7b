/*
 * Animated dialog with a close button, logo, title, body, optional sub-body and OK and cancel
 * buttons, inflated from layout_new_dialog or from a subclass's getLayoutResId. initViews binds
 * the views by id and makes the close and cancel buttons dismiss the dialog by default. It also
 * routes back presses to a cancel click and plays the chosen effect on show through
 * NewDialogShowListener. Callers chain setters that return this and skip null views, while show
 * and dismiss log and swallow exceptions.
 */
package com.baidu.k12edu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.InflateException;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.widget.dialog.effect.BaseEffectAnimator;
import com.baidu.k12edu.widget.dialog.effect.EffectType;

public class NewK12Dialog extends Dialog implements DialogInterface {

    EffectType effectType;

    protected Context context;

    /**
     * Package-visible so the key listeners can reach it.
     */
    ImageView closeButton;
    private ImageView logoView;

    private static final String LOG_TAG = NewK12Dialog.class.getSimpleName();

    protected LinearLayout rootLayout;

    protected RelativeLayout bodyLayout;

    protected LinearLayout footerLayout;

    protected TextView titleView;
    protected TextView bodyView;
    /**
     * setSubBodyText forces this view visible whenever it sets text.
     */
    protected TextView subBodyView;
    protected TextView okButton;
    /**
     * Dismisses by default; setCancelListener or setBothListeners replace that behavior.
     */
    protected TextView cancelButton;

    /**
     * While true, NewDialogBackKeyListener ignores back, and since that listener consumes all
     * keys, back does nothing.
     */
    boolean backKeyDisabled;

    /**
     * Animation length handed to the animator in playEffect.
     */
    private int duration = 300;

    public NewK12Dialog(Context context) {
        this(context, R.style.EffectDialog);
        initViews();
    }

    /**
     * The context is assigned before initViews, which inflates from it.
     */
    public NewK12Dialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    public NewK12Dialog setCloseImageResource(int resId) {
        if (closeButton != null) {
            closeButton.setImageResource(resId);
        }
        return this;
    }

    public NewK12Dialog setLogoImageResource(int resId) {
        if (logoView != null) {
            logoView.setImageResource(resId);
        }
        return this;
    }

    public NewK12Dialog hideCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
        return this;
    }

    public NewK12Dialog hideCancelButton() {
        if (cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
        }
        return this;
    }

    public NewK12Dialog hideBody() {
        if (bodyView != null) {
            bodyView.setVisibility(View.GONE);
        }
        return this;
    }

    public NewK12Dialog hideTitle() {
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
        return this;
    }

    protected int getLayoutResId() {
        return R.layout.layout_new_dialog;
    }

    public void initViews() {
        int layoutResId = getLayoutResId();
        if (layoutResId <= 0) {
            throw new InflateException("invalid layout resource id");
        }
        // Its root must be a LinearLayout, or this cast fails.
        rootLayout = (LinearLayout)View.inflate(context, layoutResId, null);


        // closeButton is used below without a null check, so the layout must contain
        // iv_dialog_close_btn; the other views may be missing, and their setters then do nothing.
        closeButton = (ImageView) rootLayout.findViewById(R.id.iv_dialog_close_btn);
        logoView = (ImageView) rootLayout.findViewById(R.id.iv_dialog_logo);
        bodyView = (TextView) rootLayout.findViewById(R.id.tv_dialog_body);
        subBodyView = (TextView) rootLayout.findViewById(R.id.tv_dialog_sub_body);
        titleView = (TextView) rootLayout.findViewById(R.id.tv_dialog_title);
        cancelButton = (TextView) rootLayout.findViewById(R.id.tv_dialog_cancel_btn);
        okButton = (TextView) rootLayout.findViewById(R.id.tv_dialog_ok_btn);

        closeButton.setOnClickListener(new DismissClickListener3(this));
        setOnKeyListener(new NewDialogKeyListener(this));
        // Cancel dismisses by default. A listener passed later to setCancelListener or
        // setBothListeners replaces this one and must dismiss the dialog itself if that is wanted.
        setCancelListener(new NewDialogClickListener(this));

        setContentView(rootLayout);
        setOnShowListener(new NewDialogShowListener(this));
        // A Dialog holds a single key listener, so this replaces the NewDialogKeyListener set
        // above; back presses end up as cancel-button clicks on key release.
        setOnKeyListener(new NewDialogBackKeyListener(this));
    }

    public NewK12Dialog setOkBackgroundResource(int resId) {
        if (okButton != null) {
            okButton.setBackgroundResource(resId);

        }
        return this;
    }

    public NewK12Dialog setOkText(CharSequence ok) {
        if (okButton != null) {
            okButton.setText(ok);
        }
        return this;
    }

    /**
     * Takes a color value, not a resource id, so a color resource must be resolved first.
     */
    public NewK12Dialog setOkTextColor(int color) {
        if (okButton != null) {
            okButton.setTextColor(color);
        }
        return this;
    }

    public NewK12Dialog setCancelText(CharSequence cancel) {
        if (cancelButton != null) {
            cancelButton.setText(cancel);
        }

        return this;
    }

    public NewK12Dialog setTitleText(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    public NewK12Dialog setBodyText(CharSequence body) {
        if (bodyView != null) {
            bodyView.setText(body);
        }
        return this;
    }

    /**
     * Sets the text and also forces the view visible, so a sub-body appears only after this call.
     */
    public NewK12Dialog setSubBodyText(CharSequence body) {
        if (subBodyView != null) {
            subBodyView.setVisibility(View.VISIBLE);
            subBodyView.setText(body);
        }
        return this;
    }

    public NewK12Dialog setOkListener(View.OnClickListener listener) {
        if (okButton != null) {
            okButton.setOnClickListener(listener);
        }
        return this;
    }

    public NewK12Dialog setCancelListener(View.OnClickListener listener) {
        if (cancelButton != null) {
            cancelButton.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Also replaces the default dismiss on cancel, so the listener must dismiss the dialog itself
     * if that is wanted.
     */
    public NewK12Dialog setBothListeners(View.OnClickListener listener) {
        if (cancelButton != null) {
            cancelButton.setOnClickListener(listener);
        }
        if (okButton != null) {
            okButton.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Sets the logo's background rather than its image, and restores the padding, because
     * setBackgroundResource can replace it with the drawable's own padding.
     */
    public void changeCuteBoyImg(int resId) {
        if (logoView != null) {
            int paddingTop = logoView.getPaddingTop();
            int paddingBottom = logoView.getPaddingBottom();
            int paddingLeft = logoView.getPaddingLeft();
            int paddingRight = logoView.getPaddingRight();
            logoView.setBackgroundResource(resId);
            logoView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    @Override
    public void show() {
        // Any exception from the platform show is logged and swallowed, so the dialog just stays
        // hidden.
        try {
            super.show();
        } catch (Exception e) {
            Logger2.error(LOG_TAG, e.getMessage(), e);
        }
    }

    @Override
    public void dismiss() {
        // Any exception from the platform dismiss is logged and swallowed, in the same way as in
        // show.
        try {
            super.dismiss();
        } catch (Exception e) {
            Logger2.error(LOG_TAG, e.getMessage(), e);
        }
    }

    public NewK12Dialog setEffectType(EffectType effectType) {
        this.effectType = effectType;
        return this;
    }

    public NewK12Dialog setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Runs on each show through NewDialogShowListener. It gets an animator from the type, applies
     * duration and animates the root layout, so setDuration must come before show.
     */
    void playEffect(EffectType effectType) {
        if (effectType != null) {
            BaseEffectAnimator animator = effectType.getAnimator();
            animator.setDuration(duration);
            animator.start(rootLayout);
        }
    }

}
