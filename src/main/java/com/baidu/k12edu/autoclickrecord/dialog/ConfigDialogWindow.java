/*
 * Single shared floating window that asks for a description of a recorded element and passes it to
 * a ConfigDialogListener. Callers set page, element, event type and listener with setConfig, then
 * call show. Show inflates the layout, wires the confirm, cancel, outside-touch and back-key
 * handlers, and adds the view to the WindowManager. Those handlers read the package-private fields
 * directly and close the window through dismiss.
 */
package com.baidu.k12edu.autoclickrecord.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.autoclickrecord.listener.ConfigDialogListener;

public class ConfigDialogWindow {

    private static final String TAG = "WindowUtils";
    /**
     * Created once from the first context passed; later getInstance calls ignore their argument.
     */
    private static ConfigDialogWindow instance = null;
    protected TextView titleView;
    protected EditText bodyView;
    protected TextView confirmButton;
    protected TextView cancelButton;
    ConfigDialogListener listener;
    String pageName;
    String eventType;
    String elementName;
    /**
     * Set before addView and cleared after removeView, so repeated show or dismiss calls do
     * nothing.
     */
    public Boolean isShowing = false;
    private View dialogView = null;
    private WindowManager windowManager = null;
    private Context context = null;

    private ConfigDialogWindow(Context context) {
        this.context = context;
    }

    public static ConfigDialogWindow getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigDialogWindow(context);
        }
        return instance;
    }

    public void show() {
        if (!isShowing && context != null) {
            isShowing = true;
            // Switching to the application context before creating the view keeps the stored
            // context from being tied to the Activity given to getInstance.
            context = context.getApplicationContext();
            windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            dialogView = createView(context);
            WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

            // API 19 and later use the toast window type; earlier releases use the system alert
            // type.
            if (Build.VERSION.SDK_INT >= 19) {
                wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

            // Lets touches outside this window pass through; because the window fills the screen,
            // taps off the dialog box are caught by OutsideTouchListener instead.
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

            // 背景透明，悬浮窗口铺满屏幕并居中
            wmParams.format = PixelFormat.TRANSLUCENT;
            wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            wmParams.gravity = Gravity.CENTER;
            windowManager.addView(dialogView, wmParams);
        }

    }

    public void dismiss() {
        if (isShowing && dialogView != null) {
            windowManager.removeView(dialogView);
            isShowing = false;
        }

    }

    private View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_auto_click_config_dialog, null);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        // Built from elementName at show time; setConfig updates it later while the view exists.
        titleView.setText("请输入【" + elementName + "】的说明文字");
        bodyView = (EditText) view.findViewById(R.id.tv_body);
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm_btn);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel_btn);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        View diagViewContainer = view.findViewById(R.id.dialog_container);
        view.setOnTouchListener(new OutsideTouchListener(this, diagViewContainer));
        view.setOnKeyListener(new BackKeyListener(this));
        return view;
    }

    public void setConfig(String pageName, String elementName, String eventType, ConfigDialogListener listener) {
        this.pageName = pageName;
        this.eventType = eventType;
        this.elementName = elementName;
        this.listener = listener;
        if (titleView != null) {
            titleView.setText("请输入【" + elementName + "】的说明文字");
        }
    }
}
