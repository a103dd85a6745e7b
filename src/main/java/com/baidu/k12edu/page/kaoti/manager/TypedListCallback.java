/*
 * Adapts a list response to an IListLoadDataListener, choosing the owner's parser and total
 * according to the type given at construction. Each case parses the JSONObject and, when the
 * resulting list is non-empty, calls onDataLoaded and returns; an empty or null list breaks out of
 * the switch. Every path that does not return, including non-JSON results and parser exceptions,
 * ends in onLoadFailed with the HTTP status and a log line.
 */
package com.baidu.k12edu.page.kaoti.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.IListLoadDataListener;

import java.util.List;

class TypedListCallback implements ResultCallback {

    final KaotiDetailManager owner;
    final IListLoadDataListener listener;
    /**
     * Selects the parsing case; values outside 1 to 10 use the default branch.
     */
    final int type;

    TypedListCallback(KaotiDetailManager owner, IListLoadDataListener listener, int type) {
        this.owner = owner;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        if (listener != null) {
            try {
                if (result instanceof JSONObject) {
                    // Declared without a value. Each case assigns data before reading it, and
                    // assigns total only where that case uses it.
                    List data;
                    int total;
                    // the list type decides which parser and which total are used
                    switch (type) {
                        // Type 1 is a question list with parseQueTotal, falling back to the list
                        // size when the total is 0; e.g. 6 rows and a total of 0 report 6.
                        case 1:
                            data = owner.parseQuestionList(
                                    (JSONObject) result);
                            total = owner.parseQueTotal((JSONObject) result);
                            // break leaves the switch and falls through to onLoadFailed below.
                            if (data == null || data.isEmpty()) {
                                break;
                            } else {
                                if (total == 0) {
                                    total = data.size();
                                }
                                listener.onDataLoaded(data, total, null);
                                return;
                            }
                        // Type 2 checks the body's error code first. A nonzero code fails with
                        // that code instead of the HTTP status and skips parsing.
                        case 2:
                            int code = owner.parseErrorCode((JSONObject) result);
                            if (code != 0) {
                                listener.onLoadFailed(code);
                                return;
                            }
                            data = owner.parseQuestions((JSONObject) result, false);
                            // Unlike types 1 and 3, a zero total here is passed on unchanged.
                            total = owner.parseWordListTotal((JSONObject) result);
                            if (data == null || data.isEmpty()) {
                                break;
                            } else {
                                listener.onDataLoaded(data, total, null);
                                return;
                            }
                        // Type 3 reads entities from the parsed collect result. A null result from
                        // the parser throws here and is handled by the catch.
                        case 3:
                            data = owner.parseCollectKaotis(
                                    (JSONObject) result).entities;
                            total = owner.parseCollectTotal((JSONObject) result);
                            if (data == null || data.isEmpty()) {
                                break;
                            } else {
                                if (total == 0) {
                                    total = data.size();
                                }
                                listener.onDataLoaded(data, total, null);
                                return;
                            }
                        // Type 4 calls parseQuestions with true rather than false and, like type
                        // 2, keeps the word-list total even when it is 0.
                        case 4:
                            data = owner.parseQuestions(
                                    (JSONObject) result, true);
                            total = owner.parseWordListTotal((JSONObject) result);
                            if (data == null || data.isEmpty()) {
                                break;
                            } else {
                                listener.onDataLoaded(data, total, null);
                                return;
                            }
                        // Types 5, 6, 8 and 9 take no total from the response; the list size is
                        // reported as the total.
                        case 5:
                            data = owner.parseKaotiRetListAlt((JSONObject) result);
                            if (data == null || data.isEmpty()) {
                                break;
                            } else {
                                int size = data.size();
                                listener.onDataLoaded(data, size, null);
                                return;
                            }
                        case 6:
                            // Type 6 parses the same way as type 2, but without the error-code
                            // check.
                            data = owner.parseQuestions(
                                    (JSONObject) result, false);
                            if (data == null || data.isEmpty()) {
                                break;
                            } else {
                                listener.onDataLoaded(data, data.size(), null);
                                return;
                            }
                        case 7:
                            // Type 7 pairs the word list with its total and falls back to the size
                            // when the total is 0.
                            data = owner.parseWordRetList(
                                    (JSONObject) result);
                            total = owner.parseWordListTotal((JSONObject) result);
                            if (data == null || data.isEmpty()) {
                                break;
                            } else {
                                if (total == 0) {
                                    total = data.size();
                                }
                                listener.onDataLoaded(data, total, null);
                                return;
                            }
                        case 8:
                            data = owner.parseCodeEntity(
                                    (JSONObject) result);
                            if (data == null || data.isEmpty()) {
                                break;
                            } else {
                                listener.onDataLoaded(data, data.size(), null);
                                return;
                            }
                        case 9:
                            data = owner.parseDataArrayList((JSONObject) result);
                            if (data == null || data.isEmpty()) {
                                break;
                            } else {
                                listener.onDataLoaded(data, data.size(), null);
                                return;
                            }
                        // Type 10 uses the paged kaoti parser and parseKaotiTotal, again with the
                        // size fallback for a zero total.
                        case 10:
                            data = owner.parseKaotiListPage((JSONObject) result);
                            total = owner.parseKaotiTotal((JSONObject) result);
                            if (data == null || data.isEmpty()) {
                                break;
                            } else {
                                if (total == 0) {
                                    total = data.size();
                                }
                                listener.onDataLoaded(data, total, null);
                                return;
                            }
                        // Any other type, including 0 and negative values, parses with
                        // parseKaotiRetList and parseQueTotal.
                        default:
                            data = owner.parseKaotiRetList((JSONObject) result);
                            total = owner.parseQueTotal((JSONObject) result);
                            if (data == null || data.isEmpty()) {
                                break;
                            } else {
                                if (total == 0) {
                                    total = data.size();
                                }
                                listener.onDataLoaded(data, total, null);
                                return;
                            }
                    }
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage(
                        "KaotiDetailManager-onSuccess1()",
                        e.getMessage());
                Logger2.logException("KaotiDetailManager", e.getMessage(), e);
            }
            // This shared failure exit reports the original HTTP status, not any body code; only
            // type 2 reports a body code.
            listener.onLoadFailed(statusCode);
            Logger2.logMessage("KaotiDetailManager", "getKaotiList, onSuccess result is null, return");
        }
    }

    @Override
    public void onFail(int statusCode, Object error) {
        // Logged before the null check, so transport failures are recorded even without a
        // listener.
        Logger2.logMessage("KaotiDetailManager", "getKaotiList, onFail statusCode:" + statusCode);
        if (listener != null) {
            listener.onLoadFailed(statusCode);
        }
    }
}
