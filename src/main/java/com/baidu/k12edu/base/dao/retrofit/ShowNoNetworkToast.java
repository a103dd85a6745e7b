/*
 * Shows a short no-network toast; RetrofitNetworkDao posts it to the main looper whenever it
 * refuses a request for lack of a connection.
 */
package com.baidu.k12edu.base.dao.retrofit;

import android.widget.Toast;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.widget.toast.MessageToast;

class ShowNoNetworkToast implements Runnable {

    final RetrofitNetworkDao owner;

    ShowNoNetworkToast(RetrofitNetworkDao owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        MessageToast.showMessage(EducationApplication.getInstance().getApplicationContext(),
                "未连接网络", Toast.LENGTH_SHORT);
    }
}
