/*
 * Result callback that, on success, walks the fragment's answerMap and passes the subject of each
 * answer with ANSWER_STATUS_RIGHT to KaotiCorrectManager.insertKaoti under the given course id,
 * stopping at limit insertions. Failure is ignored.
 */
package com.baidu.k12edu.page.kaoti.napager;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.manager.KaotiCorrectManager;

class InsertWrongKaotiCallback implements ResultCallback {

    final NativeKaotiDetailBaseFragment fragment;
    final int limit;
    final KaotiCorrectManager manager;
    final String courseId;

    InsertWrongKaotiCallback(NativeKaotiDetailBaseFragment fragment, int limit,
                             KaotiCorrectManager manager,
                             String courseId) {
        this.fragment = fragment;
        this.limit = limit;
        this.manager = manager;
        this.courseId = courseId;
    }

    /**
     * Reads answerMap by keys 0 to size - 1 and inserts entries answered right under
     * courseId, at most limit of them.
     */
    @Override
    public void onSuccess(int code, Object obj) {
        int count = 0;
        // For example, with limit 2 and right answers at keys 1, 3 and 4, keys 1 and 3 are
        // inserted and the loop breaks when it reaches key 4; a limit of 0 inserts nothing.
        for (int i = 0; i < fragment.answerMap.size(); i++) {
            KaotiAnswerEntity entity = fragment.answerMap.get(i);
            if (entity.answerStatus == KaotiAnswerEntity.ANSWER_STATUS_RIGHT) {
                if (count >= limit) {
                    break;
                } else {
                    manager.insertKaoti(courseId, entity.subject);
                    count += 1;
                }
            }
        }
    }

    @Override
    public void onFail(int code, Object obj) {

    }
}
