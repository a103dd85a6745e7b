/*
 * Shows a full-width, title-less dialog with cancel and confirm buttons and remembers which button
 * closed it. The constructors request no title, onCreate inflates the layout and wires both
 * buttons, onStart clears the result, and a click records the result and dismisses. Callers read
 * isConfirm or isCancel after dismissal. Both return false if the dialog closed any other way,
 * such as the back key.
 */
package com.baidu.sapi2.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.k12edu.R;

public class RecommendImageAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * 状态-确定
     */
    private static final int STATE_CONFIRM = 1;
    /**
     * 状态-取消
     */
    private static final int STATE_CANCEL = -1;
    
	/**
	 * Holds 0 while no button has been pressed, and STATE_CONFIRM or STATE_CANCEL after a click.
	 */
	private int state;

    public RecommendImageAlertDialog(Context context) {
        super(context);
        setupDialog();
    }

    public RecommendImageAlertDialog(Context context, int theme) {
        super(context, theme);
        setupDialog();
    }

    protected RecommendImageAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_sapi_image_recommend_dialog);
        // Width fills the parent and height wraps the content; the changed attributes only take
        // effect once they are set back on the window.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // Replaces the window background with a transparent color resource.
        getWindow().setBackgroundDrawableResource(R.color.sapi_transparent);
        findViewById(R.id.sapi_image_recommend_dialog_btn_cancel).setOnClickListener(this);
        findViewById(R.id.sapi_image_recommend_dialog_btn_confirm).setOnClickListener(this);
    }

    private void setupDialog() {
        // requestWindowFeature must run before setContentView, so it is called from the
        // constructors rather than from onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 0 matches neither state constant, so isConfirm and isCancel both stay false until a
        // button is pressed.
        state = 0;
    }

    @Override
    public void onClick(View v) {
        // state is reset in onStart, so a reshown dialog reports only a button pressed this time.
        switch (v.getId()) {
            case R.id.sapi_image_recommend_dialog_btn_cancel:
            	state = STATE_CANCEL;
                // state is set before dismiss, so an OnDismissListener already sees the result.
                dismiss();
                break;

            case R.id.sapi_image_recommend_dialog_btn_confirm:
            	state = STATE_CONFIRM;
                dismiss();
                break;
        }
    }
    
    public boolean isConfirm() {
    	return STATE_CONFIRM == state;
    }
    
    public boolean isCancel() {
    	return STATE_CANCEL == state;
    }
}
