/*
 * Loads a prepared javascript: URL into the owning JsCallbackTask's view once View.post runs it on
 * the UI thread.
 */
package com.baidu.commonx.hybrid.component;

class LoadUrlTask implements Runnable {
    final String url;
    final JsCallbackTask parent;
    LoadUrlTask(JsCallbackTask parent,String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void run() {
        parent.view.loadUrl(url);
    }
}
