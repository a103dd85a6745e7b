/*
 * Animated dialog with a title, body text and a footer of confirm and cancel buttons, inflated
 * from a layout that subclasses can swap through getLayoutResId. The constructor runs initViews,
 * which binds the views by id and installs EffectShowListener, which plays the chosen entry
 * animation on each show, and EffectBackKeyListener, which turns back presses into cancel clicks.
 * Callers configure it by chaining setters that return this, most of which skip their work when
 * the target view is null. show and dismiss log and swallow any exception instead of throwing.
 */
package com.baidu.k12edu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.InflateException;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.widget.dialog.effect.BaseEffectAnimator;
import com.baidu.k12edu.widget.dialog.effect.EffectType;

public class EffectDialog extends Dialog implements DialogInterface {

    private static final String LOG_TAG = EffectDialog.class.getSimpleName();

    /**
     * Read by EffectShowListener on each show; null means no animation.
     */
    EffectType effectType;

    protected Context context;

    protected LinearLayout rootLayout;

    protected RelativeLayout bodyLayout;

    protected LinearLayout footerLayout;

    protected TextView titleView;
    protected TextView bodyView;
    protected TextView confirmButton;
    protected TextView cancelButton;

    /**
     * Applied to the animator on every show unless setDuration changes it.
     */
    private static final int DEFAULT_DURATION = 300;

    private int duration = DEFAULT_DURATION;

    /**
     * While true, EffectBackKeyListener ignores back, and since that listener consumes all keys,
     * the dialog cannot then be left with back.
     */
    boolean backKeyDisabled;

    public EffectDialog(Context context) {
        this(context, R.style.EffectDialog);
    }

    /**
     * initViews runs inside the constructor, so subclass overrides of initViews and getLayoutResId
     * execute before subclass fields are initialized; context is assigned first because those
     * overrides read it.
     */
    public EffectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    /**
     * Override this to use another layout. Its root must be a LinearLayout, or the cast in
     * initViews fails, and it must contain rl_body and ll_footer, or initViews throws
     * InflateException.
     */
    protected int getLayoutResId() {
        return R.layout.widget_layout_dialog;
    }

    protected void initViews() {
        int layoutResId = getLayoutResId();
        if (layoutResId <= 0) {
            throw new InflateException("invalid layout resource id");
        }

        // Inflated with no parent, so the root's own layout_ attributes are not applied;
        // setContentView then places it in the window.
        rootLayout = (LinearLayout)View.inflate(context, layoutResId, null);
        bodyLayout = (RelativeLayout) rootLayout.findViewById(R.id.rl_body);
        if(bodyLayout != null) {
            titleView = (TextView)bodyLayout.findViewById(R.id.tv_title);
            bodyView = (TextView)bodyLayout.findViewById(R.id.tv_body);
        } else {
            throw new InflateException("dialog must include RelativeLayout with id #rd_body#!");
        }
        // The confirm and cancel buttons are looked up only inside the footer, so ids placed
        // elsewhere in the layout are not found.
        footerLayout = (LinearLayout)rootLayout.findViewById(R.id.ll_footer);
        if(footerLayout != null) {
            confirmButton = (TextView)footerLayout.findViewById(R.id.tv_confirm_btn);
            cancelButton = (TextView)footerLayout.findViewById(R.id.tv_cancel_btn);
        } else {
            throw new InflateException("dialog must include LinearLayout with id #ll_footer#!");
        }
        setContentView(rootLayout);
        // Both listeners keep a reference to this dialog and read its fields when the event fires,
        // so setters called later still take effect.
        setOnShowListener(new EffectShowListener(this));
        setOnKeyListener(new EffectBackKeyListener(this));
    }

    @Override
    public void show() {
        // Any exception from the platform show is logged and swallowed, so the caller sees no
        // failure and the dialog just stays hidden.
        try{
            super.show();
        } catch (Exception e) {
            Logger2.error(LOG_TAG, e.getMessage(), e);
        }

    }

