/*
 * Outcome callback for a share: success, failure or cancel, each given a data object, which
 * BaiduShareListener passes as null.
 */
package com.baidu.k12edu.page.webview.share;

public interface ShareResultCallback {
    public void onShareSuccess(Object data);
    public void onShareFail(Object data);
    public void onShareCancel(Object data);
}
