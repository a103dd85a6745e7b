/*
 * Wraps an ExpandableListView group-click listener. Each group click is first recorded through the
 * ChangeListener, keyed by the group position and carrying a JSON description of the clicked view
 * and adapter group. It is then passed to the wrapped listener, whose return value decides whether
 * the click counts as handled.
 */
package com.baidu.two.activityutil.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.two.activityutil.util.JsonEncoder;

import org.json.JSONException;

public class LocalOnGroupClickListener implements ExpandableListView.OnGroupClickListener {
    ExpandableListView.OnGroupClickListener groupClickListener;
    ChangeListener listener;
    private String pageKey;
    private String pageName;

    public LocalOnGroupClickListener(String pageKey, String pageName, ExpandableListView.OnGroupClickListener groupClickListener, ChangeListener listener) {
        this.pageKey = pageKey;
        this.pageName = pageName;
        this.groupClickListener = groupClickListener;
        this.listener = listener;
    }

    public void setKeys(String pageKey, String pageName) {
        this.pageKey = pageKey;
        this.pageName = pageName;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (null != listener) {
            Object obj = parent.getExpandableListAdapter().getGroup(groupPosition);
            String extra = null;
            try {
                // The key is the group position as text: group 3 gives "3".
                extra = JsonEncoder.encode(v, groupPosition + "", obj);
            } catch (JSONException e) {
                // A JSON failure only prints the trace; extra stays null and the click is still
                // recorded.
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(extra)) {
                listener.recordViewEvent(parent, pageName, groupPosition + "", "click", extra.toString());
            } else {
                listener.recordViewEvent(parent, pageName, groupPosition + "", "click", null);
            }
        }
        if (null != groupClickListener) {
            return groupClickListener.onGroupClick(parent, v, groupPosition, id);
        }
        // Without a wrapped listener, false lets the list expand or collapse the group as usual.
        return false;
    }
}
