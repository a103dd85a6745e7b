package com.baidu.k12edu.page.eliteschoolpaper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.k12edu.main.paper.eliteschoolpaper.adapter.EliteSchoolAdapter;

/**
 * Opens the papers of a tapped school; the banner and the section rows carry no school.
 */
class SchoolItemClickListener implements AdapterView.OnItemClickListener {
    final EliteSchoolListActivity activity;

    SchoolItemClickListener(EliteSchoolListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = activity.adapter.getItem(position);
        if (item instanceof EliteSchoolAdapter.ItemData && ((EliteSchoolAdapter.ItemData) item).school != null) {
            Intent intent = new Intent(activity, EliteSchoolPaperActivity.class);
            intent.putExtra("school_id", ((EliteSchoolAdapter.ItemData) item).school.schoolId);
            intent.putExtra("school_name", ((EliteSchoolAdapter.ItemData) item).school.schoolName);
            activity.startActivity(intent);
        }
    }
}
