/*
 * Opens the detail screen for a tapped school and records click statistics. The tapped row's
 * ItemData supplies the school id and name, which are passed as intent extras. The adapter's view
 * type decides whether the click is logged as a local-province item or a national item. Any
 * exception on this path is printed and uploaded with whatever school data was read, instead of
 * being thrown further.
 */
package com.baidu.k12edu.main.paper.eliteschoolpaper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.R;
import com.baidu.k12edu.main.paper.PaperStatistics;
import com.baidu.k12edu.main.paper.eliteschoolpaper.adapter.EliteSchoolAdapter;
import com.baidu.k12edu.main.paper.eliteschoolpaper.entity.EliteSchoolEntity;
import com.baidu.k12edu.page.paper.schoolpaper.EliteSchoolPaperDetailActivity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final EliteSchoolPaperFragment fragment;

    ItemClickListener(EliteSchoolPaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(fragment.canClick()) {
            EliteSchoolEntity.ExamAreaData.School data = null;

            try {
                // Only school rows carry a school; the adapter reports header and divider rows as
                // disabled, so ListView does not deliver clicks for them.
                data = ((EliteSchoolAdapter.ItemData)parent.getAdapter().getItem(position)).school;
                Intent intent = new Intent(fragment.getActivity(), EliteSchoolPaperDetailActivity.class);
                intent.putExtra("school_id", data.schoolId);
                intent.putExtra("school_name", data.schoolName);
                fragment.startActivity(intent);

                JSONObject ctjObject = new JSONObject();
                ctjObject.put("ctj_common_param_1", data.schoolId);
                StatisticsUtils.onEventWithMemo("eliteSchoolPaperListClickNum",
                        fragment.getString(R.string.school_paper_list), NLogConstants.ELITE_SCHOOL_LIST_CLICK, ctjObject);

                // 记录用户点击的类型
                int itemType = parent.getAdapter().getItemViewType(position);
                // TYPE_TOP_SCHOOL marks the up to three local-province rows; any other clicked
                // type is counted as a national item.
                if (itemType == EliteSchoolAdapter.ItemData.TYPE_TOP_SCHOOL) {
                    PaperStatistics.logEliteSchoolLocalProvinceClick(data.schoolId, fragment.provinceId);
                } else {
                    PaperStatistics.logEliteSchoolNationalItemClick(data.schoolId, fragment.provinceId);
                }

                PaperStatistics.logEliteSchoolSecondPageView();
            } catch (Exception e) {
                e.printStackTrace();

                // data stays null if the failure happened during the row lookup itself, and in
                // that case only the prefix is uploaded.
                String detail = "detail:";
                if (data != null) {
                    detail += data.schoolId + "；" + data.schoolName;
                }

                ExceptionUploader.getInstance().uploadDetailMessage
                        ("EliteSchoolPaperFragmentError", e.getMessage(), detail);
            }
        }
    }
}
