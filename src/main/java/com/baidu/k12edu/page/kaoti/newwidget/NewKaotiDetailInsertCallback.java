/*
 * Result callback that, once the request succeeds, walks the fragment's answerMap by index and
 * passes each right-answered subject to the manager's insertKaoti.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.manager.KaotiCorrectManager;

/**
 * On success, saves right answers from answerMap to the manager under courseId. Failure does
 * nothing.
 */
class NewKaotiDetailInsertCallback implements ResultCallback {

    final NewKaotiDetailBaseFragment fragment;
    final int limit;
    final KaotiCorrectManager manager;
    final String courseId;

    /*package*/ NewKaotiDetailInsertCallback(NewKaotiDetailBaseFragment fragment, int limit,
                                             KaotiCorrectManager manager, String courseId) {
        this.fragment = fragment;
        this.limit = limit;
        this.manager = manager;
        this.courseId = courseId;
    }

    @Override
    public void onSuccess(int statusCode, Object obj) {
        int count = 0;
        // The map is read by key from 0 to size-1 in order, so lower keys take priority when the
        // limit cuts the loop short.
        for (int i = 0; i < fragment.answerMap.size(); i++) {
            KaotiAnswerEntity answerEntity
                    = fragment.answerMap.get(i);
            if (answerEntity.answerStatus == KaotiAnswerEntity.ANSWER_STATUS_RIGHT) {
                // At most limit questions are saved.
                if (count >= limit) {
                    break;
                }
                manager.insertKaoti(courseId, answerEntity.subject);
                count++;
            }
        }
    }

    @Override
    public void onFail(int statusCode, Object obj) {
    }
}
