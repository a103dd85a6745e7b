/*
 * Toast with a custom single-line layout. showMessage creates the toast, sets its duration and
 * text, and shows it in one call. Any exception along the way is reported through
 * ExceptionUploader, and the method returns null instead of throwing, which lets callers fire and
 * forget.
 */
package com.baidu.k12edu.widget.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.commonx.util.StringUtils2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

public class MessageToast extends Toast {
    private Context context;
    private TextView messageText;

    public MessageToast(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * 便捷函数：创建并显示Toast
     */
    public static MessageToast showMessage(Context context, CharSequence message, int duration) {
        MessageToast toast = null;
        try {
            toast = new MessageToast(context);
            toast.setDuration(duration);
            // setMessageText returns this, so show can be chained straight after it.
            toast.setMessageText(message).show();
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("K12Toast", e.getMessage(),
                    "context == null ? "+ ((context == null) ? "true":"false")
                            + StringUtils2.toText(message));
            toast = null;
        }
        return toast;
    }

    /**
     * Inflating with a null root means the layout's own root layout_ attributes are not applied.
     */
    protected void initView() {
        // 在此自定义Toast的view
        View view = LayoutInflater.from(context).inflate(R.layout.widget_layout_toast, null);
        messageText = (TextView)view.findViewById(R.id.tv_toast_msg);
        setView(view);
    }

    public MessageToast setMessageText(CharSequence message) {
        // A layout missing tv_toast_msg leaves messageText null, and the text is silently dropped.
        if(messageText != null) {
            messageText.setText(message);
        }
        return this;
    }
}
