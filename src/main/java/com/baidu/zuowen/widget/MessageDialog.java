/*
 * A confirm-and-cancel dialog with an icon and a message. Setters only record values in fields.
 * onCreate inflates the layout, binds the views, sets the default button labels and then applies
 * the recorded values through updateViews, so only values set before the first show reach the
 * views. For each slot a direct value beats a resource id. For the content, a string beats a
 * resource id, and a resource id beats spannable text. Any button click runs its callback, if one
 * exists, and then dismisses the dialog.
 */
package com.baidu.zuowen.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;

public class MessageDialog extends BaseDialog implements View.OnClickListener {
    private ImageView iconView;
    private TextView contentView;
    private Button confirmButton;
    private Button cancelButton;

    /**
     * -1 marks an id as unset, and updateViews skips an unset id.
     */
    private int iconResId = -1;
    private int contentResId = -1;
    private int confirmResId = -1;
    private int cancelResId = -1;
    private BitmapDrawable iconDrawable;
    private String contentText;
    private String confirmText;
    private String cancelText;
    /**
     * Used only when neither contentText nor contentResId is set. reset does not clear it.
     */
    private SpannableStringBuilder spannableContent;

    private DialogConfirmListener confirmListener;
    private DialogCancelListener cancelListener;

    public MessageDialog(Context context) {
        super(context);
        // Both listeners stay null here, so a click on either button only dismisses the dialog.
        reset();
    }

    public MessageDialog(Context context, int theme,
            DialogConfirmListener confirmListener,
            DialogCancelListener cancelListener) {
        super(context, theme);
        reset();
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    /**
     * Takes only a confirm callback, so the cancel button just dismisses the dialog.
     */
    public MessageDialog(Context context, DialogConfirmListener confirmListerner) {
        super(context);
        reset();
        this.confirmListener = confirmListerner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.messagedialog_btn_confirm:
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            break;
        case R.id.messagedialog_btn_cancel:
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            break;
        default:
            break;
        }
        // Dismiss comes after the switch, so the callback runs while the dialog is still showing.
        // A click with no callback still closes the dialog.
        this.dismiss();
    }

    /**
     * A null argument keeps the earlier value, so these setters cannot clear a field; only reset
     * does.
     */
    public void setIconAndContent(BitmapDrawable bitmapDrawable, String content) {
        if (bitmapDrawable != null) {
            iconDrawable = bitmapDrawable;
        }
        if (content != null) {
            contentText = content;
        }
    }

    public void setIconResourceAndContent(int iconResId, String content) {
        this.iconResId = iconResId;
        if (content != null) {
            contentText = content;
        }
    }

    /**
     * contentResId is ignored whenever contentText is set, because updateViews checks the string
     * first.
     */
    public void setIconAndContentResources(int iconResId, int contentResId) {
        this.iconResId = iconResId;
        this.contentResId = contentResId;
    }

    public void setIconAndSpannableContent(int iconResId,
            SpannableStringBuilder ssb) {
        this.iconResId = iconResId;
        spannableContent = ssb;
    }

    public void setButtonTexts(String confirmText, String cancelText) {
        if (confirmText != null) {
            this.confirmText = confirmText;
        }
        if (cancelText != null) {
            this.cancelText = cancelText;
        }
    }

    public void setButtonResources(int confirmResId, int cancelResId) {
        this.confirmResId = confirmResId;
        this.cancelResId = cancelResId;
    }

    /**
     * Clears the drawable, the strings and the ids, but leaves spannableContent and the listeners
     * as they are. Every constructor calls it.
     */
    public void reset() {
        iconDrawable = null;
        contentText = null;
        confirmText = null;
        cancelText = null;

        iconResId = -1;
        contentResId = -1;
        confirmResId = -1;
        cancelResId = -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zw_layout_messagedialog);
        bindViews();
        updateViews();
    }

    private void bindViews() {
        iconView = (ImageView) findViewById(R.id.messagedialog_imgicon);
        contentView = (TextView) findViewById(R.id.messagedialog_content);
        confirmButton = (Button) findViewById(R.id.messagedialog_btn_confirm);
        cancelButton = (Button) findViewById(R.id.messagedialog_btn_cancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Default labels. updateViews replaces them only when a text or a resource id was set.
        confirmButton.setText(R.string.confirm);
        cancelButton.setText(R.string.cancel);
    }

    /**
     * For example, when both iconDrawable and iconResId are set, the drawable is shown and the id
     * is ignored. Any slot with nothing set keeps what the layout provides.
     */
    private void updateViews() {
        if (iconDrawable != null) {
            iconView.setImageDrawable(iconDrawable);
        } else {
            if (iconResId != -1) {
                iconView.setImageResource(iconResId);
            }
        }
        if (contentText != null) {
            contentView.setText(contentText);
        } else {
            if (contentResId != -1) {
                contentView.setText(contentResId);
            } else {
                if (spannableContent != null) {
                    contentView.setText(spannableContent);
                }
            }
        }
        if (confirmText != null) {
            confirmButton.setText(confirmText);
        } else {
            if (confirmResId != -1) {
                confirmButton.setText(confirmResId);
            }
        }
        if (cancelText != null) {
            cancelButton.setText(cancelText);
        } else {
            if (cancelResId != -1) {
                cancelButton.setText(cancelResId);
            }
        }
    }

}
