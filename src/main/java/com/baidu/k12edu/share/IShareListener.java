/*
 * Callback pair a share operation uses to report success or failure to its caller.
 */
package com.baidu.k12edu.share;

public interface IShareListener {
    public void onSuccess();

    public void onFailure();
}
