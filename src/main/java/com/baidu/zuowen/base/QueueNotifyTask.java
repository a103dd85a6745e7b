/*
 * Runnable that RequestQueue2.notifyResult posts to the main looper; it passes what and obj to the
 * listener's onItem.
 */
package com.baidu.zuowen.base;

class QueueNotifyTask implements Runnable{

    final RequestQueue2 owner;
    final int what;
    final Object obj;
    QueueNotifyTask(RequestQueue2 queue, int what, Object obj) {
        owner = queue;
        this.what = what;
        this.obj = obj;
    }

    @Override
    public void run() {
        owner.callback.onItem(what, obj);
    }

}
