/*
 * Joins ListItem rows to the base adapter by installing a PinnedItemListener that reads back this
 * adapter's items; it is set in the constructor because the base adapter calls it on every list
 * query. The two holder classes each pair a title TextView with an icon ImageView.
 */
package com.baidu.k12edu.widget.listview.demo;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.widget.listview.adapter.BaseListViewAdapter;

public class PinnedListAdapter extends BaseListViewAdapter<ListItem> {

    public PinnedListAdapter(Activity activity) {
        super(activity);
        itemListener = new PinnedItemListener(PinnedListAdapter.this);
    }

    class TextImageHolder {
        TextView title;
        ImageView icon;
    }

    class ImageTextHolder {
        ImageView icon;
        TextView title;
    }
}
