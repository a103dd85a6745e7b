/*
 * Contract for storing channel records: add a ChannelItem, delete, update or query rows by a where
 * clause and its arguments, or clear them all. Query results map column names to text values.
 */
package com.baidu.k12edu.subject.channel;

import android.content.ContentValues;

import com.baidu.k12edu.subject.model.ChannelItem;

import java.util.List;
import java.util.Map;

public interface ChannelCache {

    public boolean addChannel(ChannelItem channelItem);

    public boolean deleteChannel(String select,
            String[] whereArgs);

    public boolean updateChannel(ContentValues values, String select,
            String[] whereArgs);

    public Map<String, String> queryChannel(String select,
            String[] whereArgs);

    public List<Map<String, String>> queryChannelList(String select,
            String[] whereArgs);

    public void clearChannels();
}
