/*
 * Callback pair notified when a question id is collected or uncollected.
 */
package com.baidu.k12edu.page.kaoti.listener;

/**
 * @Description 更新题目的状态
 */
public interface IKaotiListEventListener {
    void onCollectKaoti(String id);

    void onUnCollectKaoti(String id);
}
