/*
 * Adapts the MiPush SDK's logger interface to Logger2, writing every message at verbose level
 * under the XiaoMiPushManager tag. setTag is ignored, and the Throwable passed to log is not
 * printed.
 */
package com.baidu.k12edu.push;

import com.baidu.commonx.util.Logger2;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;

class XiaomiPushLogger implements LoggerInterface {
	
	final XiaomiPushManager manager;

    XiaomiPushLogger(XiaomiPushManager ins) {
    	manager = ins;
    }

    @Override
    public void setTag(String tag) {
    }
    
	@Override
	public void log(String content, Throwable t) {
		Logger2.v("XiaoMiPushManager", content);
	}

	@Override
	public void log(String content) {
		Logger2.v("XiaoMiPushManager", content);
	}
}
