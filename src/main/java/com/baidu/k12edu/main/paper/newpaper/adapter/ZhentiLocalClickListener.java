/*
 * Opens NewZhentiPaperLocalActivity for one year in the adapter's current province, passing both
 * as Intent extras, then logs a second-page view tagged 5 through PaperStatistics.
 */
package com.baidu.k12edu.main.paper.newpaper.adapter;

import android.content.Intent;
import android.view.View;

import com.baidu.k12edu.main.paper.PaperStatistics;
import com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperlocal.NewZhentiPaperLocalActivity;

class ZhentiLocalClickListener implements View.OnClickListener {
    final NewPaperAdapter adapter;
    final int year;

    ZhentiLocalClickListener(NewPaperAdapter adapter, int year) {
        this.adapter = adapter;
        this.year = year;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, NewZhentiPaperLocalActivity.class);
        intent.putExtra("province_id", adapter.provinceId);
        // year is fixed when the listener is built, while the province is read from the adapter at
        // click time.
        intent.putExtra("year", year);
        adapter.context.startActivity(intent);
        PaperStatistics.logNewPaperSecondPageView(-1, adapter.provinceId, 5);
    }
}
