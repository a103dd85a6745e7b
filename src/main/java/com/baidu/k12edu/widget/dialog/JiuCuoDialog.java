/*
 * Feedback dialog that shows the OPTIONS labels in a grid, together with a close image and a logo.
 * Tapping a label hands control to ItemClickListener, which dismisses the dialog and submits the
 * label's id through feedbackManager. initViews, run from the constructor, inflates the layout and
 * wires three listeners: CloseClickListener on the close image, CloseKeyListener so back clicks
 * that image, and DialogShowListener to play the effect set by setEffectType. show and dismiss log
 * and swallow exceptions.
 */
package com.baidu.k12edu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.manager.KaotiDetailManager;
import com.baidu.k12edu.widget.dialog.effect.BaseEffectAnimator;
import com.baidu.k12edu.widget.dialog.effect.EffectType;

public class JiuCuoDialog extends Dialog implements DialogInterface {

    private static final String LOG_TAG = JiuCuoDialog.class.getSimpleName();

    /**
     * Each row holds the id passed to sendJiucuoRequest and then the label shown. Row order fixes
     * each label's grid position, which ItemClickListener maps back by index.
     */
    public static final String[][] OPTIONS =
            {{"1", "试题有误"}, {"2", "答案有误"}, {"3", "解析不全"}, {"4", "试题超纲"},
            {"5", "其他"}};

    private LinearLayout rootLayout;

    protected Context context;

    private GridView optionGrid;

    /**
     * Package-visible so that CloseKeyListener can click it when back is pressed.
     */
    ImageView closeButton;

    private ImageView logoView;

    EffectType effectType;

    /**
     * One manager per dialog; ItemClickListener issues the feedback request through it.
     */
    protected KaotiDetailManager feedbackManager = new KaotiDetailManager();

    /**
     * Animation length handed to the animator in playEffect.
     */
    private int duration = 300;

    public JiuCuoDialog(Context context) {
        this(context, R.style.EffectDialog);
    }

    public JiuCuoDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    public JiuCuoDialog setCloseImageResource(int resId) {
        if (closeButton != null) {
            closeButton.setImageResource(resId);
        }
        return this;
    }

    public JiuCuoDialog setLogoImageResource(int resId) {
        if (logoView != null) {
            logoView.setImageResource(resId);
        }
        return this;
    }

    public JiuCuoDialog hideCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
        return this;
    }

    protected int getLayoutResId() {
        return R.layout.layout_kaoti_detail_jiucuo_dialog;
    }

    /**
     * Public, and also called by the constructor. The layout must contain gv_kaoti_detail_jiucuo
     * and iv_close_btn, because both are used without null checks, and its root must be a
     * LinearLayout.
     */
    public void initViews() {
        int layoutResId = getLayoutResId();
        if (layoutResId <= 0) {
            throw new InflateException("invalid layout resource id");
        }
        rootLayout = (LinearLayout)View.inflate(context, layoutResId, null);
        optionGrid = (GridView)rootLayout.findViewById(R.id.gv_kaoti_detail_jiucuo);
        optionGrid.setAdapter(new OptionAdapter());
        optionGrid.setOnItemClickListener(new ItemClickListener(this));
        closeButton = (ImageView)rootLayout.findViewById(R.id.iv_close_btn);
        logoView = (ImageView)rootLayout.findViewById(R.id.iv_dialog_logo);
        closeButton.setOnClickListener(new CloseClickListener(this));
        setOnKeyListener(new CloseKeyListener(this));
        setContentView(rootLayout);
        setOnShowListener(new DialogShowListener(this));
    }

    /**
     * Sets the logo's background rather than its image. The padding is saved and restored because
     * setBackgroundResource can replace it with the drawable's own padding, as a nine-patch does.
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

    /**
     * Any exception from the platform show is logged and swallowed, so the dialog just stays
     * hidden.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            Logger2.error(LOG_TAG, e.getMessage(), e);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            Logger2.error(LOG_TAG, e.getMessage(), e);
        }
    }

    public JiuCuoDialog setEffectType(EffectType effectType) {
        this.effectType = effectType;
        return this;
    }

    public JiuCuoDialog setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Runs on each show through DialogShowListener; setDuration must be called before show to
     * change this run.
     */
    void playEffect(EffectType effectType) {
        if (effectType != null) {
            BaseEffectAnimator animator = effectType.getAnimator();
            animator.setDuration(duration);
            animator.start(rootLayout);
        }
    }


    /**
     * Adapter over OPTIONS: position serves as both index and item id, and getItem returns the
     * label.
     */
    class OptionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return OPTIONS.length;
        }

        @Override
        public Object getItem(int position) {
            return OPTIONS[position][1];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new view from layout_listitem_jiucuo on every call, so that layout's root
         * must be a TextView; it shows column 1 of the row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView)LayoutInflater.from(context)
                    .inflate(R.layout.layout_listitem_jiucuo, null);
            textView.setText(OPTIONS[position][1]);
            return textView;
        }
    }



}
