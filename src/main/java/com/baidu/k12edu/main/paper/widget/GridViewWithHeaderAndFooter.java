package com.baidu.k12edu.main.paper.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以加头部和尾部的 GridView：每个头部、尾部占满一整行（行内其余格子留空），数据项在它们之间。
 */
public class GridViewWithHeaderAndFooter extends GridView {
    private final List<View> headers = new ArrayList<View>();
    private final List<View> footers = new ArrayList<View>();
    private ListAdapter originalAdapter;
    private HeaderFooterAdapter wrapper;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View v) {
        addHeaderView(v, null, false);
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        headers.add(v);
        changed();
    }

    public void addFooterView(View v) {
        footers.add(v);
        changed();
    }

    public boolean removeHeaderView(View v) {
        boolean removed = headers.remove(v);
        changed();
        return removed;
    }

    public boolean removeFooterView(View v) {
        boolean removed = footers.remove(v);
        changed();
        return removed;
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    public int getFooterViewCount() {
        return footers.size();
    }

    private void changed() {
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (wrapper != null) {
            originalAdapter.unregisterDataSetObserver(wrapper.observer);
        }
        originalAdapter = adapter;
        wrapper = adapter == null ? null : new HeaderFooterAdapter();
        super.setAdapter(wrapper);
    }

    /** Taps reach the listener with the position in the adapter that was set, past the header rows. */
    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(parent, view, position - headers.size() * columns(), id);
            }
        });
    }

    /** The adapter that was set, without the header and footer rows. */
    public ListAdapter getOriginalAdapter() {
        return originalAdapter;
    }

    private int columns() {
        return Math.max(1, getNumColumns());
    }

    /** Holds a header or footer and takes the whole width of the grid. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class HeaderFooterAdapter extends BaseAdapter {
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderFooterAdapter() {
            originalAdapter.registerDataSetObserver(observer);
        }

        private int headerSlots() {
            return headers.size() * columns();
        }

        /** The data items padded to whole rows. */
        private int itemSlots() {
            int count = originalAdapter.getCount();
            int columns = columns();
            return footers.isEmpty() ? count : (count + columns - 1) / columns * columns;
        }

        @Override
        public int getCount() {
            return headerSlots() + itemSlots() + footers.size() * columns();
        }

        private int itemPosition(int position) {
            return position - headerSlots();
        }

        @Override
        public Object getItem(int position) {
            int item = itemPosition(position);
            return item >= 0 && item < originalAdapter.getCount() ? originalAdapter.getItem(item) : null;
        }

        @Override
        public long getItemId(int position) {
            int item = itemPosition(position);
            return item >= 0 && item < originalAdapter.getCount() ? originalAdapter.getItemId(item) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int item = itemPosition(position);
            return item >= 0 && item < originalAdapter.getCount() && originalAdapter.isEnabled(item);
        }

        @Override
        public int getViewTypeCount() {
            return originalAdapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int item = itemPosition(position);
            return item >= 0 && item < originalAdapter.getCount()
                    ? originalAdapter.getItemViewType(item) : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int item = itemPosition(position);
            if (item >= 0 && item < originalAdapter.getCount()) {
                return originalAdapter.getView(item, convertView, parent);
            }
            int columns = columns();
            View fixed = null;
            if (item < 0) {
                fixed = headers.get(position / columns);
            } else if (item >= itemSlots()) {
                fixed = footers.get((item - itemSlots()) / columns);
            }
            if (fixed == null || position % columns != 0) {
                // An empty cell beside a header or footer, or after the last item of a row.
                View empty = new View(getContext());
                empty.setVisibility(INVISIBLE);
                empty.setMinimumHeight(fixed != null ? fixed.getMeasuredHeight() : 0);
                return empty;
            }
            if (fixed.getParent() instanceof ViewGroup) {
                ((ViewGroup) fixed.getParent()).removeView(fixed);
            }
            FullWidthLayout container = new FullWidthLayout(getContext());
            container.addView(fixed);
            return container;
        }
    }
}
