/*
 * Queues BaseRequest objects built by a subclass's createRequest and runs them one after another
 * through a single NetRequestHandler. A request stays at the head of pendingRequests while it
 * runs, and next removes it and starts the new head. Results and errors come back from the handler
 * on its own threads and are posted to the main looper as QueueNotifyTask and QueueErrorTask.
 * These tasks call the listener's onItem and onResult.
 */
package com.baidu.zuowen.base;

import android.os.Handler;
import android.os.Looper;

import com.baidu.zuowen.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;

public class RequestQueue2 {
    // 回调
    ResultListener callback;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The head is the request in flight, and an entry matching a pending one by isSameRequest is
     * not added again.
     */
    private ArrayList<BaseRequest> pendingRequests = new ArrayList<BaseRequest>();

    private NetRequestHandler dispatcher;

    // 是否有数据可显示
    private boolean busy = false;

    public RequestQueue2(ResultListener resultListener) {
        // Defaulting to a no-op listener keeps callback non-null, which matters because the
        // synchronized blocks lock on it.
        callback = new NoOpCallback(this);
        if (resultListener != null) {
            this.callback = resultListener;
        }
        dispatcher = new NetRequestHandler(this);
    }

    protected boolean isValid(Object result) {
        return true;
    }

    protected BaseRequest createRequest(int type, HashMap<String, String> params) {
        return null;
    }

    public void sendRequest(int type, HashMap<String, String> params) {
        BaseRequest request = createRequest(type, params);
        if (request != null) {
            // The listener tells results apart by the type; the duplicate check compares the
            // params, which requests that keep their own map never fill.
            request.requestCode = type;
            if (params != null) {
                request.params.putAll(params);
            }
        }
        enqueueIfNew(request);

        // Dispatch starts here only when the handler is idle; otherwise the new entry waits until
        // next reaches it.
        if (dispatcher.isFinished()) {
            if (pendingRequests.size() > 0) {
                dispatcher.getData(pendingRequests.get(0));
            }
        }
    }

    public void setCallBack(ResultListener callback) {
        if (callback != null) {
            synchronized (this.callback) {
                this.callback = callback;
            }
        }
    }

    public void notifyResult(int what, Object object) {
        if (object != null && isValid(object)) {
            // busy is set by the first valid non-null result and is never cleared in this class;
            // from then on NetRequestHandler skips its local-data task.
            busy = true;

        }
        synchronized (callback) {
            if (callback != null) {
                // The item is posted even when object is null or fails isValid.
                mainHandler.post(new QueueNotifyTask(this, what, object));
            }
        }
    }

    public void notifyResultWithCode(int what, int error_code, Object object) {
        synchronized (callback) {
            if (callback != null) {
                mainHandler.post(new QueueErrorTask(this, what, error_code,
                        object));
            }
        }
    }

    public synchronized void next(BaseRequest request) {
        if (pendingRequests.size() > 0) {
            // remove matches by equals, which BaseRequest leaves as identity, so only the same
            // object that was dispatched is taken off.
            pendingRequests.remove(request);
            if (pendingRequests.size() > 0) {
                dispatcher.getData(pendingRequests.get(0));
            }
        }
    }

    private boolean enqueueIfNew(BaseRequest request) {
        boolean isEnQueued = false;

        if (request != null) {
            boolean canEnQueue = false;
            for (int i = 0; i < pendingRequests.size(); i++) {
                BaseRequest pending = pendingRequests.get(i);
                // canEnQueue turns true on a match, so a request with the same type and equal
                // params as a pending one is dropped; for example, a second GET with {page=1} is
                // not added.
                if (pending.isSameRequest(request)) {
                    canEnQueue = true;
                    break;
                }
            }

            if (!canEnQueue) {
                pendingRequests.add(request);
                isEnQueued = true;
            }
        }

        return isEnQueued;
    }

    public boolean isBusy() {
        return busy;
    }

    public int getRequestType() {
        return 0;
    }
}
