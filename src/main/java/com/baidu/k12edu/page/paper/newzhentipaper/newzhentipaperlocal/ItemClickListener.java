/*
 * Opens the detail screen for a tapped paper row: it looks up the paper through the activity's
 * adapter, packs its id, title, subject label and numeric course id with fixed source codes into
 * an Intent, logs the click through PaperStatistics, then starts the detail activity from the
 * activity's context.
 */
package com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperlocal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.k12edu.main.paper.PaperStatistics;
import com.baidu.k12edu.main.paper.SubjectTitleHelper;
import com.baidu.k12edu.page.kaoti.KaotiDetailActivity;
import com.baidu.k12edu.page.paper.newzhentipaper.entity.ZhentiPaperEntity;
import com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperlocal.adapter.PaperListAdapter;

class ItemClickListener implements AdapterView.OnItemClickListener{
	final NewZhentiPaperLocalActivity activity;

	ItemClickListener(NewZhentiPaperLocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final PaperListAdapter adapter = activity.adapter;
		final NewZhentiPaperLocalActivity activity = this.activity;
		// A position at or past the end of the adapter's list comes back null, and then the tap
		// does nothing.
		ZhentiPaperEntity pp = adapter.getPaper(position);
		if (pp != null) {
			Intent intent = new Intent(activity.context, KaotiDetailActivity.class);
			intent.putExtra("from", 48);
			Bundle bundle = new Bundle();
			bundle.putInt("sourseTabPage", 40);
			bundle.putInt("soursePage", 48);
			bundle.putBoolean("isFromPaperTab", true);

			bundle.putString("paper_id", pp.paperId);
			bundle.putString("paper_title", pp.titleToDisplay);
			// courseId must be a numeric string, because parseInt throws on anything else; it is
			// parsed twice, once for the label and once for the int extra.
			bundle.putString("course", SubjectTitleHelper.getSubjectLabel(Integer.parseInt(pp.courseId)));
			bundle.putInt("course_id", Integer.parseInt(pp.courseId));
			bundle.putInt("exam_detail_from_page_id", 3236);
			PaperStatistics.logNewPaperSecondPageItemClick(pp.courseId, activity.provinceId, 5, pp.paperId);
			intent.putExtras(bundle);
			activity.context.startActivity(intent);
		}
	}
}
