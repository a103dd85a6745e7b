/*
 * On a connectivity broadcast, once the network is available, unregisters APPMonitor's stored
 * connectivity receiver and schedules a configuration update with the value 10.
 */
package com.baidu.matt.APPMonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.matt.utils.DeviceUtils;

final class NetworkChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (DeviceUtils.isNetworkAvailable(context)) {
			APPMonitor.appContext.unregisterReceiver(APPMonitor.connectivityReceiver);
			APPMonitor.scheduleUpdate(10);
		}
	}
}
