package androidx.pluginmgr;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.pluginmgr.environment.PlugInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for android-pluginmgr (not served; see README). Running a plugin APK's code inside the
 * app needs the Android runtime's class loading, so loadPlugin loads none (it lists the APKs it
 * finds and returns no plugin) and the app opens its own screens. startMainActivity opens the
 * plugin's launcher screen when the plugin is installed as an app.
 */
public class PluginManager {
    private static final String TAG = "PluginManager";
    private static PluginManager singleton;

    public static synchronized PluginManager getSingleton() {
        if (singleton == null) {
            singleton = new PluginManager();
        }
        return singleton;
    }

    public Collection<PlugInfo> loadPlugin(File pluginDir) {
        File[] files = pluginDir.listFiles();
        if (files != null) {
            for (File file : files) {
                Log.i(TAG, "plugin " + file.getName() + " not loaded: plugin code cannot run on this host");
            }
        }
        return new ArrayList<PlugInfo>();
    }

    public void dump() {
        Log.d(TAG, "no plugins loaded");
    }

    public void startMainActivity(Context context, PlugInfo plugin) {
        startMainActivity(context, plugin, null);
    }

    public void startMainActivity(Context context, PlugInfo plugin, Intent extras) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(plugin.getPackageInfo().packageName);
        if (intent == null) {
            throw new IllegalStateException("plugin not installed: " + plugin.getPackageInfo().packageName);
        }
        if (extras != null && extras.getExtras() != null) {
            intent.putExtras(extras.getExtras());
        }
        context.startActivity(intent);
    }
}
