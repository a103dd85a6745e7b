/*
 * Holds plugin state for the app: it wraps the framework's PluginManager singleton, loads plugins
 * in the background and answers whether a plugin feature is on and which plugin to launch.
 * initPluginsAsync hands this instance to PluginInitTask, which fills loadedPlugins and plugins
 * and sets the initializing and initialized flags. isPluginEnabled combines those flags with a
 * cached JSON config and a global switch from AccountSession. Callers such as ArticleNavigator
 * call isPluginEnabled first, then findPlugin, then start the result through getPluginManager.
 */
package com.baidu.k12edu.plugin;

import android.content.Context;
import android.text.TextUtils;

import androidx.pluginmgr.PluginManager;
import androidx.pluginmgr.environment.PlugInfo;

import com.alibaba.fastjson.JSON;
import com.baidu.commonx.base.prefs.PreferenceHelper;
import com.baidu.commonx.nlog.NLogConstants;

import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.base.config.common.entity.AccountSession;
import com.baidu.k12edu.page.splash.entity.PluginConfigEntity;
import com.baidu.k12edu.page.splash.manager.PluginDownloadManager;
import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 插件管理入口
 */
public class PluginUserManager {
    /**
     * Created on the first getInstance call; the public constructor can still make separate
     * instances that do not share this state.
     */
    private static PluginUserManager instance;

    /**
     * initializing is true only while PluginInitTask runs; initialized becomes true after a
     * successful load and stops further loads.
     */
    boolean initializing;
    boolean initialized;
    /**
     * Set only by the constructor; once true, initPluginsAsync does nothing and isPluginEnabled
     * always returns false.
     */
    private boolean initFailed;

    /**
     * plugins is what findPlugin searches and is replaced by a copy of loadedPlugins after a load;
     * a null loadedPlugins is what isPluginEnabled treats as not loaded.
     */
    List<PlugInfo> plugins = new ArrayList<>();
    PluginManager pluginManager;
    Collection<PlugInfo> loadedPlugins;

    public static final String MEIWEN_PLUGIN_PACKAGE = "com.baidu.meiwenapplication";
    public static final String CIRCLE_PLUGIN_PACKAGE = "com.baidu.circlebbs";
    public static final String PLUGIN_DIR_NAME = "plugin";
    public static final String DEBUG_PLUGIN_DIR_NAME = "deubgplugin";
    private static final String TAG = "PluginUserManager";

    public static PluginUserManager getInstance() {
        if (instance == null) {
            instance = new PluginUserManager();
        }

        return instance;
    }

    /**
     * A failure is reported as a statistics event and an uploaded exception instead of being
     * thrown, leaving pluginManager null and initFailed true.
     */
    public PluginUserManager() {
        try {
            pluginManager = PluginManager.getSingleton();
            initFailed = false;
        } catch (Exception e) {
            StatisticsUtils.onEventWithJson("pluginmanagerinitfailed", NLogConstants.param3205, null);
            initFailed = true;
            ExceptionUploader.getInstance().uploadDetailMessage(
                    "PluginUserManager-PluginUserManager()", e.getMessage());
            e.printStackTrace();
        }
        initializing = false;
        initialized = false;
    }

    public List<PlugInfo> getPlugins() {
        return plugins;
    }

