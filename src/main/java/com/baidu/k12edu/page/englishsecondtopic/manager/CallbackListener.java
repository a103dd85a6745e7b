/*
 * Callback contract reporting an item moved between positions or a run of items changed.
 */
package com.baidu.k12edu.page.englishsecondtopic.manager;

public interface CallbackListener {
    void onItemMoved(int fromPosition, int toPosition);
    void onItemChanged(int position, int itemCount);
}
