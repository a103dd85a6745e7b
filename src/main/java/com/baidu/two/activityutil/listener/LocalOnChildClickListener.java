/*
 * Wraps an ExpandableListView child-click listener. Each child click is first recorded through the
 * ChangeListener, keyed by the group and child positions and carrying a JSON description of the
 * clicked view and adapter child. The click is then passed to the wrapped listener, whose return
 * value decides whether it counts as handled.
 */
package com.baidu.two.activityutil.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.two.activityutil.util.JsonEncoder;

import org.json.JSONException;

public class LocalOnChildClickListener implements
        ExpandableListView.OnChildClickListener {
    ExpandableListView.OnChildClickListener childClickListener;
    ChangeListener listener;
    private String pageKey;
    private String pageName;

    public LocalOnChildClickListener(String pageKey, String pageName, ExpandableListView.OnChildClickListener childClickListener, ChangeListener listener) {
        this.pageKey = pageKey;
        this.pageName = pageName;
        this.childClickListener = childClickListener;
        this.listener = listener;
    }

    public void setKeys(String pageKey, String pageName) {
        this.pageKey = pageKey;
        this.pageName = pageName;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        if (null != listener) {
            Object obj = parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
            String extra = null;
            try {
                // The key joins group and child position with a dash: group 2, child 5 gives
                // "2-5".
                extra = JsonEncoder.encode(v, groupPosition + "-" + childPosition, obj);
            } catch (JSONException e) {
                // A JSON failure only prints the trace; extra stays null and the click is still
                // recorded without it.
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(extra)) {
                listener.recordViewEvent(parent, pageName, groupPosition + "-" + childPosition, "click", extra.toString());
            } else {
                listener.recordViewEvent(parent, pageName, groupPosition + "-" + childPosition, "click", null);
            }
        }
        if (null != childClickListener) {
            return childClickListener.onChildClick(parent, v, groupPosition,
                    childPosition, id);
        }
        // Without a wrapped listener, false leaves the list's default child-click handling in
        // place.
        return false;
    }
}
