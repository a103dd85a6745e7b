/*
 * Opens KaotiDetailActivity for the tapped paper in NationalTwoFragment's list and logs the click.
 * Taps are ignored while the retry view is shown or when the row has no item. Nothing is opened or
 * logged without an attached activity.
 */
package com.baidu.k12edu.page.paper.nationalexclusivepaper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.k12edu.main.paper.PaperStatistics;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.paper.nationalexclusivepaper.model.PaperItem;

class NationalTwoItemClickListener implements AdapterView.OnItemClickListener{

    final NationalTwoFragment fragment;

    NationalTwoItemClickListener(NationalTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //空view时不跳
        if (fragment.emptyView.isShown()) {
            return;
        }
        // The cast relies on PaperListAdapter returning PaperItem rows.
        PaperItem item = (PaperItem) parent.getAdapter().getItem(position);
        if (item == null) {
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (fragment.getActivity() != null) {
            intent.setClass(fragment.getActivity(), KaotiDetailActivity.class);
            // The extras are fixed source values plus the paper's id and name and the fragment's
            // course name.
            intent.putExtra("from", 7);
            bundle.putInt("soursePage", 37);
            bundle.putBoolean("isFromPaperTab", true);

            bundle.putString("paper_id", item.paperId);
            bundle.putString("paper_title", item.paperName);
            bundle.putString("course", fragment.courseName);
            bundle.putInt("sourseTabPage", 40);

            bundle.putInt("exam_detail_from_page_id", 3237);


            intent.putExtras(bundle);
            fragment.getActivity().startActivity(intent);
            // Logs course and province as strings with the value 3, matching the page-view log in
            // NationalTwoFragment.
            PaperStatistics.logNewPaperSecondPageItemClick(
                    String.valueOf(fragment.courseId), String.valueOf(fragment.provinceId),
                    3, item.paperId);
        }
    }
}
