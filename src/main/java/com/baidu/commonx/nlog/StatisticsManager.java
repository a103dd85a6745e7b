/*
 * Acts as a singleton front end that starts NLog lazily on the first lifecycle or event call. On
 * that call it collects device, channel and install data, detects a new install through a marker
 * file, and registers the listeners of this package. It buffers at most one pending event and
 * merges repeats that come from the same view and activity until another event, an onResume follow
 * or session destruction sends it. It also keeps a static stack of page records. The session ends
 * only when requestSessionEnd is called and is followed by onPause.
 */
package com.baidu.commonx.nlog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.util.DisplayUtils;
import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.zuowen.common.utils.ChannelManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class StatisticsManager {

	// 默认渠道，同时作为渠道号前缀
	public static final String defaultChannel = "3";

	// 统计服务相关日志的TAG标识
	private static final String logTag = "BdStatisticsService";

	// 设备上传下载的规则文件地址
	private static final String ruleUrl = "http://stats.example/rule/app.rule";

	// 自定义协议的地址
	private static final String postUrl = "http://stats.example/collect/app?";

	// 默认规则文件地址
	private static final String defaultRuleUrl = "http://stats.example/rule/app.rule";

	// session超时时间，单位为秒
	private static final int defaultSessionTimeout = 30;

	// 服务器接收的最大数据长度
	private static final int maxSendLength = 100;

	// 上传的第三方参数的KEY，网络方式不可更改
	private static final String KEY_NETWORK = "l";
	// 上传的第三方参数的KEY，app版本不可更改
	private static final String KEY_APP_VERSION = "av";
	// 上传的第三方参数的KEY，系统版本不可更改
	private static final String KEY_SYS_VERSION = "sv";
	// 上传的第三方参数的KEY，手机型号不可更改
	private static final String KEY_MODEL = "mc";
	// 上传的第三方参数的KEY，imei不可修改
	private static final String KEY_IMEI = "imei";
	// 上传的第三方参数的KEY，code不可修改
	private static final String KEY_CHANNEL = "c";
	// 上传的第三方参数的KEY，fr不可修改
	private static final String KEY_FROM = "fr";
	// 上传的第三方参数的KEY，id不可修改
	private static final String KEY_BID = "bid";
	// 上传的第三方参数的KEY，uid不可修改
	private static final String KEY_UID = "uid";
	// 上传的第三方参数的KEY，安装标识不可修改
	private static final String KEY_INSTALL = "i";
	// 上传的第三方参数的KEY，pid不可修改
	private static final String KEY_PID = "pid";
	// 上传的第三方参数的KEY，operator不可修改
	private static final String KEY_OPERATOR = "op";
	// 上传的第三方参数的KEY，用户是否是新安装用户
	private static final String KEY_IS_NEW = "is_new";

	/**
	 * Created on the first getInstance call.
	 */
	private static StatisticsManager instance;
	private static String deviceImei = "";
	private static String channelCode;
	private static String fromValue;
	private static String installTag;
	/**
	 * Set to 1 when the install tag differs from the one stored on disk, otherwise 0, and uploaded
	 * as "is_new".
	 */
	private static Integer isNewUser = 0; // 新增用户字段
	/**
	 * Guards init. endSession clears it, so the next lifecycle or event call runs init again.
	 */
	private boolean initialized = false;
	/**
	 * Set by requestSessionEnd and consumed by the next onPause.
	 */
	private boolean sessionEnding = false;
	private Context appContext;
	//入口类型
	public static int  enterType = 1;

	/**
	 * Holds at most one buffered event. The session and follow listeners read it and clear it.
	 */
	PendingEvent pendingEvent = null;

	/**
	 * mergePendingEvent and trackEvent compare view and activity by reference to decide whether a
	 * new event belongs to this one.
	 */
	class PendingEvent {
		PendingEvent(Object view, Object activity, String path, Object[] params) {
			this.view = view;
			this.activity = activity;
			this.path = path;
			this.params = params;
		}

		public Object view;
		public Object activity;
		public String path;
		public Object[] params;
	}

    //存储请求数据

	public static ArrayList<JSONObject> pageEvents = new ArrayList<JSONObject>();
	/**
	 * After getPath runs, this is the same list object as pageEvents.
	 */
	public static ArrayList<JSONObject> eventQueue = new ArrayList<JSONObject>();

	public static StatisticsManager getInstance() {
		if (instance == null) {
			instance = new StatisticsManager();
		}

		return instance;
	}

	public void onResume(Activity activity) {
		if (!initialized) {
			init(activity);
		}

		NLog.follow(activity);
	}


	public void onPause(Activity activity) {
		if (!initialized) {
			init(activity);
		}

		NLog.follow(activity);

		// The flag is cleared before stopping, so one request ends the session only once.
		if (sessionEnding) {
			sessionEnding = false;
			endSession();
		}
	}

	/**
	 * Resets initialized, so a later call re-collects the device data. The NLog setup block in
	 * init is skipped while NLog still reports itself initialized.
	 */
	private void endSession() {
		if (initialized) {
			initialized = false;
			NLog.stop();
		}
	}

	public void requestSessionEnd() {
		sessionEnding = true;
	}

	public void init(Context context) {
		if (initialized)   return;
		initialized = true;

		// sendEvent, trackEvent and mergePendingEvent pass null here, so they fall back to the
		// application context.
		if (context == null) {
			context = EducationApplication.getInstance().getApplicationContext();
		}

		appContext = context.getApplicationContext();
		deviceImei = ScreenUtils.getImei(context);
		int screenWidth = DisplayUtils.getScreenSize(context);
		int screenHeight = DisplayUtils.getScreenHeight(context);
		String android_id = ScreenUtils.getAndroidId(context);
		ChannelManager clientHelper = ChannelManager.getInstance(context);
		ArrayList<String> screenSet = new ArrayList<String>();
		screenSet.add("bd");
		screenSet.add(String.valueOf(screenWidth));
		screenSet.add(String.valueOf(screenHeight));

		String model = Build.MODEL;
		if (!TextUtils.isEmpty(model)) {
			// Spaces and ampersands are removed, so "Pixel 7" becomes "Pixel7".
			model = model.replace(" ", "").replace("&", "");
			screenSet.add(model);
		}

		if (!TextUtils.isEmpty(android_id)) {
			screenSet.add(android_id);
		}

		String systemVersion = Build.VERSION.RELEASE;
		if (!TextUtils.isEmpty(systemVersion)) {
			screenSet.add(systemVersion);
		}

		fromValue = defaultChannel;
		// A channel id of "abc" gives "3_abc".
		channelCode = defaultChannel + '_' + clientHelper.getChannelId();
		// The install tag keeps its first value across re-initializations.
		if (TextUtils.isEmpty(installTag))
			installTag = ScreenUtils.getInstallTag();

		String storedTag = "";
		// On a first run the file is created empty, so the stored text differs from a non-empty
		// install tag. The tag is then written and the user is flagged new, and later runs read
		// the same tag back and get 0.
		File hasInstall = new File(context.getFilesDir(), "is_newer.txt");
		try {
			if (!hasInstall.exists()) {
				hasInstall.createNewFile();
			}
			FileInputStream fin = new FileInputStream(hasInstall);
			// The whole file is read in one go, with the buffer sized by available().
			byte[] buffer = new byte[fin.available()];
			fin.read(buffer);
			fin.close();
			storedTag = new String(buffer);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Logger2.error(logTag, e.getMessage(), e);
		} catch (IOException e) {
			e.printStackTrace();
			Logger2.error(logTag, e.getMessage(), e);
		}
		if (!hasInstall.exists() || !storedTag.equals(installTag)) {
			try {
				FileWriter fw = new FileWriter(hasInstall);
				fw.write(installTag);
				fw.flush();
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			isNewUser = 1;
		} else {
			isNewUser = 0;
		}

		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		// Configuring NLog and starting the trackers happens only while NLog is uninitialized,
		// even when this method runs again after endSession.
		if (!NLog.isInitialized()) {
			String version = defaultRuleUrl;
			try {
				version = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Registers the five listeners of this package, each bound to this manager, with the
			// session timeout given in seconds.
			NLog.init(context, "autoSend=", false,
				"ruleUrl=", ruleUrl.replace("#{applicationVersion}", version),
				"ruleExpires=", 5,
				"sessionTimeout=", defaultSessionTimeout,
				"sendMaxLengtsh=", maxSendLength,
				"childPackages=", "cn.wps.moffice_eng,com.alipay.android.app",
				"onCreateSession=", new CreateSessionListener(this),
				"onDestorySession=", new DestroySessionListener(this),
				"onReport=", new ReportListener(this),
				"onFollow=", new FollowListener(this),
				"onUpgrade=", new UpgradeListener(this)
			);

			// protocolParameter maps protocol fields to the short upload keys, for example appVer
			// to "av" and network to "l". The remaining pairs are the fixed identifiers sent with
			// every record.
			NLog.command("wenku.start", new Object[]{
					"postUrl=", postUrl,
					"protocolParameter=",NLog.buildMap(new Object[]{"ht=", null, "act=",null, "seq=", null, "ts=", null, "eventAction=","act_id", "display=", null, "operator=", "op", "time=", "t", "appVer=", "av", "sysVer=", "sv", "model=", "mc", "network=", "l"}),
					"imei", deviceImei,
					"is_new", isNewUser,
					"c", channelCode,
					"fr", fromValue,
					"i", installTag,
	                "pid",1,
	                "bid",11,
	                "enter_type",enterType

			});
			//Crash 日志上传请求参数
			NLog.command("Crash.start", new Object[]{
					"postUrl=", postUrl,
					"protocolParameter=",NLog.buildMap(new Object[]{"ht=", null, "act=",null, "seq=", null, "ts=", null, "eventAction=","act_id", "display=", null, "operator=", "op", "time=", "t", "appVer=", "av", "sysVer=", "sv", "model=", "mc", "network=", "l"})
			});
		}
	}

	/**
	 * Sends at once and leaves pendingEvent untouched. The caller's params are merged with "act"
	 * set to path.
	 */
	public void sendEvent(String path, Object... params) {
		if (!initialized) {
			init(null);
		}

		NLog.command("wenku.send", "event", NLog.mergeMaps(NLog.buildMap(params), NLog.buildMap("act", path)));

	}

	/**
	 * A pending event from a different view or activity is sent first, then the new one. If the
	 * pending event matches both view and activity, neither is sent and the new event is not kept.
	 */
	public void trackEvent(Object view, Object activity, String path, Object... params) {
		if (!initialized) {
			init(null);
		}

		if (pendingEvent != null) {
			if ((activity != pendingEvent.activity) || (view != pendingEvent.view)) {
				sendEvent(pendingEvent.path, pendingEvent.params);
				pendingEvent = null;
				sendEvent(path, params);
			}
		} else {
			sendEvent(path, params);
		}
	}

	/**
	 * Buffers an event instead of sending it. A repeat from the same view and activity has its
	 * duration added and its page_read combined into the buffered one. A different one sends the
	 * buffered event and replaces it. For example, pending duration 5 and page_read 3 with new
	 * duration 7 and page_read 2 give 12 and max(2,1)+max(0,3-1)=4.
	 */
	public void mergePendingEvent(Object view, Object activity, String path, Object... params) {
		if (!initialized) {
			init(null);
		}

		if (pendingEvent != null) {
			if ((activity == pendingEvent.activity) && (view == pendingEvent.view)) {
				Object duration = 0;
				Object pageRead = 0;
				Object[] pendingParams = pendingEvent.params;
				// Params are walked as key/value pairs, and a trailing unpaired element is
				// ignored. Keys must be Strings, and one trailing ":" or "=" is stripped before
				// matching.
				for (Integer i = 0; i + 1 < pendingParams.length; i += 2) {
					String key = ((String) pendingParams[i]).replaceFirst("[:=]$", "");
					if (key.equals("duration")) {
						duration = pendingParams[i + 1];
					} else if (key.equals("page_read")) {
						pageRead = pendingParams[i + 1];
					}
				}

				// The caller's params array is modified in place and then becomes the buffered
				// params.
				for (Integer i = 0; i + 1 < params.length; i += 2) {
					String key = ((String) params[i]).replaceFirst("[:=]$", "");
					if (key.equals("duration")) {
						params[i + 1] = NLog.toInteger(params[i + 1], 0).intValue() + NLog.toInteger(duration, 0).intValue();
					} else if (key.equals("page_read")) {
						params[i + 1] = Math.max(NLog.toInteger(params[i + 1], 0).intValue(), 1) + Math.max(0, NLog.toInteger(pageRead, 0).intValue() - 1);
					}
				}

				pendingEvent.params = params;
			} else {
				sendEvent(pendingEvent.path, pendingEvent.params);
				pendingEvent = new PendingEvent(view, activity, path, params);
			}
		} else {
			pendingEvent = new PendingEvent(view, activity, path, params);
		}
	}

	/**
	 * Maintains a page breadcrumb. The new record's first map key names the page. The newest
	 * earlier record holding that key is removed together with every record after it, and then the
	 * new record is appended.
	 */
	public static void getPath(Object... params){
        JSONObject pageEvent = null;
        try {
            Map<String, Object> m = NLog.buildMap(params);
            Iterator<Map.Entry<String, Object>> it =  m.entrySet().iterator ();
            pageEvent = new JSONObject();
            int size = m.size();
            String actName ="";
            for (Integer i = 0; i < size; i++) {
              Map.Entry<String, Object> t = it.next();
               pageEvent.put(String.format("%s", t.getKey()), t.getValue());
               if(actName== "") actName =String.format("%s", t.getKey());
            }
            // For example, the stack [A, B, C] followed by a new A becomes [A]. With no match,
            // index stays -1 and the record is only appended.
            if (pageEvents.size() != 0) {
                int index = -1;
                for (int i = pageEvents.size() - 1; i >= 0; i--) {
                    JSONObject pagejs = pageEvents.get(i);
                    Set<String> keys = pagejs.keySet();
                    if (keys.size() > 0 && keys.contains(actName)) {
                        index = i;
                        break;
                    }
                }
                // 移除命中位置及其之后的记录，遇到空记录即停止
                while (index >= 0 && pageEvents.size() > index) {
                    JSONObject isjs = pageEvents.get(index);
                    if (isjs != null) {
                        pageEvents.remove(index);
                    } else {
                        break;
                    }
                }
                pageEvents.add(pageEvent);
            } else {
                pageEvents.add(pageEvent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both static fields now refer to the same list.
        eventQueue = pageEvents;
    }

	 /**
	  * Copies the current queue elements, oldest first, into a new JSONArray, so later additions
	  * to the queue do not change the returned array.
	  */
	 public static JSONArray  getEventArray() {
		JSONArray array = new JSONArray();
		int size = eventQueue.size();
		for (Integer i = 0; i < size; i++)
			array.add(eventQueue.get(i));
		return array;
	}
}
