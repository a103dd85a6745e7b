/*
 * Keeps downloaded plugin apks in step with a remote plugin list. initialize checks storage, loads
 * the stored list and requests the remote one. The response replaces the list, recomputes which
 * plugins are enabled, and calls downloadPlugins. That method queues a download for each enabled
 * plugin whose MD5-named apk file is missing, and PluginApkListener writes the bytes only if their
 * MD5 is listed. All state lives in one lazily created instance whose pluginConfig is shared by
 * the loader, the download check and the listeners.
 */
package com.baidu.k12edu.page.splash.manager;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.baidu.commonx.util.FileUtils2;
import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.splash.entity.PluginConfigEntity;
import com.baidu.k12edu.page.splash.splashimage.ByteArrayRequest;
import com.baidu.k12edu.page.splash.splashimage.SplashFileUtils;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.zuowen.common.utils.ChannelManager;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.io.File;
import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

/**
 * 插件下载
 *
 */
public class PluginDownloadManager extends CommonParams {

	public static final String TAG = "PluginDownloadManager";
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static PluginDownloadManager instance = null;
	public static final int PLUGIN_TYPE_START = 0;
	public static final int PLUGIN_TYPE_OTHER = 1;
	public static final String PLUGIN_URL = UrlConstants.FORM_URL + "id=miti_android_plugin&";
	public static final String PLUGIN_DEBUG_URL = UrlConstants.FORM_URL + "id=miti_android_plugin_debug&";

	private PluginConfigLoader configLoader;
	private ByteArrayRequest pluginRequest;
	private NetworkDao networkClient;
	String pluginDir;
	/**
	 * Null until a stored or remote config parses; downloadPlugins returns early while it or its
	 * nested list is null.
	 */
	private PluginConfigEntity pluginConfig;

	private PluginDownloadManager() {
		networkClient = new NetworkDao();
		pluginDir = AppConfig.PLUGIN_DIR;
		configLoader = new PluginConfigLoader();
	}

	public static PluginDownloadManager getInstance() {
		if (instance == null) {
			instance = new PluginDownloadManager();
		}

		return instance;
	}

	/**
	 * With no mounted SD card, nothing is loaded or requested.
	 */
	public void initialize() {
		if (!SplashFileUtils.isSdCardMounted()) {
			Logger2.log(TAG, " No SdCard! ");
			return;
		}

		if (!FileUtils2.exists(pluginDir)) {
			FileUtils2.createDir(pluginDir);
		}
		configLoader.loadLocalConfig();
	}

	private boolean isDefaultType(int pluginType) {
		return pluginType == PLUGIN_TYPE_START;
	}

	/**
	 * Only logs for the start type; other types do nothing.
	 */
	public void startPlugin(final int pluginType) {
		if (isDefaultType(pluginType)) {
			Logger2.i("start load plugin ");

		}
	}

	/**
	 * An empty list allows every channel; otherwise the app's channel id must equal one untrimmed
	 * comma-separated entry. Example: "a,b" allows channel "b", and "a" allows only "a".
	 */
	public static boolean isChannelAllowed(String channelIds) {
		if (!TextUtils.isEmpty(channelIds)) {
			String channelId = ChannelManager.getInstance(EducationApplication.getInstance()).getChannelId();
			if (channelIds.contains(",")) {
				String[] split = StringUtils.split(channelIds, ",");
				if (split != null) {
					for (String id : split) {
						if (id.equals(channelId)) {
							return true;
						}
					}
				}
			} else {
				return channelIds.equals(channelId);
			}
			return false;
		}
		return true;
	}

