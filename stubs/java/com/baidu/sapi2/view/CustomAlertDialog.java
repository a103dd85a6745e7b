package com.baidu.sapi2.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the sign-in SDK's alert dialog (see README): a message over one to three buttons
 * (setBtnCount: 1 positive; 2 negative and positive; 3 negative, neutral and positive). A button
 * runs its listener; the listener dismisses the dialog when it wants to.
 */
public class CustomAlertDialog extends Dialog {
    private final TextView message;
    private final Button negative;
    private final Button neutral;
    private final Button positive;
    private boolean blockKeyCodeBack;

    public CustomAlertDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        message = new TextView(context);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        negative = new Button(context);
        neutral = new Button(context);
        positive = new Button(context);
        LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(negative, weight);
        buttons.addView(neutral, weight);
        buttons.addView(positive, weight);
        root.addView(buttons);
        setContentView(root);
        setBtnCount(2);
    }

    public void setMessageText(String text) {
        message.setText(text);
    }

    public void setBtnCount(int count) {
        negative.setVisibility(count >= 2 ? View.VISIBLE : View.GONE);
        neutral.setVisibility(count >= 3 ? View.VISIBLE : View.GONE);
        positive.setVisibility(View.VISIBLE);
    }

    public void setNegativeBtn(String text, View.OnClickListener listener) {
        negative.setText(text);
        negative.setOnClickListener(listener);
    }

    public void setNeutralBtn(String text, View.OnClickListener listener) {
        neutral.setText(text);
        neutral.setOnClickListener(listener);
    }

    public void setPositiveBtn(String text, View.OnClickListener listener) {
        positive.setText(text);
        positive.setOnClickListener(listener);
    }

    /** With true, the back key does not close the dialog. */
    public void setBlockKeyCodeBack(boolean block) {
        blockKeyCodeBack = block;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && blockKeyCodeBack) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
