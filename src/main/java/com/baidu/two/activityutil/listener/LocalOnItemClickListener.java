/*
 * Wraps an AdapterView item-click listener. Unlike the expandable-list wrappers, it calls the
 * wrapped listener first and records afterwards. The record is keyed by the item position and
 * carries a JSON description of the clicked view and its adapter item.
 */
package com.baidu.two.activityutil.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.two.activityutil.util.JsonEncoder;

import org.json.JSONException;

public class LocalOnItemClickListener implements AdapterView.OnItemClickListener {
    AdapterView.OnItemClickListener itemClickListener;
    ChangeListener listener;
    private String pageKey;
    private String pageName;

    public LocalOnItemClickListener(String pageKey, String pageName, AdapterView.OnItemClickListener itemClickListener, ChangeListener listener) {
        this.pageKey = pageKey;
        this.pageName = pageName;
        this.itemClickListener = itemClickListener;
        this.listener = listener;
    }

    public void setKeys(String pageKey, String pageName) {
        this.pageKey = pageKey;
        this.pageName = pageName;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (null != itemClickListener) {
            itemClickListener.onItemClick(parent, view, position, id);
        }
        if (null != listener) {
            // The clicked item is looked up from the adapter at the reported position.
            Object obj = parent.getAdapter().getItem(position);
            String extra = null;
            try {
                // The key is the position as text: position 7 gives "7". A JSON failure leaves
                // extra null, and the click is still recorded.
                extra = JsonEncoder.encode(view, position + "", obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(extra)) {
                listener.recordViewEvent(parent, pageName, position + "", "click", extra.toString());
            } else {
                listener.recordViewEvent(parent, pageName, position + "", "click", null);
            }
        }
    }
}
