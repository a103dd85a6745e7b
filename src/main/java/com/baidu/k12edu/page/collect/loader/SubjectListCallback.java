/*
 * Parses one page of the subject list response and passes the result to a wrapped ResultCallback.
 * The first success creates the manager's NewWordListEntity, and later calls parse into that same
 * instance until the manager's clearCache sets it to null. A server error code of 1, a failed
 * parse, a non-JSON result or an exception is sent to onFail.
 */
package com.baidu.k12edu.page.collect.loader;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.collect.entity.NewWordListEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class SubjectListCallback implements ResultCallback {
	
	/**
	 * Gives access to the manager's package-private subjectList, which lives on the manager, so
	 * results from several requests collect in one entity.
	 */
	final SubjectListManager manager;
	final ResultCallback callback;

    SubjectListCallback(SubjectListManager manager,ResultCallback callback) {
    	this.manager = manager;
    	this.callback = callback;
    }
    
    @Override
    public void onSuccess(int reqId, Object result) {
    	if (callback != null) {
            if (result instanceof JSONObject) {
                JSONObject jsonobj = (JSONObject) result;
                try {
                    int code = SubjectListManager.parseErrorCode(jsonobj);
                    // An error code of 1 is failed with the whole JSON object as the error value;
                    // -1, meaning no error node, goes on to parsing.
                    if (code == 1) {
                    	callback.onFail(code,jsonobj);
                        return;
                    }
                    // 服务器获取数据是在 ret节点
                    JSONObject dataJson = jsonobj.getJSONObject("data")
                            .getJSONObject("ret");
                    
                    // 初始化
                    if (manager.subjectList == null) {
                         manager.subjectList = new NewWordListEntity();
                    }
                    // Parses into the shared entity, and the callback gets the same instance the
                    // manager holds, so a later page changes the object the caller already has.
                    if (manager.subjectList.parsePage(dataJson)) {
                    	callback.onSuccess(reqId, manager.subjectList);
                        return;
                    }
                } catch (Exception ex) {
                    ExceptionUploader.getInstance().uploadDetailMessage(
                            "SubjectListManger-getDataFromServer()",
                            ex.getMessage());
                    ex.printStackTrace();
                }
            }
            // Fallback for a non-JSON result, a false parse or an exception; the raw result is
            // passed as the error.
            callback.onFail(reqId,result);
        }
       
    }

    @Override
    public void onFail(int errorCode, Object error) {
    	if (callback != null) {
    		callback.onFail(errorCode, error);
    	}
    }
}
