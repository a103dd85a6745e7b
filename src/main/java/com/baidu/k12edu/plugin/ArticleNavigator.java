/*
 * Sends taps on the article and circle entries either to a loaded plugin's main activity or to the
 * built-in activity, logging statistics along the way. Each open method first records a click
 * event with both StatService and StatisticsUtils. It then asks PluginUserManager whether a plugin
 * is enabled by numeric id (0 for articles, 1 for the circle) and, if so, looks it up by package
 * name. Only when both checks pass is the plugin launched; otherwise the native activity starts,
 * and each route logs its own event code.
 */
package com.baidu.k12edu.plugin;

import android.content.Context;
import android.content.Intent;

import androidx.pluginmgr.environment.PlugInfo;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.meiwen.MeiwenActivity;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.mobstat.StatService;
import com.baidu.zuowen.ui.circle.CircleDetailActivity;

public class ArticleNavigator {

    //美文统计项
    /**
     * 打开美文
     */
    public void openMeiwen(Context context) {
        // Logged before any routing, so every call counts one click whichever activity ends up
        // opening.
        StatService.onEvent(context, "articleClickNum", context.getString(R.string.stat_article_click_num));
        StatisticsUtils.onEventWithJson("articleClickNum", NLogConstants.param3160, null);
        // isPluginEnabled is false while plugins are still loading or after a failed init, so
        // early taps fall back to the native page.
        if(!PluginUserManager.getInstance().isPluginEnabled(0)) {
            openNativeMeiwen(context);
        }
        else {
            // A null result means no loaded plugin has this package, even though the config
            // enables it.
            PlugInfo plugInfo = PluginUserManager.getInstance().findPlugin(PluginUserManager.MEIWEN_PLUGIN_PACKAGE);
            if (plugInfo == null) {
                openNativeMeiwen(context);
            } else {
                // Called without an Intent, unlike the circle path below, which passes one
                // carrying its extras.
                PluginUserManager.getInstance().getPluginManager().startMainActivity(context, plugInfo);
                StatisticsUtils.onEventWithJson("articleClickNum", NLogConstants.param3285, null);
            }
        }
    }

    /**
     * Logs its own route event, which is why openMeiwen does not log a native-route event itself.
     */
    public void openNativeMeiwen(Context context) {
        Intent intent = new Intent(context, MeiwenActivity.class);
        context.startActivity(intent);
        StatisticsUtils.onEventWithJson("articleClickNum", NLogConstants.param3284, null);
    }

    //圈子
    /**
     * 打开圈子
     */
    public void openCircleDetail(Context context, String resource, boolean isToReply) {
        StatService.onEvent(context, "myinfo_circleClickNum", context.getString(R.string.stat_circle_click_num));
        StatisticsUtils.onEventWithJson("myinfo_circleClickNum", NLogConstants.param3168, null);
        // The same intent is used for the native launch and passed to the plugin launch, so both
        // routes get identical extras.
        Intent intent = new Intent(context, CircleDetailActivity.class);
        // The receiver must read common_param_1 as a boolean and common_param_2 as a String.
        intent.putExtra("common_param_1", isToReply);
        intent.putExtra("common_param_2", resource);
        if(!PluginUserManager.getInstance().isPluginEnabled(1)) {  //如果圈子插件不可使用，就需要使用原生的activity
            startActivityWithStat(context, intent);
        }
        else {      //圈子插件可以使用
            PlugInfo plugInfo = PluginUserManager.getInstance().findPlugin(PluginUserManager.CIRCLE_PLUGIN_PACKAGE);
            if (plugInfo == null) {             //没有找到已加载的插件，使用原生的activity
                startActivityWithStat(context, intent);
            } else {
                PluginUserManager.getInstance().getPluginManager().startMainActivity(context, plugInfo, intent);
                StatisticsUtils.onEventWithJson("myinfo_circleClickNum", NLogConstants.param3309, null);
            }
        }
    }

    /**
     * Despite its general name it logs the circle native-route event, so using it for other
     * intents would inflate that count.
     */
    public void startActivityWithStat(Context context, Intent intent) {
        context.startActivity(intent);
        StatisticsUtils.onEventWithJson("myinfo_circleClickNum", NLogConstants.param3310, null);
    }

}
