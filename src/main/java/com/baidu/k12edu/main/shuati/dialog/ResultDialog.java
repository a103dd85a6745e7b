/*
 * Result dialog on EffectDialog with a fixed layout. initViews binds the title, summary, HTML body
 * and share image views, then wires close, back-key and cancel handling to helper listeners.
 * showResult and setBgRes use views bound in initViews, so it must have run first. The close
 * button dismisses the dialog, then notifies any listener set through setCloseListener.
 */
package com.baidu.k12edu.main.shuati.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.widget.dialog.EffectDialog;

/**
 * @ClassName: ResultDialog
 */
public class ResultDialog extends EffectDialog {

    public ResultDialog(Context context) {
        super(context);
    }

    public ResultDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * 必须指定Layout
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.layout_shuati_result_dialog;
    }
    public void changeBg(int resId){
        findViewById(R.id.dialog_container).setBackgroundResource(resId);
    }



    private TextView bodyText;
    private TextView extraText;
    private TextView wealthText;
    private TextView titleText;
    private ImageView shareImageView;
    View.OnClickListener clickListener;

    @Override
    public void initViews() {
        super.initViews();
        closeButton = (ImageView) findViewById(R.id.iv_close_btn);
        shareImageView =  (ImageView)findViewById(R.id.iv_share_cute_boy);
        bodyText = (TextView) findViewById(R.id.tv_body);
        wealthText = (TextView) findViewById(R.id.tv_body_wealth);
        titleText = (TextView) findViewById(R.id.tv_title);
        closeButton.setOnClickListener(new CloseClickListener(this));
        //返回监听
        setOnKeyListener(new BackKeyListener(this));
        //取消监听
        setCancelListener(new DismissClickListener(this));
    }

    public void showResult(String title, String summary, String body) {
        titleText.setText(title);
        bodyText.setText(summary);
        // Html.fromHtml renders tags in body, so this line can carry formatting; title and summary
        // stay plain text.
        wealthText.setText(Html.fromHtml(body));
    }
    /**
     * The listener also hears the close button, after the dialog has dismissed itself.
     */
    public ResultDialog setCloseListener(View.OnClickListener listener) {
        clickListener = listener;
        return this;
    }

    public void setBgRes(int res){
        shareImageView.setBackgroundResource(res);
    }
    /**
     * Package-visible so BackKeyListener can click it; null until initViews runs.
     */
    ImageView closeButton;
}
