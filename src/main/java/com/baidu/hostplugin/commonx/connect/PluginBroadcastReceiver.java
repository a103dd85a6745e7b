/*
 * Receives to-host broadcasts and turns each message code into a statistics call or an EventBus
 * post. onReceive first checks the action, then switches on the int in key_type. Code 2008 parses
 * common parameters into a statistics event, 2005 and 2007 post ResourceEvents, and 2004 posts a
 * CodeEvent. Unknown codes are dropped.
 */
package com.baidu.hostplugin.commonx.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.hostplugin.commonx.event.CodeEvent;
import com.baidu.k12edu.event.ResourceEvent;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

import de.greenrobot.event.EventBus;

/**
 *
 * 响应PluginConnector通信，需静态注册BroadcastReceiver
 *
 */
public class PluginBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "PluginBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action fall through untouched.
        if (TextUtils.equals(ConnectConstants.ACTION_TO_HOST,intent.getAction())){
            // A missing key_type gives -1, which matches no case, so the intent is ignored.
            int type = intent.getIntExtra(ConnectConstants.KEY_TYPE, -1);
            switch (type){
                case ConnectConstants.TYPE_2008:
                    try {
                        intent.getStringExtra(ConnectConstants.COMMON_PARAM_1);
                        String common_param_2 = intent.getStringExtra(ConnectConstants.COMMON_PARAM_2);
                        // If common_param_3 is absent, -1 is what gets passed to encodeCtjId.
                        int commonParam3 = intent.getIntExtra(ConnectConstants.COMMON_PARAM_3, -1);
                        String common_param_4 = intent.getStringExtra(ConnectConstants.COMMON_PARAM_4);

                        JSONObject jsonObject = null;
                        // A null or empty common_param_4 leaves the JSON null rather than failing
                        // to parse.
                        if (!TextUtils.isEmpty(common_param_4)) {
                            // Malformed JSON throws here, and the catch below drops the whole
                            // statistics event.
                            jsonObject = JSON.parseObject(common_param_4);
                        }

                        StatisticsUtils.onEventWithJson(common_param_2, StatisticsUtils.encodeCtjId(commonParam3), jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ConnectConstants.TYPE_2005:
                    EventBus.getDefault().post(new ResourceEvent(getClass(), TaskListEntity.RESOURCE.MEIWEN, 1, true));
                    break;
                case ConnectConstants.TYPE_2004:
                    // Here COMMON_PARAM_1 is read as an int, whereas the 2008 branch reads the
                    // same key as a String. The sender must match the extra type per code, or the
                    // default -1 results.
                    int code = intent.getIntExtra(ConnectConstants.COMMON_PARAM_1, -1);
                    // The CodeEvent gets event type 0 and this receiver class as its source.
                    EventBus.getDefault().post(new CodeEvent(PluginBroadcastReceiver.class, 0, code));
                    break;
                case ConnectConstants.TYPE_2007:
                    EventBus.getDefault().post(new ResourceEvent(getClass(), TaskListEntity.RESOURCE.CIRCLE, 1, true));
                    break;
                case ConnectConstants.TYPE_2002:
                    intent.getStringExtra("key_content");
                    break;
            }
        }
    }
}
