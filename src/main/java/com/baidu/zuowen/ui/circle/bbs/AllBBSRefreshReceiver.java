/*
 * Broadcast receiver that only sets the fragment's needRefresh flag to true and reloads nothing
 * itself, so any reload depends on code that reads the flag.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AllBBSRefreshReceiver extends BroadcastReceiver {
    final AllBBSListFragment fragment;

    AllBBSRefreshReceiver(AllBBSListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.needRefresh = true;
    }
}
