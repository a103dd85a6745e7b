/*
 * Timer task that refreshes KsLog.lastActiveTime while the screen is on and this package is on
 * top. Otherwise it ends the session once sessionTimeout seconds have passed since that time.
 */
package com.baidu.kspush.log;

import android.content.Context;
import android.os.PowerManager;

import java.util.TimerTask;

final class SessionTimeoutTask extends TimerTask {

	@Override
	public final void run() {
		PowerManager pm = (PowerManager) KsLog.getContext()
				.getSystemService(Context.POWER_SERVICE);
		// The timeout is cast to long before it is multiplied by 1000, so large values do not
		// overflow int.
		if (pm.isScreenOn() && KsLog.packageName.equals(KsLog.topPackageName())) {
			// 屏幕亮着且应用在前台时刷新最近活跃时间
			KsLog.lastActiveTime = System.currentTimeMillis();
		} else if (System.currentTimeMillis() - KsLog.lastActiveTime > ((long) KsLog
				.getInteger("sessionTimeout") * 1000)) {
			// 超过sessionTimeout秒未活跃，结束本次session
			KsLog.endSession();
		}
	}

}
