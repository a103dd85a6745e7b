/*
 * Shows a modal loading dialog with a single message line. Each constructor passes its style or
 * cancel settings to Dialog and then runs init, so msgText is ready before any setMessage call.
 */
package com.baidu.sapi2.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.baidu.k12edu.R;

public class LoadingDialog extends Dialog {
	
	private TextView msgText;

	public LoadingDialog(Context context) {
		super(context, R.style.BeautyDialog);
		init();
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}
	
	private void init() {
		// Inflating here, inside every constructor, means the message view exists as soon as the
		// dialog object does, before it is shown.
		setContentView(R.layout.layout_sapi_dialog_loading);
		// Touches outside the window do not close the dialog; the back key is governed separately
		// by the cancelable setting.
		setCanceledOnTouchOutside(false);
		msgText = (TextView) findViewById(R.id.msg_text);
	}
	
	public void setMessage(String msg) {
		msgText.setText(msg);
	}
	
	/**
	 * This overload takes a string resource id, which TextView.setText(int) resolves to text.
	 */
	public void setMessage(int msg) {
		msgText.setText(msg);
	}

}
