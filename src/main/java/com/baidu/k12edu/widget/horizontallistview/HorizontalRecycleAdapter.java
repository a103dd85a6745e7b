/*
 * RecyclerView adapter for a horizontal list. It takes a context and an item-click listener at
 * construction. It reports zero items and a single view type, so RecyclerView asks it to create or
 * bind no holders.
 */
package com.baidu.k12edu.widget.horizontallistview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 水平方向的recyclerview的adapter
 */
public class HorizontalRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Click callback passed to the constructor. The methods shown here never call it.
     */
    private RecylceViewItemClickListener itemClickListener;

    public HorizontalRecycleAdapter(Context context, RecylceViewItemClickListener listener) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Zero items means onCreateViewHolder and onBindViewHolder are never reached.
        return 0;
    }

}
