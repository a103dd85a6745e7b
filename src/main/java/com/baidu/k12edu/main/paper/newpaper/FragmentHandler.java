/*
 * Applies the GuFenEntity carried by each message to the fragment's adapter header, on the
 * handler's thread. Every message's obj must be a GuFenEntity, and messages are dropped while no
 * adapter exists.
 */
package com.baidu.k12edu.main.paper.newpaper;

import android.os.Handler;
import android.os.Message;

import com.baidu.k12edu.main.paper.gufen.entity.GuFenEntity;

class FragmentHandler extends Handler {
    final NewPaperFragment fragment;

    FragmentHandler(NewPaperFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        GuFenEntity entity = (GuFenEntity) msg.obj;
        if (fragment.adapter != null) {
            // A total of "0", ignoring surrounding spaces, is shown as the dash string instead.
            if (entity.getTotalNum().trim().equals("0")) {
                entity.setTotalNum("-------");
                fragment.adapter.setGufenHeader(entity);
            } else {
                fragment.adapter.setGufenHeader(entity);
            }
        }
    }
}
