/*
 * Receives the result of the unlock exchange: success opens the detail screen, code 1 on failure
 * runs logout and login, and any other failure shows a short toast.
 */
package com.baidu.k12edu.page.unlock;

import android.widget.Toast;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.widget.toast.MessageToast;

class ExchangeCallback implements ResultCallback {
  final UnlockWordActivity activity;
  ExchangeCallback(UnlockWordActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onSuccess(int code, Object value) {
    activity.gotoKaotiDetail();
  }

  @Override
  public void onFail(int code, Object value) {
    if (code == 1) {
      activity.logoutAndLogin();
    } else {
      MessageToast.showMessage(activity, "兑换失败", Toast.LENGTH_SHORT);
    }
  }
}
