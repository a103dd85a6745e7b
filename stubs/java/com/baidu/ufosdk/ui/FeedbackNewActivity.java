package com.baidu.ufosdk.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.ufosdk.UfoSettings;
import com.baidu.ufosdk.data.DataFetcher;
import com.baidu.ufosdk.poll.ChatThread;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the vendor's feedback SDK core (see README): one feedback conversation (extra
 * "msgid"; "" starts a new one). The user's messages are sent to the feedback service; the
 * conversation with the service's replies is polled by ChatThread while the screen shows.
 */
public class FeedbackNewActivity extends Activity {
    private String msgid;
    private ArrayAdapter<String> messages;
    private EditText input;
    private ChatThread chatThread;

    private final BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(msgid, intent.getStringExtra("msgid"))) {
                showChat(intent.getStringExtra("data"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msgid = getIntent().getStringExtra("msgid");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(UfoSettings.backgroundColor);
        ListView list = new ListView(this);
        messages = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(messages);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        input = new EditText(this);
        input.setHint("请输入您的问题或建议");
        root.addView(input);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        root.addView(send);
        setContentView(root);
        registerReceiver(chatReceiver, new IntentFilter(DataFetcher.ACTION_CHAT));
    }

    private void send() {
        final String content = input.getText().toString().trim();
        if (content.length() == 0) {
            return;
        }
        input.setText("");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String id = DataFetcher.sendFeedback(FeedbackNewActivity.this, msgid, content);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (id == null) {
                            Toast.makeText(FeedbackNewActivity.this, "发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        boolean first = TextUtils.isEmpty(msgid);
                        msgid = id;
                        if (first) {
                            startPolling();
                        } else {
                            chatThread.interrupt();
                        }
                    }
                });
            }
        }).start();
    }

    private void showChat(String data) {
        try {
            JSONArray list = new JSONObject(data).optJSONArray("messages");
            messages.clear();
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject message = list.getJSONObject(i);
                messages.add(("service".equals(message.optString("from")) ? "客服：" : "我：") + message.optString("content"));
            }
        } catch (org.json.JSONException e) {
            // a damaged answer leaves the conversation as shown
        }
    }

    private void startPolling() {
        if (!TextUtils.isEmpty(msgid)) {
            chatThread = new ChatThread(getApplicationContext(), msgid);
            chatThread.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPolling();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (chatThread != null) {
            chatThread.requestStop();
            chatThread.interrupt();
            chatThread = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(chatReceiver);
    }
}
