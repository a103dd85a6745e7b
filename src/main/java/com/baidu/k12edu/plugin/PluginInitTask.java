/*
 * Background job started by PluginUserManager.initPluginsAsync; it loads plugin packages from
 * getPluginDir into the owner's fields and updates the owner's initializing and initialized flags.
 */
package com.baidu.k12edu.plugin;

import androidx.pluginmgr.PluginManager;

import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.io.File;
import java.util.ArrayList;

class PluginInitTask implements Runnable {
    final PluginUserManager owner;

    PluginInitTask(PluginUserManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Set first so isPluginEnabled reports false for the whole load.
            owner.initializing = true;

            String pluginDir_fromSTIFTemplate = owner.getPluginDir();
            owner.loadedPlugins = owner.pluginManager.loadPlugin(new File(pluginDir_fromSTIFTemplate));

            //plugin debug start
            PluginManager.getSingleton().dump();
            //plugin debug end

            owner.plugins = new ArrayList<>(owner.loadedPlugins);

            owner.initializing = false;
            owner.initialized = true;
        } catch (Exception e) {
            // initialized stays false here, so a later initPluginsAsync call starts a fresh
            // attempt.
            owner.loadedPlugins = null;

            owner.initializing = false;
            owner.initialized = false;
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage(
                    "PluginUserManager-initPulgin()", e.getMessage());
        }
    }

}
