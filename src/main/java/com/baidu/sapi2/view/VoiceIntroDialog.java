/*
 * Shows a titleless intro dialog whose layout is inflated in onCreate; tapping its close image
 * dismisses it.
 */
package com.baidu.sapi2.view;

import com.baidu.k12edu.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 说明对话框
 */
public class VoiceIntroDialog extends Dialog {
    private ImageView btnClose;

    public VoiceIntroDialog(Context context) {
        super(context);
        setupDialog();
    }

    public VoiceIntroDialog(Context context, int theme) {
        super(context, theme);
        setupDialog();
    }

    protected VoiceIntroDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupDialog();
    }

    /**
     * Called from each constructor because the no-title feature must be requested before onCreate
     * sets the content view, and Android rejects the request once content has been added.
     */
    private void setupDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bd_sapi_voice_intro_layout);
        btnClose = (ImageView) this.findViewById(R.id.id_bd_voice_intro_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The margin is given as a fraction of the container width. With MATCH_PARENT this leaves
        // 0.1 of the screen width as side margin, for example 108 px on a 1080 px wide screen.
        windowParams.horizontalMargin = 0.1f;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The edited params object is written back here so the size and margin take effect.
        getWindow().setAttributes(windowParams);
        getWindow().setBackgroundDrawableResource(R.drawable.bd_sapi_voice_common_dialog_bg_normal);
    }

}
