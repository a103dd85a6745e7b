/*
 * Presents a titleless three-item menu that slides in at the bottom of the screen at full width.
 * onCreate registers the dialog itself as the click handler for the reset-voice, reset-code and
 * cancel items. onClick maps the tapped view's id to the matching MenuItemClickListener callback
 * and then dismisses. The listener is optional and is read on each click, so it can be set at any
 * time before a tap.
 */
package com.baidu.sapi2.view;

import com.baidu.k12edu.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class VoiceModifyMenuDialog extends Dialog implements View.OnClickListener {
    /**
     * Callbacks for the three menu items. A tap on a menu item calls exactly one of them, and only
     * when a listener has been set.
     */
    public interface MenuItemClickListener {
        void onResetVoice();

        void onResetCode();

        void onCancel();
    }

    private MenuItemClickListener menuItemClickListener;

    public VoiceModifyMenuDialog(Context context) {
        super(context);
        setupDialog();
    }

    public VoiceModifyMenuDialog(Context context, int theme) {
        super(context, theme);
        setupDialog();
    }

    protected VoiceModifyMenuDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupDialog();
    }

    /**
     * Runs from each constructor so the title bar is removed before onCreate adds the content
     * view.
     */
    private void setupDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onClick(View v) {
        if (menuItemClickListener != null) {
            switch (v.getId()) {
                case R.id.id_bd_reset_voice:
                    menuItemClickListener.onResetVoice();
                    break;
                case R.id.id_bd_reset_code:
                    menuItemClickListener.onResetCode();
                    break;
                case R.id.id_bd_cancel_menu:
                    menuItemClickListener.onCancel();
                    break;
                default:
                    break;
            }
        }
        // Dismisses on every click, including when no listener is set or the id is not a menu
        // item, so the menu closes after any tap on its items.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bd_sapi_voice_modify_menu_dialog);
        findViewById(R.id.id_bd_reset_voice).setOnClickListener(this);
        findViewById(R.id.id_bd_reset_code).setOnClickListener(this);
        findViewById(R.id.id_bd_cancel_menu).setOnClickListener(this);
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(windowParams);
        getWindow().setWindowAnimations(R.style.BaiduApp_Theme_VoiceCommonDialog_BottomSlideAnim);
        getWindow().setBackgroundDrawableResource(R.drawable.bd_sapi_voice_common_dialog_bg_normal);
    }

    public void setMenuItemClickListener(MenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

}
