/*
 * Runnable that NetworkDao posts to its main-looper handler. When run, it shows the no-network
 * message as a short MessageToast using the application context, so no activity is needed.
 */
package com.baidu.k12edu.base.dao.network;

import android.widget.Toast;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.widget.toast.MessageToast;

class NoNetworkToastRunnable implements Runnable {
    final NetworkDao owner;

    NoNetworkToastRunnable(NetworkDao owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MessageToast.showMessage(EducationApplication.getInstance()
                .getApplicationContext(), "未连接网络", Toast.LENGTH_SHORT);
    }
}
