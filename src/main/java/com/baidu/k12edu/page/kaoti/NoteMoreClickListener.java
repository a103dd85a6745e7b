/*
 * Opens the note list from the note's end page. It logs a statistics event, starts
 * NewNoteListActivity and finishes the current activity.
 */
package com.baidu.k12edu.page.kaoti;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.page.note.NewNoteListActivity;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

class NoteMoreClickListener implements View.OnClickListener {

    final NoteDetailFragment fragment;

    NoteMoreClickListener(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The parameters stay empty, so unlike the other note events no note id is sent.
        JSONObject params = new JSONObject();
        StatisticsUtils.onEventWithMemo(
                "ZhuangyuanNoteEndPageBtnClick",
                "\u65b0\u7248\u72b6\u5143\u7b14\u8bb0\u5c3e\u9875\u83b7\u53d6\u66f4\u591a\u7b14\u8bb0\u6309\u94ae\u70b9\u51fb",
                NLogConstants.param3282, params);

        // 跳转到笔记列表
        if (null != fragment.getActivity()) {
            // This runs only while the fragment has an activity; otherwise the event is still
            // logged but nothing opens.
            Intent intent = new Intent(fragment.getActivity(), NewNoteListActivity.class);
            fragment.startActivity(intent);
            // Finishing after startActivity takes the detail screen off the back stack, so
            // pressing back does not return to it.
            fragment.getActivity().finish();
        }
    }

}
