package com.baidu.ufosdk.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.ufosdk.UfoSettings;
import com.baidu.ufosdk.data.DataFetcher;
import com.baidu.ufosdk.poll.HistoryThread;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor's feedback SDK core (see README): the user's feedback conversations,
 * polled by HistoryThread while the screen shows; a tap opens the conversation.
 */
public class FeedbackListActivity extends Activity {
    private ArrayAdapter<String> items;
    private final List<String> msgids = new ArrayList<String>();
    private HistoryThread historyThread;

    private final BroadcastReceiver historyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                JSONArray list = new JSONObject(intent.getStringExtra("data")).optJSONArray("list");
                items.clear();
                msgids.clear();
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    msgids.add(item.optString("msgid"));
                    items.add(item.optString("content") + (item.optBoolean("replied") ? "（已回复）" : ""));
                }
            } catch (org.json.JSONException e) {
                // a damaged answer leaves the list as shown
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setBackgroundColor(UfoSettings.backgroundColor);
        items = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(items);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(FeedbackListActivity.this, FeedbackNewActivity.class)
                        .putExtra("msgid", msgids.get(position)));
            }
        });
        setContentView(list);
        registerReceiver(historyReceiver, new IntentFilter(DataFetcher.ACTION_HISTORY));
    }

    @Override
    protected void onResume() {
        super.onResume();
        historyThread = new HistoryThread(getApplicationContext());
        historyThread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        historyThread.requestStop();
        historyThread.interrupt();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(historyReceiver);
    }
}
