package com.baidu.zuowen.base;

/**
 * Runs on the main thread and passes what, errorCode and obj to onResult in exactly that order.
 */
class QueueErrorTask implements Runnable{

    final RequestQueue2 owner;
    final int what;
    final int errorCode;
    final Object obj;

    QueueErrorTask(RequestQueue2 queue, int what, int errorCode, Object obj) {
        owner = queue;

        this.what = what;
        this.errorCode = errorCode;
        this.obj = obj;
    }

    @Override
    public void run() {
        owner.callback.onResult(what, errorCode, obj);
    }


}
