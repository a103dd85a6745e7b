/*
 * Connects the question card's footer to the shared NativeKaotiDetailBaseFragment. Submitting
 * uploads study records and then shows the report. Picking a question resets the card view and
 * posts a RangeEvent on the default EventBus, carrying the position and sub-tab and tagged with
 * NewKaotiDetailBaseFragment.class, so its subscribers can move to that question.
 */
package com.baidu.k12edu.page.kaoti.napager;

import com.baidu.k12edu.event.RangeEvent;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailBaseFragment;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardBase;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 题目卡片点击监听
 */
class CardCallbackListener implements KaotiCardBase.CardFooterClickListener {

    final NativeKaotiDetailBaseFragment fragment;

    CardCallbackListener(NativeKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmitBtnClick(HashMap<Integer, KaotiAnswerEntity> answers) {
        fragment.uploadStudyRecords(true);
        fragment.showReport(true);
    }

    @Override
    public void onQuestionSelected(int position, int subTab) {
        // The card is reset before the event is posted, so it is back in its initial state while
        // the jump is handled by the event's subscribers.
        fragment.kaotiCardView.reset();
        EventBus.getDefault().post(new RangeEvent(NewKaotiDetailBaseFragment.class,
                position, subTab));
    }
}
