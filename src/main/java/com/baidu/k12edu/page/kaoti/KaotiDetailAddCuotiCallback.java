/*
 * Handles the result of adding the answer items passed at construction. On success it reads insert
 * and update counts from the reply, posts a DetailEvent for the first item's course and shows a
 * toast. On failure it shows a dialog for one status code and logs for any other. Nothing runs
 * once the fragment is inactive.
 */
package com.baidu.k12edu.page.kaoti;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.event.DetailEvent;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;

import java.util.List;

import de.greenrobot.event.EventBus;

class KaotiDetailAddCuotiCallback implements ResultCallback {

    final KaotiDetailBaseFragment fragment;
    /**
     * Raw list whose elements are cast to KaotiAnswerEntity; only the first element is read.
     */
    final List items;

    KaotiDetailAddCuotiCallback(KaotiDetailBaseFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onSuccess(int statusCode, Object extra) {
        if (fragment.isActive()) {
            // When extra is not a JSONObject, these defaults of one insert and no updates apply,
            // so the event and toast still fire.
            int ins = 1;
            int upd = 0;
            if (extra instanceof JSONObject) {
                JSONObject count = ((JSONObject) extra).getJSONObject("count");
                ins = count.getIntValue("ins");
                upd = count.getIntValue("upd");
            }
            // An empty list or zero inserts skips the event. For example, a reply with ins 0 and
            // upd 2 posts nothing and shows no toast.
            if (items.size() > 0 && ins > 0) {
                int course = ((KaotiAnswerEntity) items.get(0)).courseId;
                // The course name: the point and hot pages keep it in course, the others in answerText.
                String subject = ((KaotiAnswerEntity) items.get(0)).course != null
                        ? ((KaotiAnswerEntity) items.get(0)).course : ((KaotiAnswerEntity) items.get(0)).answerText;
                // course 23 is reported under course 16
                if (course == 23) {
                    course = 16;
                    subject = "理科数学";
                }
                EventBus.getDefault().post(new DetailEvent(getClass(), String.valueOf(course),
                        subject, ins, upd, 0));
            }
            if (ins != 0) {
                fragment.showAddedToast();
            }
        }
    }

    @Override
    public void onFail(int statusCode, Object extra) {
        if (fragment.isActive()) {
            if (statusCode == 2001) {
                fragment.showClearDialog(fragment.getString(R.string.cuoti_detail_has_add_error_full_content),
                        fragment.getString(R.string.cuoti_detail_has_add_error_full_title));
            } else {
                Logger2.error("KaotiDetailBaseFragment", "加入错题本失败");
            }
        }
    }
}
