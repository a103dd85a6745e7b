/*
 * Starts a LoadTask through the inherited execute method, and the task hands the finished rows to
 * the callback given to the constructor.
 */
package com.baidu.k12edu.page.learnpath.loader;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.db.local.manager.LearnPathManager;
import com.baidu.k12edu.page.learnpath.model.LearnPathItem;

import java.util.List;

/**
 * @title 学习路径加载器
 */
public class LearnPathLoader extends CommonParams {

    ResultCallback callback;
    LearnPathManager database;

    public LearnPathLoader(ResultCallback callback) {
        this.callback = callback;
        this.database = new LearnPathManager();
    }

    /**
     * The returned list is always null; the loaded rows arrive only through the callback's
     * onSuccess.
     */
    public List<LearnPathItem> loadItems() {
        List<LearnPathItem> list = null;
        execute(new LoadTask(this));

        return list;
    }
}
