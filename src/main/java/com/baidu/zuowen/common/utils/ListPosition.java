/*
 * Captures a ListView's scroll state so that scrollToPos can later restore the same view with
 * setSelectionFromTop. The state is the first visible position plus the top offset of the first
 * child.
 */
package com.baidu.zuowen.common.utils;

import android.util.Log;
import android.view.View;
import android.widget.ListView;

/**
 * ListView位置信息处理类
 */
public class ListPosition {
    private final int rowId;
    private final int offset;
    private final int firstPosition;
    private static final int NO_POSITION = -1;
    
    public ListPosition(int rowId, ListView listView) {
        this.rowId = rowId;
        firstPosition = listView.getFirstVisiblePosition();
        
        View view = null;
        if(listView.getCount()!=0){
            view = listView.getChildAt(0);
        }
        if (view != null) {
            // Top of the first child in pixels, often negative when that child is partly scrolled
            // off; it is 0 when the list is empty or has no child laid out.
            offset = view.getTop();
        } else {
            offset = 0;
        }
    }
  
    public ListPosition(ListView listView) {
        this.rowId = NO_POSITION;
        firstPosition = listView.getFirstVisiblePosition();
        
        View view = null;
        if(listView.getCount()!=0){
            view = listView.getChildAt(0);
        }
        if (view != null) {
            offset = view.getTop();
        } else {
            offset = 0;
        }
        
        Log.d("ListPosition","mRowId:"+firstPosition+" mOffset:"+offset);
    }
    
    public void scrollToPos(final ListView listView){
        listView.setSelectionFromTop(firstPosition, offset);
    } 
    
    
}
