package androidx.pluginmgr.environment;

import android.content.pm.PackageInfo;

/**
 * Stand-in for android-pluginmgr (not served; see README): a loaded plugin package.
 */
public class PlugInfo {
    private final PackageInfo packageInfo;

    public PlugInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }
}
