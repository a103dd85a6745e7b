/*
 * Builds a cost-confirmation dialog for exchanging a note, either for online reading or by email.
 * initViews inflates the layout into rootView and looks up its child views once. The close button,
 * back key and show event are wired to helper listeners that dismiss the dialog or play its
 * entrance effect. Setters that return this can be chained, and their order matters because
 * setCost and setBought both overwrite the confirm button text.
 */
package com.baidu.k12edu.page.kaoti.note.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.InflateException;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.widget.dialog.effect.BaseEffectAnimator;
import com.baidu.k12edu.widget.dialog.effect.EffectType;

/**
 * 消费提醒弹框
 */
public class ExchangeDialog extends Dialog implements DialogInterface{

    protected Context context;
    protected TextView titleView;
    protected TextView bodyView;
    protected TextView confirmButton;
    private TextView costView;
    private ImageView closeButton;
    private ImageView logoView;
    private TextView bottomMessageView;

    /**
     * File-type codes accepted by setCost; any other value leaves the cost line untouched.
     */
    public static final int ONLINE_READ = 1;
    public static final int EMAIL = 2;

    protected LinearLayout rootView;


    /**
     * Duration in milliseconds handed to the effect animator in playEffect.
     */
    private int animDuration = 300;
    private boolean animated;
    /**
     * Package-visible so DialogShowListener can read it. Nothing in this class assigns it, so it
     * stays null, and no effect plays, unless it is set from the same package.
     */
    EffectType effectType;

    public ExchangeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }
    public ExchangeDialog(Context context) {
        this(context, R.style.EffectDialog);
        this.context = context;
        initViews();
    }

    /**
     * Subclasses can override this to supply another layout. initViews rejects non-positive ids
     * and casts the root to LinearLayout, so the layout's root must be one and must contain every
     * id looked up there.
     */
    protected int getLayoutId() {
        return R.layout.layout_note_exchange_dialog;
    }

    protected void initViews() {
        int layoutId = getLayoutId();
        if (0 >= layoutId) {
            throw new InflateException("invalid layout resource id");
        }
        // Inflated without a parent so it can be passed to setContentView and also animated as a
        // whole by playEffect.
        rootView = (LinearLayout) View.inflate(this.context, layoutId, null);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_dialog_close_btn);
        bodyView = (TextView) rootView.findViewById(R.id.tv_dialog_body);
        titleView = (TextView) rootView.findViewById(R.id.tv_dialog_title);
        confirmButton = (TextView) rootView.findViewById(R.id.tv_dialog_ok_btn);
        costView = (TextView) rootView.findViewById(R.id.tv_cost);
        logoView = (ImageView) rootView.findViewById(R.id.iv_dialog_logo);
        bottomMessageView = (TextView) rootView.findViewById(R.id.tv_dilalog_message);
        closeButton.setOnClickListener(new DismissOnClickListener(this));
        setContentView(rootView);
        setOnShowListener(new DialogShowListener(this));

        confirmButton.setText(context.getString(R.string.note_exchange));
        // The key listener consumes every key but dismisses only on back.
        setOnKeyListener(new KeyDismissListener(this));
    }

    public  ExchangeDialog setTitle(final String title) {
        if (null != titleView) {
            titleView.setText(title);
        }
        return this;
    }

    public ExchangeDialog setBody(final String body) {
        if (null != bodyView) {
            if (!TextUtils.isEmpty(body)) {
                bodyView.setText(body);
                bodyView.setVisibility(View.VISIBLE);
            } else {
                bodyView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * Two things happen independently. The cost line is rendered only for ONLINE_READ or EMAIL: it
     * picks the matching string with cost formatted in and greys the first five characters, so
     * that string must be at least five characters long. The confirm text is then chosen by
     * priority: cannot-afford when cost exceeds balance (for example, cost 10 and balance 5),
     * otherwise re-exchange when isAgain, otherwise the default exchange text.
     */
    public ExchangeDialog setCost(int cost, int balance, int fileType, boolean isAgain) {
        if (null != costView && (fileType == ONLINE_READ || fileType == EMAIL)) {
            SpannableString costTxt = new SpannableString(context.getString(R.string.note_exchange_body_text_online_read, cost));
            if (fileType == EMAIL) {
                costTxt = new SpannableString(context.getString(R.string.note_exchange_body_text_email, cost));
            }
            costTxt.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff828386)), 0, 5,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            costView.setText(costTxt);
        }
        if (cost > balance) {
            confirmButton.setText(context.getString(R.string.shop_exchange_cannot_afford));
        } else if (isAgain) {
            confirmButton.setText(context.getString(R.string.note_again_exchange_email));
        } else {
            confirmButton.setText(context.getString(R.string.note_exchange));
        }
        return this;
    }

    public ExchangeDialog setConfirmListener(View.OnClickListener listener) {
        if (null != confirmButton) {
            confirmButton.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Call this after setCost, because a later setCost would replace the has-bought text. Passing
     * false changes nothing, so it does not re-enable a button that is already disabled.
     */
    public ExchangeDialog setBought(boolean bought) {
        if (bought) {
            confirmButton.setText(context.getString(R.string.shop_exchange_has_buy));
            confirmButton.setAlpha(0.6f);
            confirmButton.setEnabled(false);
        }
        return this;
    }

    /**
     * Called from DialogShowListener on show; the animator targets rootView, the whole content
     * layout.
     */
    void playEffect(EffectType effectType) {
        if (effectType != null) {
            BaseEffectAnimator effectAnimatorSet = effectType.getAnimator();
            effectAnimatorSet.setDuration(animDuration);
            effectAnimatorSet.start(rootView);
        }
    }

    public void setDilaogLogo(int resId) {
        if (null != logoView) {
            logoView.setImageResource(resId);
        }
    }

    /**
     * Also makes the view visible; nothing here hides it again.
     */
    public void setBottomMessage(final String message) {
        if (null != bottomMessageView) {
            bottomMessageView.setVisibility(View.VISIBLE);
            bottomMessageView.setText(message);
        }
    }

    public void setConfirmBtnText(String text) {
        if (confirmButton != null) {
            confirmButton.setText(text);
        }
    }
}
