/*
 * Turns a tap on an answer-card item into zero-based indexes for the footer's card listener. The
 * item's tag must be an AnswerEntity whose number is "question" or "question.sub". For example,
 * "3.2" gives (2, 1) and "3" gives (2, -1), where -1 means no sub-question.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

import com.baidu.k12edu.page.kaoti.entity.DatiResultEntity;

import org.apache.commons.lang3.StringUtils;

class DatiCardClickListener implements View.OnClickListener {
    final KaotiReportFooterView footerView;
    DatiCardClickListener(KaotiReportFooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {
        // 答题卡题目点击事件
        if (v == null) {
            return;
        }
        if (v.getTag() == null) {
            return;
        }
        // A tag of another type, a null number or a non-numeric part throws here; the exception is
        // caught below, uploaded with its message and printed, so the tap does nothing.
        try {
            DatiResultEntity.AnswerEntity entity = (DatiResultEntity.AnswerEntity) v.getTag();
            if (entity == null) {
                return;
            }
            String num = entity.number;
            if (num.isEmpty()) {
                return;
            }
            // A dotted number is split on "." and only its first two parts are used.
            if (num.indexOf(".") != -1) {
                String[] args = StringUtils.split(num, ".");
                if (num.length() >= 2) {
                    footerView.footerClickListener.onCardFooterClick(Integer.parseInt(args[0]) - 1,
                            Integer.parseInt(args[1]) - 1);
                }
            } else {
                footerView.footerClickListener.onCardFooterClick(Integer.parseInt(
                        num) - 1, -1);
            }
        } catch (Exception e) {
            com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader.getInstance().uploadDetailMessage("KaotiCardReportFooterView-initDatiCard()", e.getMessage());
            e.printStackTrace();
        }
    }
}
