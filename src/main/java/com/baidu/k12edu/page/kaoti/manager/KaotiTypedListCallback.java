/*
 * Loads a question list whose parsing depends on the type fixed at construction. Type 7 uses the
 * manager's parseWordRetList and parseWordListTotal, and every other type uses parseKaotiRetList
 * and parseQueTotal. Results go to an IListLoadDataListener with a total count and null as the
 * third argument. Every failure path breaks out to one shared onLoadFailed call followed by a
 * warning log.
 */
package com.baidu.k12edu.page.kaoti.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.IListLoadDataListener;

import java.util.List;

/**
 * 根据类型选择不同解析方式的题目列表回调
 * 
 */
class KaotiTypedListCallback implements ResultCallback {

    KaotiDetailManager manager;

    IListLoadDataListener listener;

    /**
     * Read only in onSuccess, to choose the parsing branch.
     */
    int type;

    KaotiTypedListCallback(KaotiDetailManager manager, IListLoadDataListener listener, int type) {
        this.manager = manager;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
    	if (listener == null) {
            return;
        }
        try {
            if (result instanceof JSONObject) {
                switch (type) {
                    case 7:
                        // 类型7使用单独的列表和总数解析
                        List entityList = manager
                                .parseWordRetList((JSONObject) result);
                        if (entityList == null || entityList.isEmpty()) {
                            // break leaves the switch, not the method, so an empty word list ends
                            // at onLoadFailed below and the word total is never parsed.
                            break;
                        }
                        int length = manager.parseWordListTotal((JSONObject) result);
                        listener.onDataLoaded(entityList, length, null);
                        return;
                    default:
                        List kaotiList = manager
                                .parseKaotiRetList((JSONObject) result);
                        // The total is parsed before the list is checked, so an exception from
                        // this call also counts as a failure.
                        int kaotiTotal = manager.parseQueTotal((JSONObject) result);
                        
                        if (kaotiList == null || kaotiList.isEmpty()) {
                            break;
                        }
                        
                        // 总数为0时使用列表长度
                        if (kaotiTotal == 0) {
                            // For example, a total of 0 with 12 parsed items delivers 12. A
                            // nonzero total such as 40 is passed as is, even when fewer items
                            // arrive.
                            kaotiTotal = kaotiList.size();
                        }

                        listener.onDataLoaded(kaotiList, kaotiTotal, null);
                        return;
                }
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailManager-onSuccess2()",e.getMessage());
            Logger2.logException("KaotiDetailManager", e.getMessage(), e);
        }
        // Reached by every path that did not return: non-JSONObject replies, empty lists and
        // caught exceptions.
        listener.onLoadFailed(statusCode);
        Logger2.warn("KaotiDetailManager",
                "getKaotiList, onSuccess result is null, return");
    }

    @Override
    public void onFail(int statusCode, Object errorInfo) {
        Logger2.warn("KaotiDetailManager",
                "getKaotiList, onFail statusCode:" + statusCode);
        if (listener != null) {
            listener.onLoadFailed(statusCode);
        }
    }

}
