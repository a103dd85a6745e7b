/*
 * A dialog showing a loading message. The text can be set before or after the dialog is created.
 */
package com.baidu.zuowen.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.k12edu.R;

public class LoadingDialog extends Dialog {
    private Context context = null;
    private TextView loadingText;
    /**
     * Holds the latest message so onCreate can apply text that was set before the TextView
     * existed. When it is null, the layout's own text stays.
     */
    private String pendingText = null;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public LoadingDialog(Context context) {
        // The one-argument constructor always uses the Dialog_loading style.
        this(context, R.style.Dialog_loading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zw_loading_dialog);
        this.loadingText = (TextView) findViewById(R.id.loading_dialog_text);
        if (this.pendingText != null) {
            this.loadingText.setText(this.pendingText);
        }
    }

    public void setText(String message) {
        // loadingText is bound in onCreate; a message set before the dialog is created is
        // applied there.
        this.pendingText = message;
        if (this.loadingText != null) {
            this.loadingText.setText(message);
        }
    }

}