	public void downloadPlugins() {
		File dir = new File(pluginDir);
		if (!dir.exists() && !dir.mkdirs()) {
			Logger2.log(TAG, "plugin dir create error.");
			return;
		}
		// If a plain file sits at the plugin path, it is deleted and the call ends without
		// downloading.
		if (!dir.isDirectory()) {
			dir.delete();
			return;
		}
		if (pluginConfig == null || pluginConfig.mData == null || pluginConfig.mData.formData == null
				|| pluginConfig.mData.formData.pluginList == null) {
			return;
		}

		for (PluginConfigEntity.DataEntity.FormDataEntity.PluginEntity pluginEntity : pluginConfig.mData.formData.pluginList) {
			// Names are the listed MD5 plus .apk, matching what PluginApkListener writes, so an
			// existing file stands for a finished download.
			String pluginFile = pluginDir + File.separator + pluginEntity.md5 + ".apk";

			File file = new File(pluginFile);
			// Disabled entries are skipped even when their file exists, and an enabled entry with
			// an empty url gets only the toast. Toasts appear only when AppConfig.initialized is
			// set.
			if (pluginEntity.enabled) {
				if (!file.exists()) {
					if (AppConfig.initialized) {
						Toast.makeText(EducationApplication.getInstance(), "开始下载 plugin file ", Toast.LENGTH_SHORT)
								.show();
					}
					if (!TextUtils.isEmpty(pluginEntity.apkDownUrl)) {
						downloadApk(pluginEntity.apkDownUrl);
					}
				} else {
					if (AppConfig.initialized) {
						Toast.makeText(EducationApplication.getInstance(), "  plugin file 下载 好了", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}// else 未启用插件，忽略
		}

		// Shown after the loop whether or not anything was queued; downloads finish later in
		// PluginApkListener.
		if (AppConfig.initialized) {
			Toast.makeText(EducationApplication.getInstance(), "plugin file 加载完毕", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Synchronized on the manager. Returns true when any entry, enabled or not, has this MD5.
	 */
	synchronized boolean isPluginListed(String md5) {
		boolean enabled = false;
		for (PluginConfigEntity.DataEntity.FormDataEntity.PluginEntity pluginEntity : pluginConfig.mData.formData.pluginList) {
			if (!TextUtils.isEmpty(md5)
					&& pluginEntity.md5.equals(md5)) {
				enabled = true;
				break;
			}
		}
		return enabled;
	}

	// Download the plugin
	public void downloadApk(String url) {
		// The task is passed to the inherited execute, and its run method queues the GET request.
		PluginDownloadTask task = new PluginDownloadTask(url);
		execute(task);
	}

	/**
	 * When AppConfig.initialized is set, the debug form URL is returned without params; otherwise
	 * the common params are appended to the plugin form URL.
	 */
	public String buildConfigUrl() {
		RequestParams params = CommonParams.buildRequestParams(true, false);
		String url = PLUGIN_URL + params.toString();
		return AppConfig.initialized ? PLUGIN_DEBUG_URL : url;
	}

	/**
	 * Holds one apk url. run sends a GET through the manager's queue, with listeners that write or
	 * ignore the bytes.
	 */
	class PluginDownloadTask implements Serializable, Runnable {

		// enclosing manager, reached by the response listeners
		final PluginDownloadManager owner = PluginDownloadManager.this;

		String url;

		public PluginDownloadTask(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			ByteArrayRequest request = new ByteArrayRequest(Request.Method.GET, url,
					new PluginApkListener(this),
					new PluginApkErrorListener(this), null);
			Logger2.log("mRequest:", request.getUrl());
			networkClient.getRequestQueue().add(request);

		}
	}

	/**
	 * Loads and refreshes pluginConfig from storage and from the server.
	 */
	class PluginConfigLoader {

		// enclosing manager, reached by the response listeners
		final PluginDownloadManager owner = PluginDownloadManager.this;

		/**
		 * A stored copy that fails to parse is erased and reported, and the remote fetch follows
		 * either way.
		 */
		public void loadLocalConfig() {
			String localConfig = StorageFactory.getStorage()
					.getString("plugin_local_config", null);
			if (!TextUtils.isEmpty(localConfig)) {
				try {
					pluginConfig = JSON.parseObject(localConfig, PluginConfigEntity.class);
				} catch (JSONException e) {
					StorageFactory.getStorage().putString("plugin_local_config", null);
					e.printStackTrace();
					ExceptionUploader.getInstance().uploadDetailMessage(TAG +
							"-readLocalConfig()", e.getMessage());
				}
			}

			fetchRemoteConfig();
		}

		final void updateLocalConfig(String configString) {
			try {
				PluginConfigEntity newPluginConfig = JSON.parseObject(configString, PluginConfigEntity.class);
				// 比较之前的config
				// 根据最新的config修改plugin的enabled字段
				if (pluginConfig != null) {
					// enabled is recomputed only for entries whose pluginId also appears in the
					// previous list. New plugins, or all plugins when there was no previous
					// config, keep the enabled value parsed from the response.
					for (PluginConfigEntity.DataEntity.FormDataEntity.PluginEntity pluginEntity : newPluginConfig.mData.formData.pluginList) {
						for (PluginConfigEntity.DataEntity.FormDataEntity.PluginEntity oldPluginEntity : pluginConfig.mData.formData.pluginList) {
							if (pluginEntity.pluginId == oldPluginEntity.pluginId) {
								// Requires the work flag, a url, a version not below the old one,
								// a host version code equal to the installed one, and an allowed
								// channel. Example: old versionCode 5 with new 5 passes the
								// version test, while new 4 disables the plugin.
								pluginEntity.enabled = pluginEntity.work
										&& !TextUtils.isEmpty(pluginEntity.apkDownUrl)
										&& pluginEntity.versionCode >= oldPluginEntity.versionCode
										&& pluginEntity.hostVersionCode == ScreenUtils.getVersionCode(EducationApplication.getInstance())
										&& isChannelAllowed(pluginEntity.channels);
								break;
							}
						}
					}
				}
				pluginConfig = newPluginConfig;

				// The raw response is stored, not the adjusted entity, so loadLocalConfig reads
				// back the response's enabled values rather than the ones computed above.
				StorageFactory.getStorage().putString("plugin_local_config", configString);
			} catch (Exception e) {
				ExceptionUploader.getInstance().uploadDetailMessage(TAG +
						"-updateLocalConfig()", e.getMessage());
				e.printStackTrace();
			}
		}

		public void fetchRemoteConfig() {
			String url = buildConfigUrl();
			StringRequest request = new StringRequest(Request.Method.GET, url,
					new PluginConfigListener(this),
					new PluginConfigErrorListener(this));
			networkClient.getRequestQueue().add(request);
		}
	}
}
