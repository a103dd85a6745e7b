/*
 * Model bound by fastjson from the koala_data object. It holds a version code and a
 * comma-separated list of channel ids, and checks whether the app's channel id appears in that
 * list.
 */
package com.baidu.k12edu.xpage.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.zuowen.common.utils.ChannelManager;

import org.apache.commons.lang3.StringUtils;

public class ChannelInfo
{
    @JSONField(name="app_version_code")
    public int appVersionCode;
    @JSONField(name="channels")
    public String channels;

    public ChannelInfo()
    {
    }

    /**
     * A null or empty list allows every channel. A list with commas needs an exact match with one
     * element, with no trimming: for channels "a, b", id "a" passes but id "b" fails because the
     * element is " b". Without a comma, the whole string must equal the id.
     */
    public boolean isChannelAllowed(Context context)
    {
        boolean allowed = true;
        if (!TextUtils.isEmpty(channels))
        {
            String channelId = ChannelManager.getInstance(context).getChannelId();
            if (channels.contains(","))
            {
                String channelIds[] = StringUtils.split(channels, ",");
                if (channelIds != null)
                {
                    for (int k = 0; k < channelIds.length; k++)
                    {
                        if (channelIds[k].equals(channelId))
                        {
                            return true;
                        }
                    }
                }
                allowed = false;
            } else
            if (channels.equals(channelId))
            {
                allowed = true;
            } else
            {
                allowed = false;
            }
        }
        return allowed;
    }
}
