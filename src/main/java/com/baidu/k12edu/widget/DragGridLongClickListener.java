/*
 * Starts dragging a DragGrid item on long press. It records the pressed position and marks it in
 * the DragAdapter, then stores the item size and the grid's row layout on the grid. Finally it
 * captures the item's text view as a bitmap scaled 1.5 times, vibrates, passes the bitmap to
 * startDrag and hides the original cell.
 */
package com.baidu.k12edu.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.subject.adapter.DragAdapter;

class DragGridLongClickListener implements AdapterView.OnItemLongClickListener {
    final DragGrid grid;
    final MotionEvent event;
    
    DragGridLongClickListener(DragGrid grid, MotionEvent event) {
        this.grid = grid;
        // A copy is kept because the framework may reuse the original event object after dispatch,
        // before the long click fires.
        this.event = MotionEvent.obtain(event);
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int x = (int)event.getX();
        int y = (int)event.getY();
        grid.originPosition = position;
        grid.dragPosition = position;
        // getChildAt takes an index among the visible children, so the position is offset by the
        // first visible one. For example, position 7 with first visible 4 is child 3.
        ViewGroup item = (ViewGroup) grid.getChildAt(grid.dragPosition - grid.getFirstVisiblePosition());
        TextView textItem = (TextView) item.findViewById(R.id.text_item);
        DragAdapter dragAdapter = (DragAdapter) grid.getAdapter();
        dragAdapter.setDragPosition(grid.dragPosition);
        textItem.setSelected(true);
        textItem.setEnabled(false);
        dragAdapter.notifyDataSetChanged();
        if (grid.listener != null) {
            grid.listener.onLongClick(grid.dragPosition);
        }
        grid.itemHeight = item.getHeight();
        grid.itemWidth = item.getWidth();
        grid.itemCount = grid.getCount();
        // A partial last row counts as a row. For example, 10 items in 4 columns gives 2 full rows
        // and remainder 2, so rowCount is 3.
        int rowSize = grid.itemCount / grid.numColumns;
        grid.remainder = grid.itemCount % grid.numColumns;
        if (grid.remainder != 0) {
            grid.rowCount = rowSize + 1;
        } else {
            grid.rowCount = rowSize;
        }

        if (grid.dragPosition != AdapterView.INVALID_POSITION) {
            grid.offsetX = grid.startX - item.getLeft();
            grid.offsetY = grid.startY - item.getTop();
            // Raw minus local coordinates gives the grid's on-screen origin. For example, a raw x
            // of 300 with a local x of 120 gives 180.
            grid.windowX = (int)(event.getRawX() - x);
            grid.windowY = (int)(event.getRawY() - y);
            grid.dragParent = item;
            textItem.destroyDrawingCache();
            textItem.setDrawingCacheEnabled(true);
            Matrix matrix = new Matrix();
            matrix.postScale(1.5f, 1.5f);
            Bitmap odlDrawingCache = textItem.getDrawingCache();
            Bitmap bm = Bitmap.createBitmap(odlDrawingCache, 0, 0, odlDrawingCache.getWidth(), odlDrawingCache.getHeight(), matrix, true);
            grid.vibrator.vibrate(50);
            grid.startDrag(bm, (int)event.getRawX(), (int)event.getRawY());
            grid.hideDropItem();
            item.setVisibility(View.INVISIBLE);
            grid.dragStarted = false;
            // Stops parents from intercepting the following moves, so the grid keeps receiving the
            // drag.
            grid.requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }
}
