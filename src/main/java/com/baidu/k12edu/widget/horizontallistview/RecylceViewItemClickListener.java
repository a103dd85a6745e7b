/*
 * Callback receiving the clicked item view and its position.
 */
package com.baidu.k12edu.widget.horizontallistview;

import android.view.View;

/**
 * recyclerview itemclick
 */
public interface RecylceViewItemClickListener {
    void onItemClick(View v, int pos);
}
