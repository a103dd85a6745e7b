/*
 * Turns a tapped answer-card tag into zero-based group and question positions and passes them to
 * the footer's onQuestionSelected. The tag's number is either "group.question" or a bare group
 * number. A cast or parse failure is uploaded through ExceptionUploader and printed instead of
 * crashing the click.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

import com.baidu.k12edu.page.kaoti.entity.DatiResultEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import org.apache.commons.lang3.StringUtils;

/**
 * 答题板按钮点击监听
 * 
 */
class KaotiCardTagClickListener implements View.OnClickListener {

    final KaotiCardTaotiFooterView footerView;

    KaotiCardTagClickListener(KaotiCardTaotiFooterView view) {
        footerView = view;
    }

    @Override
    public void onClick(View v) {
        if (v == null || v.getTag() == null) {
            return;
        }

        try {
            DatiResultEntity.AnswerEntity answerEntity = (DatiResultEntity.AnswerEntity) v.getTag();
            if (answerEntity != null) {
                String number = answerEntity.number;
                // A null number throws here and ends in the catch block like any other bad tag.
                if (!number.isEmpty()) {
                    int groupPosition = -1;
                    int position = -1;
                    // Example: "2.3" splits into ["2","3"], giving groupPosition 1 and position 2.
                    if (number.indexOf(".") != -1) {
                        String[] splits = StringUtils.split(number, ".");
                        if (number.length() >= 2) {
                            groupPosition = Integer.parseInt(splits[0]) - 1;
                            position = Integer.parseInt(splits[1]) - 1;
                            footerView.footerClickListener.onQuestionSelected(groupPosition, position);
                        }
                    } else {
                        // Without a dot only the group is chosen; for example, "4" gives
                        // groupPosition 3 while position stays -1.
                        groupPosition = Integer.parseInt(number) - 1;
                        footerView.footerClickListener.onQuestionSelected(groupPosition, position);
                    }
                }
            }
        } catch (Exception ex) {
            // The tag names the footer view's onClick, so uploaded reports point at the answer
            // card.
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiCardFooterView-onClick()", ex.getMessage());
            ex.printStackTrace();
        }
    }
}
