/*
 * Registers this app with the Xiaomi MiPush service through a lazily created singleton. On its
 * first call, getInstance chooses the debug or release app id and key from AppConfig.initialized.
 * registerPush then registers only from the main process and either routes SDK logs through
 * XiaomiPushLogger or turns off the SDK file log. Call getInstance before reading appId or appKey,
 * since the choice is made there.
 */
package com.baidu.k12edu.push;

import android.app.ActivityManager;
import android.content.Context;

import com.baidu.k12edu.base.config.AppConfig;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class XiaomiPushManager {
    private static final String TAG = "XiaoMiPushManager";
    
    public static String appId = "YOUR_MIPUSH_APP_ID";
    public static String appKey = "YOUR_MIPUSH_APP_KEY";
    
    private static XiaomiPushManager s_INSTANCE;
    /**
     * synchronized keeps two threads from both creating the instance. The id and key are chosen
     * only once, so a later change to AppConfig.initialized does not switch them.
     */
    public static synchronized XiaomiPushManager getInstance() {
        if (s_INSTANCE == null) {
        	s_INSTANCE = new XiaomiPushManager();
        	if (AppConfig.initialized) {
        		appId = "YOUR_DEBUG_MIPUSH_APP_ID";
        		appKey = "YOUR_DEBUG_MIPUSH_APP_KEY";
        	}else{
        		appId = "YOUR_MIPUSH_APP_ID";
        		appKey = "YOUR_MIPUSH_APP_KEY";
        	}
        }
        return s_INSTANCE;
    }
    
    public void registerPush(Context context) {
    	if (isMainProcess(context)) {
    		MiPushClient.registerPush(context, appId, appKey);
    	}
    	
    	if (AppConfig.initialized) {
    		enableLogger(context);
    	} else {
    		Logger.disablePushFileLog(context);
    	}
    }
    
    public void unRegisterPush(Context context) {
    		MiPushClient.unregisterPush(context);
    }
    
    
    private void enableLogger(Context context) {
        Logger.setLogger(context, new XiaomiPushLogger(this));
    }

    private void checkManifest(Context context) throws MiPushClient.a {
        MiPushClient.checkManifest(context);
    }
    
    public String getRegId(Context context){
    	return MiPushClient.getRegId(context);
    }
    
    /**
     * The main process is the one whose pid matches this process's and whose name equals the
     * package name; any other process gets false and skips registration.
     */
    private boolean isMainProcess(Context context) {
    	ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
    	List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
    	String mainProcessName = context.getPackageName();
    	int myPid = android.os.Process.myPid();
    	for (ActivityManager.RunningAppProcessInfo info : processInfos) {
    	if (info.pid == myPid && mainProcessName.equals(info.processName)) {
    	return true;
    	}
    	}
    	return false;
    }


}