    @Override
    public void dismiss() {
        // Any exception from the platform dismiss is logged and swallowed, in the same way as in
        // show.
        try{
            super.dismiss();
        } catch (Exception e) {
            Logger2.error(LOG_TAG, e.getMessage(), e);
        }

    }

    public EffectDialog setTitleText(CharSequence title) {
        if(titleView != null) {
            titleView.setText(title);
        }

        return this;
    }

    /**
     * Replaces everything in bodyLayout with bodyView, then looks up the title and body text views
     * again by id inside the new content. If the custom view lacks tv_title or tv_body, those
     * fields become null and the text setters do nothing. footerLayout is also re-read from the
     * root.
     */
    public EffectDialog setCustomBody(View bodyView) {
        if(bodyLayout != null) {
            bodyLayout.removeAllViews();
            bodyLayout.addView(bodyView);
        }

        titleView = (TextView)bodyLayout.findViewById(R.id.tv_title);
        this.bodyView = (TextView)bodyLayout.findViewById(R.id.tv_body);

        footerLayout = (LinearLayout)rootLayout.findViewById(R.id.ll_footer);
        return this;
    }

    /**
     * Besides setting the text, this re-fetches confirmButton and cancelButton from the current
     * footerLayout. Later button setters then act on whatever views with those ids the footer
     * holds, or on null if a custom footer lacks them.
     */
    public EffectDialog setBodyText(CharSequence body) {
        if(bodyView != null) {
            bodyView.setText(body);
        }

        confirmButton = (TextView)footerLayout.findViewById(R.id.tv_confirm_btn);
        cancelButton = (TextView)footerLayout.findViewById(R.id.tv_cancel_btn);

        return this;
    }

    /**
     * Swaps the footer content, but confirmButton and cancelButton keep pointing at the removed
     * views until setBodyText fetches them again.
     */
    public EffectDialog setCustomFooter(View footView) {
        if(footerLayout != null) {
            footerLayout.removeAllViews();
            footerLayout.addView(footView);
        }
        return this;
    }

    public EffectDialog setConfirmText(CharSequence confirm) {
        if(confirmButton != null) {
            confirmButton.setText(confirm);
        }
        return this;
    }

    public EffectDialog setCancelText(CharSequence cancel) {
        if(cancelButton != null) {
            cancelButton.setText(cancel);
        }

        return this;
    }

    public EffectDialog setConfirmListener(View.OnClickListener listener) {
        if(confirmButton != null) {
            confirmButton.setOnClickListener(listener);
        }
        return this;
    }

    public EffectDialog setCancelListener(View.OnClickListener listener) {
        if(cancelButton != null) {
            cancelButton.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * One listener serves both buttons and can tell them apart by the clicked view's id, as
     * LoginButtonListener does.
     */
    public EffectDialog setBothListeners(View.OnClickListener listener) {
        if(cancelButton != null) {
            cancelButton.setOnClickListener(listener);
        }
        if(confirmButton != null) {
            confirmButton.setOnClickListener(listener);
        }
        return this;
    }

    public EffectDialog hideCancelButton() {
        if(cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
        }
        return this;
    }

    public EffectDialog hideConfirmButton() {
        if(confirmButton != null) {
            confirmButton.setVisibility(View.GONE);
        }
        return this;
    }

    public EffectDialog hideBody() {
        if(bodyView != null) {
            bodyView.setVisibility(View.GONE);
        }
        return this;
    }

    public EffectDialog setBackKeyDisabled(boolean disabled) {
        backKeyDisabled = disabled;
        return this;
    }

    public EffectDialog setEffectType(EffectType effectType) {
        this.effectType = effectType;
        return this;
    }

    public EffectDialog setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Called through EffectShowListener with the effectType field. It gets an animator from the
     * type, applies the current duration and animates the root layout, so setDuration only affects
     * shows that happen after the call.
     */
    void playEffect(EffectType effectType) {
        if (effectType != null) {
            BaseEffectAnimator animator = effectType.getAnimator();
            animator.setDuration(duration);
            animator.start(rootLayout);
        }
    }

}
