/*
 * Builds a dialog from an inflated layout that must contain a body and a footer, and offers
 * chained setters for the title and button listeners. Showing it opens the soft keyboard on the
 * input field through a posted ShowInputRunnable. Dismissing hides the keyboard first.
 * DialogShowListener plays the entrance effect on show, and DialogKeyListener turns the back key
 * into a cancel click. Exceptions from show and dismiss are logged, not thrown.
 */
package com.baidu.k12edu.page.debugmode;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.InflateException;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.widget.dialog.effect.BaseEffectAnimator;
import com.baidu.k12edu.widget.dialog.effect.EffectType;
import com.baidu.k12edu.widget.toast.MessageToast;

/**
 * 配置页的dialog
 */
public class UrlInputDialog extends Dialog implements android.content.DialogInterface {

    private static final int DEFAULT_DURATION = 300;
    private static final String TAG = "DebugModeUrlDialog";
    /**
     * Fetched at the end of initView. It stays null with the one-argument constructor, and then
     * showInput and hideInput do nothing.
     */
    InputMethodManager inputMethodManager;
    protected Context context;

    protected int layoutId;
    protected LinearLayout rootLayout;
    protected RelativeLayout bodyLayout;
    protected LinearLayout footerLayout;
    protected TextView titleView;
    protected EditText inputView;
    protected TextView confirmButton;
    protected TextView cancelButton;
    protected ImageView deleteButton;

    /**
     * Entrance animation type read by DialogShowListener. When it is null, playEffect does
     * nothing.
     */
    EffectType effectType;
    /**
     * Animation length handed to the animator. It starts at 0, and only setDuration changes it.
     */
    private int duration;

    protected boolean keepOpen;

    /**
     * Inflates no layout and looks up no views, so every view field stays null. The null-guarded
     * setters then do nothing, and getInputText returns an empty string.
     */
    public UrlInputDialog(Context context) {
        super(context);

    }

    /**
     * Uses the EffectDialog style and builds the views at once, so the layoutId given here is the
     * one that gets inflated.
     */
    public UrlInputDialog(Context context, int layoutId) {
        super(context, R.style.EffectDialog);
        this.layoutId = layoutId;
        this.context = context;
        initView();
    }

    /**
     * Only stores the id. The constructor has already built the views, so calling this afterwards
     * does not change what is shown.
     */
    public void setLayout(int layout) {
        this.layoutId = layout;
    }

    private void initView() {
        // A zero or negative id falls back to the default debug dialog layout.
        if (layoutId <= 0) {
            layoutId = R.layout.widget_debug_mode_layout_dialog;
        }
        // The root must be a LinearLayout and the body a RelativeLayout, or these casts throw
        // ClassCastException.
        rootLayout = (LinearLayout) View.inflate(context, layoutId, null);
        bodyLayout = (RelativeLayout) rootLayout.findViewById(R.id.rl_body);
        if (bodyLayout == null) {
            throw new InflateException("dialog must include RelativeLayout with id #rd_body#!");
        }
        titleView = (TextView) bodyLayout.findViewById(R.id.tv_title);
        inputView = (EditText) bodyLayout.findViewById(R.id.tv_input_body);
        
        // The footer and its buttons are looked up from the root, while the delete button is
        // looked up inside the body.
        footerLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_footer);
        confirmButton = (TextView) footerLayout.findViewById(R.id.tv_confirm_btn);
        cancelButton = (TextView) footerLayout.findViewById(R.id.tv_cancel_btn);
        deleteButton = (ImageView) bodyLayout.findViewById(R.id.iv_delete);
        
        if (footerLayout == null) {
            throw new InflateException("dialog must include RelativeLayout with id #ll_footer#");
        }

        setContentView(rootLayout);
        setOnShowListener(new DialogShowListener(this));
        setOnKeyListener(new DialogKeyListener(this));
        // The input method service comes from the application instance, not from the dialog's
        // context.
        inputMethodManager = (InputMethodManager) EducationApplication.getInstance().getSystemService(
                Context.INPUT_METHOD_SERVICE);
    }

    public void hideInput() {
        if (inputMethodManager != null && inputView != null) {
            inputMethodManager.hideSoftInputFromWindow(inputView.getWindowToken(), 0); // 隐藏键盘
        }
    }

    public void showInput() {
        if (inputMethodManager != null && inputView != null) {
            // Posting to the field's queue makes focusing and opening the keyboard run after show
            // has returned.
            inputView.post(new ShowInputRunnable(this));
        }
    }

    @Override
    public void show() {
        // Any exception from showing is logged and swallowed, so callers get no signal when the
        // dialog did not appear.
        try {
            super.show();
            showInput();
        } catch (Exception e) {
            Logger2.error(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void dismiss() {
        try {
            // The keyboard is hidden while the field still has its window token, which is before
            // the dialog window is removed.
            hideInput();
            super.dismiss();
        } catch (Exception e) {
            Logger2.error(TAG, e.getMessage(), e);
        }
    }

    public UrlInputDialog setTitleText(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    
    public UrlInputDialog setConfirmListener(View.OnClickListener confirmListener) {
        if (confirmButton != null) {
            confirmButton.setOnClickListener(confirmListener);
        }
        return this;
    }

    public UrlInputDialog setCancelListener(View.OnClickListener cancelListener) {
        if (cancelButton != null) {
            cancelButton.setOnClickListener(cancelListener);
        }
        return this;
    }
    
    /**
     * Puts one listener on cancel, confirm, delete and the title, so that listener must tell them
     * apart by view id, as DebugModeClickListener does.
     */
    public UrlInputDialog setAllClickListeners(View.OnClickListener listener) {
        if (cancelButton != null) {
            cancelButton.setOnClickListener(listener);
        }
        if (confirmButton != null) {
            confirmButton.setOnClickListener(listener);
        }
        if (deleteButton != null) {
            deleteButton.setOnClickListener(listener);
        }
        if (titleView != null) {
            titleView.setOnClickListener(listener);
        }
        return this;
    }

    public UrlInputDialog setKeepOpen(boolean keepOpen) {
        this.keepOpen = keepOpen;
        return this;
    }

    public UrlInputDialog setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    void playEffect(EffectType effectType) {
        if (effectType != null) {
            BaseEffectAnimator animator = effectType.getAnimator();
            animator.setDuration(duration);
            animator.start(rootLayout);
        }
    }

    public String getInputText() {
        // Returns the raw text without trimming, or an empty string when there is no input field.
        return inputView != null ? inputView.getText().toString() : "";
    }

    public void showTip(String tip) {
        // Shows a long toast in the dialog's context. The dialog stays open.
        MessageToast.showMessage(context, tip, Toast.LENGTH_LONG);
    }
    
    public void clearInput() {
        if (inputView != null) {
            inputView.setText("");
        }
    }
}
