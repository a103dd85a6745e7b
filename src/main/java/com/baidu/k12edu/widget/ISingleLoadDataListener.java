/*
 * Callback for loading a single item of type T: the item on success, or an integer error code on
 * failure.
 */
package com.baidu.k12edu.widget;

public interface ISingleLoadDataListener<T>{
    public void onDataLoaded(T data);
    public void onLoadFailed(int error);
}
