/*
 * Callback for a paged list load: either one page of items with its page number and a total of
 * unspecified type, or an integer error code.
 */
package com.baidu.k12edu.widget;

import java.util.List;

public interface IListLoadDataListener<T> {
    public void onDataLoaded(List<T> dataArray, int pageNo, Object resultTotal);
    public void onLoadFailed(int error);
}
