/*
 * Builds the no-network prompt dialog on top of EffectDialog. initViews takes the logo, close
 * icon, title, body, two buttons and checkbox from the layout named by getLayoutResId, then wires
 * the default behavior. By default the close icon, the Back key and the cancel button all dismiss
 * the dialog. Back works by clicking the close icon, so replacing the close icon's listener also
 * changes what Back does. The fluent setters return this for chaining and skip silently when their
 * view is null. The generic EffectDialog setters are redirected to the NoWifiDialog-specific ones.
 */
package com.baidu.k12edu.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;

/**
 * 无网络提示弹窗
 *
 */
public class NoWifiDialog extends EffectDialog {
    private ImageView logoView;
    /**
     * Package-visible so BackKeyListener3 can call performClick on it. It is null until initViews
     * runs.
     */
    ImageView closeBtn;
    private CheckedTextView checkBox;

    /**
     * Delegates to setOkListener, so the returned object is this NoWifiDialog and a null
     * confirmButton is skipped.
     */
    @Override
    public EffectDialog setConfirmListener(View.OnClickListener listener) {
        return setOkListener(listener);
    }

    @Override
    public EffectDialog setCancelListener(View.OnClickListener listener) {
        return setCancelBtnListener(listener);
    }

    @Override
    public EffectDialog setBodyText(CharSequence text) {
        return setBody(text);
    }

    /**
     * Gives both buttons the same listener, which replaces the default dismiss handler on the
     * cancel button.
     */
    @Override
    public EffectDialog setBothListeners(View.OnClickListener listener) {
        return setAllListeners(listener);
    }

    public NoWifiDialog(Context context){
        super(context);
    }
    
    public NoWifiDialog(Context context, int theme){
        super(context, theme);
    }
    
    public NoWifiDialog setCloseIcon(int imgRid){
        if(closeBtn != null){
            closeBtn.setImageResource(imgRid);
        }
        return this;
    }
    
    public NoWifiDialog setLogo(int logoRid){
        if(logoView != null){
            logoView.setImageResource(logoRid);
        }
        return this;
    }
    
    /**
     * Changes only the visibility. closeBtn stays non-null, so BackKeyListener3 still calls its
     * performClick.
     */
    public NoWifiDialog hideCloseBtn(){
        if(closeBtn != null){
            closeBtn.setVisibility(View.GONE);
        }
        return this;
    }
    
    public NoWifiDialog hideBody2(){
        if(bodyView != null){
            bodyView.setVisibility(View.GONE);
        }
        return this;
    }
    
    public NoWifiDialog hideTitle(){
        if(titleView != null){
            titleView.setVisibility(View.GONE);
        }
        return this;
    }
    
    @Override
    protected int getLayoutResId() {
        return R.layout.layout_no_wifi_dialog;
    }

    @Override
    public void initViews(){
        super.initViews();
        // Each lookup casts the view found in rootLayout, so the ids in the layout must hold these
        // widget types or a ClassCastException is thrown.
        closeBtn = (ImageView)rootLayout.findViewById(R.id.iv_dialog_close_btn);

        logoView = (ImageView)rootLayout.findViewById(R.id.iv_dialog_logo);
        // Reassigns fields declared by the base class and points them at this layout's ids, so
        // this class's setters and hide methods act on these views.
        bodyView = (TextView)rootLayout.findViewById(R.id.tv_dialog_body);
        titleView = (TextView)rootLayout.findViewById(R.id.tv_dialog_title);
        cancelButton = (TextView)rootLayout.findViewById(R.id.tv_dialog_cancel_btn);
        confirmButton = (TextView) rootLayout.findViewById(R.id.tv_dialog_ok_btn);
        checkBox = (CheckedTextView)rootLayout.findViewById(R.id.tv_checkbox);
        
        // closeBtn is used here without a null check, so the layout must contain
        // iv_dialog_close_btn.
        closeBtn.setOnClickListener(new CloseClickListener2(this));
        this.setOnKeyListener(new BackKeyListener3(this));
        // Dismiss is the default cancel action until a later setCancelBtnListener or
        // setAllListeners call replaces it.
        setCancelBtnListener(new CancelClickListener(this));
    }
    
    public NoWifiDialog setButtonBackground(int res){
        if(confirmButton != null){
            confirmButton.setBackgroundResource(res);
        }
        return this;
    }
    
    public NoWifiDialog setBody(CharSequence text){
        if(bodyView != null){
            bodyView.setText(text);
        }
        return this;
    }
    
    public NoWifiDialog setCheckBoxText(CharSequence text){
        if(checkBox != null){
            checkBox.setText(text);
        }
        return this;
    }
    
    public NoWifiDialog setOkListener(View.OnClickListener listener){
        if(confirmButton != null){
            confirmButton.setOnClickListener(listener);
        }
        return this;
    }
    
    public NoWifiDialog setCancelBtnListener(View.OnClickListener listener){
        if(cancelButton != null){
            cancelButton.setOnClickListener(listener);
        }
        return this;
    }
    
    public NoWifiDialog setAllListeners(View.OnClickListener listener){
        if(cancelButton != null){
            cancelButton.setOnClickListener(listener);
        }
        if(confirmButton != null){
            confirmButton.setOnClickListener(listener);
        }
        return this;
    }
    
    /**
     * setBackgroundResource can replace the view's padding with the padding of the new drawable.
     * The four padding values are saved first and restored afterwards, so the image keeps its
     * spacing.
     */
    public void changeCuteBoyImg(int resId){
        if(logoView != null){
            int top = logoView.getPaddingTop();
            int bottom = logoView.getPaddingBottom();
            int left = logoView.getPaddingLeft();
            int right = logoView.getPaddingRight();
            
            logoView.setBackgroundResource(resId);
            logoView.setPadding(left, top, right, bottom);
        }
    }
    
    /**
     * Exposes the checkbox so callers can read or change its checked state. Returns null before
     * initViews.
     */
    public CheckedTextView getCheckBox(){
        return this.checkBox;
    }
    
}
