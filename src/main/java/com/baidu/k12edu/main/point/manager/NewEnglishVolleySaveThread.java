/*
 * Runs NewEnglishManager.saveEntities for the parsed entity on its own thread, reaching the
 * manager through the Volley callback.
 */
package com.baidu.k12edu.main.point.manager;

import com.baidu.k12edu.main.point.entity.NewEnglishTopEntity;

/**
 * Volley方式保存线程
 *
 */
class NewEnglishVolleySaveThread extends Thread {

    final NewEnglishVolleyCallback callback;
    final NewEnglishTopEntity entity;

    NewEnglishVolleySaveThread(NewEnglishVolleyCallback holder, NewEnglishTopEntity topEntity) {
        super();
        callback = holder;
        entity = topEntity;
    }

    @Override
    public void run() {
        // The save happens off the response thread, and saveEntities' lock serializes it with
        // other saves.
        callback.manager.saveEntities(entity);
    }
}
