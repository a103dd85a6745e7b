/*
 * Runs NewEnglishManager.saveEntities for a parsed entity off the callback's thread, reaching the
 * manager through the Retrofit callback.
 */
package com.baidu.k12edu.main.point.manager;

import com.baidu.k12edu.main.point.entity.NewEnglishTopEntity;

/**
 * Retrofit方式保存任务
 *
 */
class NewEnglishRetrofitSaveThread extends Thread {

    final NewEnglishRetrofitCallback callback;
    final NewEnglishTopEntity entity;

    NewEnglishRetrofitSaveThread(NewEnglishRetrofitCallback holder, NewEnglishTopEntity topEntity) {
        super();
        callback = holder;
        entity = topEntity;
    }

    @Override
    public void run() {
        // The synchronized saveEntities keeps this from overlapping with other saves on the same
        // manager.
        callback.manager.saveEntities(entity);
    }
}
