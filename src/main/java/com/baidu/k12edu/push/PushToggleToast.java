/*
 * Runnable that shows a long toast on the application context, stating whether push is on or off
 * along with the received message text. Toast needs a thread with a Looper, so post this to the
 * main thread.
 */
package com.baidu.k12edu.push;

import android.widget.Toast;

import com.baidu.k12edu.base.EducationApplication;

class PushToggleToast implements Runnable {
	final PushReceiver receiver;
    final boolean enabled;
    final String message;
    PushToggleToast(PushReceiver receiver, boolean enabled, String message) {
    	this.receiver = receiver;
    	this.enabled = enabled;
    	this.message = message;
    }
    
	@Override
	public void run() {
		CharSequence text = " push开关：" + (enabled ? "开" : "关")
				+ "收到pushmessage ， onMessage: message = "+ message ;
		Toast.makeText(EducationApplication.getInstance(), text, Toast.LENGTH_LONG).show();
	}
}
