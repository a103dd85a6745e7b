/*
 * Click handler that flips a report item's expanded flag. The clicked view's tag must hold the
 * item's index, and the item just before it is passed in as the sub-module item when expanding, so
 * the index must be at least 1.
 */
package com.baidu.k12edu.page.kaoti.widget.adapter;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final KaotiReportAdapter owner;
    ToggleClickListener(KaotiReportAdapter adapter) {
    	owner = adapter; 
    }
    @Override
    public void onClick(View v) {
        int index = Integer.parseInt(v.getTag().toString());
        KaotiReportAdapter.ReportItem item = owner.items.get(index);
        KaotiReportAdapter.ReportItem subModuleItem = owner.items.get(index-1);
        item.expanded = !item.expanded;
        if (item.expanded) {
        	owner.expandRange(index, item, subModuleItem);
        } else {
        	owner.collapseGroup(index);
        }
    }
}
