/*
 * Guide dialog built on EffectDialog: it supplies its layout resource, and when initViews runs it
 * looks up a close image and a check-paper text view and attaches click and key listeners to them.
 */
package com.baidu.k12edu.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;

public class EliteSchoolGuideDialog extends EffectDialog {

    ImageView closeButton;

    private TextView checkPaperButton;

    private View.OnClickListener closeListener;

    public EliteSchoolGuideDialog(Context context) {
        super(context);
    }

    public EliteSchoolGuideDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_elite_school_guide_dialog;
    }

    /**
     * The order matters: super.initViews runs first, and findViews must run before bindListeners,
     * which sets listeners on the views it finds.
     */
    @Override
    public void initViews() {
        super.initViews();
        findViews();
        bindListeners();
    }

    public void findViews() {
        closeButton = (ImageView) findViewById(R.id.iv_close_btn);
        checkPaperButton = (TextView) findViewById(R.id.tv_check_paper);
    }

    public void bindListeners() {
        closeButton.setOnClickListener(new DismissOnClickListener(this));
        checkPaperButton.setOnClickListener(new ElitePaperClickListener(this));
        // Key events go to this listener instead of the dialog's default handling.
        setOnKeyListener(new ElitePaperKeyListener(this));
    }

}
