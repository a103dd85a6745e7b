/*
 * Screen with one tappable layout that opens the meiwen reading feature. openMeiwen prefers the
 * meiwen plugin: when plugin 0 is enabled and the com.baidu.meiwenapplication package is found,
 * the plugin manager starts that plugin's main activity. If the plugin is disabled or the lookup
 * returns null, the built-in MeiwenActivity opens instead.
 */
package com.baidu.k12edu.main;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.pluginmgr.environment.PlugInfo;

import com.baidu.commonx.base.app.BaseActivity;
import com.baidu.k12edu.R;
import com.baidu.k12edu.plugin.PluginUserManager;
import com.baidu.k12edu.page.meiwen.MeiwenActivity;

public class PluginMeiWenActivty extends BaseActivity implements View.OnClickListener {
    private RelativeLayout meiwenLayout;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_plugin_meiwen;
    }

    @Override
    protected void initViews() {
        meiwenLayout = (RelativeLayout) findViewById(R.id.rl_meiwen);
        meiwenLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_meiwen:
                openMeiwen();
                break;
        }
    }
    /**
     * 打开学习空间美文
     **/
    public void openMeiwen() {
        // Both fallback branches use the same openMeiwenActivity, so a click always opens one of
        // the two screens.
        if (!PluginUserManager.getInstance().isPluginEnabled(0)) {
            openMeiwenActivity();
        } else {
            PlugInfo info = PluginUserManager.getInstance().findPlugin(
                    "com.baidu.meiwenapplication");
            if (info == null) {
                openMeiwenActivity();
            } else {
                PluginUserManager.getInstance().getPluginManager().
                        startMainActivity(PluginMeiWenActivty.this, info);
            }
        }
    }
    private void openMeiwenActivity(){
        Intent intent = new Intent(PluginMeiWenActivty.this, MeiwenActivity.class);
        startActivity(intent);
    }
}
