/*
 * Calls checkNetwork on the note fragment for each broadcast it receives, but only while the
 * fragment is alive; the intent's contents are not read.
 */
package com.baidu.k12edu.page.kaoti;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NoteRefreshReceiver extends BroadcastReceiver {

    final NoteDetailFragment fragment;

    NoteRefreshReceiver(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.isAlive()) {
            fragment.checkNetwork();
        }
    }

}
