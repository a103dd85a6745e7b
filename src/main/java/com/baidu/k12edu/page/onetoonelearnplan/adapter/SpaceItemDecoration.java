/*
 * Stores a spacing value at construction, but its getItemOffsets override sets nothing on outRect,
 * so items receive no added offsets.
 */
package com.baidu.k12edu.page.onetoonelearnplan.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
    }
}
