package com.db.chart;

import android.content.res.Resources;

/**
 * Stand-in for WilliamChart (the served 2.2 lacks LineSet.setDots and ChartView.setUnit that the
 * callers use; see README): unit conversion.
 */
public class Tools {
    public static float fromDpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