    /**
     * Must not be null, since findPlugin calls size on this list.
     */
    public void setmPluginData(List<PlugInfo> plugins) {
        this.plugins = plugins;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void setmPlugMgr(PluginManager plugMgr) {
        this.pluginManager = plugMgr;
    }

    /**
     * Checks initialized and initFailed but not initializing, so each call made while a load is
     * still running starts another PluginInitTask thread.
     */
    public void initPluginsAsync() {
        if (!initialized && !initFailed) {
            new Thread(new PluginInitTask(this)).start();
        }
    }

    /**
     * always returns null
     */
    public PlugInfo getDefaultPlugin() {
        if (AppConfig.initialized) {
        }

        return null;
    }

    public PlugInfo findPlugin(String pluginName) {
        // getDefaultPlugin returns null, so the search below always runs.
        PlugInfo plugInfo = getDefaultPlugin();

        if (plugInfo == null) {
            // The search starts at 0 and needs a strictly greater versionCode, so a version of 0
            // or less is never chosen and, among equal versions, the first in list order wins;
            // e.g. versions 3, 5, 5 pick the first 5.
            int maxprio = 0;

            for (int index = 0; index < plugins.size(); index++) {
                if (TextUtils.equals(pluginName, plugins.get(index).getPackageInfo().packageName)) {
                    int prio = Integer.valueOf(plugins.get(index).getPackageInfo().versionCode);
                    if (prio > maxprio) {
                        plugInfo = plugins.get(index);
                        maxprio = prio;
                    }
                }
            }
        }

        return plugInfo;
    }

    // @param pluginId 插件ID
    public boolean isPluginEnabled(int pluginId) {
        // Init failure, a load in progress or no loaded plugins each disable every plugin
        // regardless of the stored config.
        if (initFailed) return false;
        if (initializing) return false;

        if (loadedPlugins == null) return false;

        PreferenceHelper prefs = StorageFactory.getStorage();
        // An empty or missing cached config means every plugin is off.
        String pluginConfigStr = prefs.getString(PreferenceKeys.PLUGIN_LOCAL_CONFIG, "");

        if (!TextUtils.isEmpty(pluginConfigStr)) {
            // Both switches must be on: this global one and the plugin's own entry below.
            if(AccountSession.isPluginWork()) //插件的开关受两个配置控制
            {
                try {
                    // A parse error or a null mData, formData or pluginList ends in the catch
                    // below, so the method returns false.
                    List<PluginConfigEntity.DataEntity.FormDataEntity.PluginEntity> list = JSON.parseObject(pluginConfigStr, PluginConfigEntity.class).mData.formData.pluginList;
                    for (PluginConfigEntity.DataEntity.FormDataEntity.PluginEntity plugin : list) {
                        // Any one matching entry with work true and an allowed channel enables the
                        // plugin, so duplicate entries for an id do no harm.
                        if (plugin.pluginId == pluginId
                                && plugin.work
                                && PluginDownloadManager.isChannelAllowed(plugin.channels)) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    ExceptionUploader.getInstance().uploadDetailMessage(
                            "PluginUserManager-pluginWork()", e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Returns AppConfig.PLUGIN_DIR unless AppConfig.initialized is true; then it copies the
     * bundled assets folder into a private app directory on every call and returns that path
     * instead.
     */
    public String getPluginDir() {
        String pluginDir = AppConfig.PLUGIN_DIR;
        if (AppConfig.initialized) {
            Context appContext = EducationApplication.getInstance().getApplicationContext();
            pluginDir = appContext.getDir(DEBUG_PLUGIN_DIR_NAME, Context.MODE_PRIVATE).getAbsolutePath();
            copyAssetsTo(appContext, PLUGIN_DIR_NAME, pluginDir);
        }
        return pluginDir;
    }

    /**
     * An asset path that lists children is treated as a directory and copied recursively;
     * otherwise it is copied as a file in 1 KB chunks. Every error is only printed, so the caller
     * gets no signal of a partial copy.
     */
    public void copyAssetsTo(Context context, String src, String desPath) {
        // 递归复制assets中的文件或目录到desPath
        try {
            String fileNames[] = context.getAssets().list(src);
            if (fileNames.length > 0) {
                File file = new File(desPath);
                // File.delete removes a directory only when it is empty, so older files can remain
                // and are overwritten one at a time.
                if(file.exists()) {
                    file.delete();
                }
                file.mkdirs();
                for (String fileName : fileNames) {
                    copyAssetsTo(context,src + File.separator + fileName, desPath + File.separator + fileName);
                }

            } else {
                InputStream is = context.getAssets().open(src);
                try {
                    // FileOutputStream truncates an existing file, so each file is fully replaced
                    // rather than appended to.
                    FileOutputStream fos = new FileOutputStream(new File(desPath));
                    try {
                        byte[] buffer = new byte[1024];
                        int byteCount;
                        while ((byteCount = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, byteCount);
                        }
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } finally {
                    is.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
