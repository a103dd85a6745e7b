package com.baidu.zuowen.base;

/**
 * Runs on the main thread and passes what, arg1 and obj to onResult in exactly that order.
 */
class QueueErrorTask implements Runnable{

    final RequestQueue2 owner;
    final int what;
    final int arg1;
    final Object obj;

    QueueErrorTask(RequestQueue2 queue, int what, int arg1, Object obj) {
        owner = queue;

        this.what = what;
        this.arg1 = arg1;
        this.obj = obj;
    }

    @Override
    public void run() {
        owner.callback.onResult(what, arg1, obj);
    }


}
