/*
 * General tip dialog with a logo, title, body text and ok and cancel buttons, all taken from a
 * layout inflated in initViews during construction. Callers configure it through chainable setters
 * that each return the dialog and skip views the layout lacks. Showing plays the chosen entry
 * animation through TipDialogShowListener, and show and dismiss log and drop any exception.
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

public class TipK12Dialog extends Dialog implements DialogInterface {
    /**
     * Animation length used until setAnimDuration is called.
     */
    public static final int DEFAULT_DURATION = 300;
    
    public static final String TAG = "TipK12Dialog";

    /**
     * 显示动画类型
     * */
    EffectType effectType;

    private boolean cancelOnTouchOutside;

    protected LinearLayout rootLayout; // 根布局

    protected RelativeLayout bodyContainer; // 中间部分布局

    protected LinearLayout footerContainer; // 底部布局

    /**
     * Its background is set by setBottomBackground; it may be missing from the layout.
     */
    protected LinearLayout bottomContainer;

    protected ImageView logoView;

    protected TextView titleView;

    /**
     * 文字内容
     * */
    protected TextView bodyView;

    protected TextView okView;

    protected TextView cancelView;

    /**
     * 动画时长
     * */
    private int animDuration = DEFAULT_DURATION;

    protected Context context;

    public TipK12Dialog(Context context) {
        this(context, R.style.EffectDialog);
    }

    /**
     * initViews runs inside the constructor, so an override of getLayoutId or initViews runs
     * before a subclass's own fields are set.
     */
    public TipK12Dialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    /**
     * @return 布局id
     */
    protected int getLayoutId() {
        return R.layout.layout_new_dialog2;
    }

    /**
     * 初始化view
     */
    protected void initViews() {
        int layoutId = getLayoutId();
        // A non-positive id from an override of getLayoutId fails fast.
        if (layoutId <= 0) {
            throw new InflateException("invalid layout resource id");
        }

        // 根据布局加载控件
        rootLayout = (LinearLayout) View.inflate(context, layoutId, null);

        // rl_body and ll_footer are required and their absence throws InflateException; the logo
        // and bottom bar may be missing.
        bodyContainer = (RelativeLayout) rootLayout.findViewById(R.id.rl_body);
        logoView = (ImageView) rootLayout.findViewById(R.id.iv_dialog_logo);

        // 中间部分
        if (bodyContainer != null) {
            // Title and body are looked up only inside the body container.
            titleView = (TextView) bodyContainer.findViewById(R.id.tv_dialog_title);
            bodyView = (TextView) bodyContainer.findViewById(R.id.tv_dialog_body);
        } else {
            throw new InflateException("dialog must include RelativeLayout with id #rd_body#!");
        }

        // 底部栏，文案、背景图片等
        footerContainer = (LinearLayout) rootLayout.findViewById(R.id.ll_footer);
        bottomContainer = (LinearLayout) rootLayout.findViewById(R.id.ll_dialog_bottom);

        if (footerContainer != null) {
            okView = (TextView) footerContainer.findViewById(R.id.tv_dialog_ok_btn);
            cancelView = (TextView) footerContainer.findViewById(R.id.tv_dialog_cancel_btn);

        } else {
            throw new InflateException("dialog must include LinearLayout with id #ll_footer#!");
        }

        // By default both the back key and an outside touch cancel; setCancelOnTouchOutside can
        // turn the outside touch off.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(rootLayout);
        // Fires on every show, so the effect replays each time.
        setOnShowListener(new TipDialogShowListener(this));
    }

    @Override
    public void show() {
        // Any exception from super.show is logged under TAG and not rethrown, so a failed show
        // leaves the dialog hidden without an error reaching the caller.
        try {
            super.show();
        } catch (Exception e) {
            Logger2.logError(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void dismiss() {
        // Any exception from super.dismiss is logged and not rethrown.
        try {
            super.dismiss();
        } catch (Exception e) {
            Logger2.logError(TAG, e.getMessage(), e);
        }
    }

    public TipK12Dialog setTitleText(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }

        return this;
    }

    public TipK12Dialog setBody(View view) {
        if (bodyContainer != null) {
            // Clearing the container also takes titleView and bodyView off screen, so later
            // setTitleText or setBodyText calls have no visible effect.
            bodyContainer.removeAllViews();
            bodyContainer.addView(view);
        }

        return this;
    }

    public TipK12Dialog setBottomBackground(int resid) {
        if (bottomContainer != null) {
            bottomContainer.setBackgroundResource(resid);
        }

        return this;
    }

    public TipK12Dialog setLogo(int resid) {
        if (logoView != null) {
            logoView.setImageResource(resid);
        }

        return this;
    }

    public TipK12Dialog setBodyText(CharSequence bodyText) {
        if (bodyView != null) {
            bodyView.setText(bodyText);
        }

        return this;
    }

    public TipK12Dialog setFooter(View view) {
        if (footerContainer != null) {
            // Clearing the footer also takes okView and cancelView off screen, so their text,
            // listener and hide setters no longer show.
            footerContainer.removeAllViews();
            footerContainer.addView(view);
        }

        return this;
    }

    /**
     * 设置确定按钮文字
     * 
     * @param text
     * @return
     */
    public TipK12Dialog setOkText(CharSequence text) {
        if (okView != null) {
            okView.setText(text);
        }
        return this;
    }

    /**
     * 设置取消按钮
     * 
     * @param text
     * @return
     */
    public TipK12Dialog setCancelText(CharSequence text) {
        if (cancelView != null) {
            cancelView.setText(text);
        }
        return this;
    }

    /**
     * 设置ok监听
     * 
     * @param listener
     * @return
     */
    public TipK12Dialog setOkListener(View.OnClickListener listener) {
        if (okView != null) {
            okView.setOnClickListener(listener);
        }
        return this;
    }

    public TipK12Dialog setCancelListener(View.OnClickListener listener) {
        if (cancelView != null) {
            cancelView.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 设置取消、确定按钮（使用同一套监听）
     * 
     * @param listener
     * @return
     */
    public TipK12Dialog setButtonsListener(View.OnClickListener listener) {
        // One listener for both buttons; it can tell them apart by the View it receives.
        if (cancelView != null) {
            cancelView.setOnClickListener(listener);
        }
        if (okView != null) {
            okView.setOnClickListener(listener);
        }
        return this;
    }

    public TipK12Dialog hideCancelButton() {
        if (cancelView != null) {
            // GONE also frees the button's space in the footer.
            cancelView.setVisibility(View.GONE);
        }
        return this;
    }

    public TipK12Dialog hideOkButton() {
        if (okView != null) {
            okView.setVisibility(View.GONE);
        }
        return this;
    }

    public TipK12Dialog hideBodyText() {
        if (bodyView != null) {
            bodyView.setVisibility(View.GONE);
        }
        return this;
    }

    public TipK12Dialog setCancelOnTouchOutside(boolean cancelable) {
        this.cancelOnTouchOutside = cancelable;
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public TipK12Dialog setEffectType(EffectType type) {
        effectType = type;
        return this;
    }

    /**
     * 设置动画时长
     * 
     * @param duration
     * @return
     */
    public TipK12Dialog setAnimDuration(int duration) {
        animDuration = duration;
        return this;
    }

    /**
     * A null type does nothing; otherwise the animator gets animDuration and is started on the
     * root layout.
     */
    void playEffect(EffectType type) {
        if (type != null) {
            BaseEffectAnimator animator = type.getAnimator();
            animator.setDuration(animDuration);
            animator.start(rootLayout);
        }
    }

}
