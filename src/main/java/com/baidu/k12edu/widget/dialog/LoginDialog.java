/*
 * EffectDialog preset as a not-logged-in prompt, whose confirm button leads to logging out and
 * opening the login screen.
 */
package com.baidu.k12edu.widget.dialog;

import android.content.Context;
import android.content.Intent;

import com.baidu.k12edu.R;
import com.baidu.k12edu.event.LoginStateEvent;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

public class LoginDialog extends EffectDialog {

    public LoginDialog(Context context) {
        super(context);
    }

    public LoginDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Runs from the EffectDialog constructor after super.initViews has bound the views, so the
     * chained setters find them; both buttons share one LoginButtonListener.
     */
    @Override
    protected void initViews() {
        super.initViews();
        this.setTitleText(context.getString(R.string.unlogin)).setBodyText(
                context.getString(R.string.shop_exchange_unlogin_tip))
                .setConfirmText(context.getString(R.string.login))
                .setBothListeners(new LoginButtonListener(this));
    }

    /**
     * Runs on confirm. It logs out of the account manager, posts a LoginStateEvent with value 3 on
     * the default EventBus, and then starts LoginActivity from the dialog's context.
     */
    final void logoutAndGoToLogin() {
        // logout
        SapiAccountManager.getInstance().logout();
        // 发送注销更新事件
        de.greenrobot.event.EventBus.getDefault().post(new LoginStateEvent(getClass(), 3));
        // 跳转到登录页面
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

}
