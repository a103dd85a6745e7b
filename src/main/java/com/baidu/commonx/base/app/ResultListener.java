package com.baidu.commonx.base.app;

/**
 * Receives the result of a task by its id, with an optional extra value (a total count, for one).
 */
public interface ResultListener {

    void onResult(int id, Object info);

    void onResultWithExtra(int id, Object info, Object extra);
}
