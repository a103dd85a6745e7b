/*
 * Item-click listener that showCourseSelectDialog attaches to the selection dialog's grid, holding
 * the CuotiFragment it was created for.
 */
package com.baidu.k12edu.main.cuoti;

import android.view.View;
import android.widget.AdapterView;

class CourseItemClickListener implements AdapterView.OnItemClickListener {
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    final CuotiFragment fragment;

    CourseItemClickListener(CuotiFragment cuotiFragment) {
        this.fragment = cuotiFragment;
    }
}
