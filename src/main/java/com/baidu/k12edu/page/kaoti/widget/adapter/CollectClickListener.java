/*
 * Click handler for one row's collect button: on click it passes that row's fixed position to the
 * word adapter's collect listener, and does nothing while no listener is set.
 */
package com.baidu.k12edu.page.kaoti.widget.adapter;

import android.view.View;

class CollectClickListener implements View.OnClickListener {
	final KaotiWordRecordAdapter adapter;
	final int position;
    CollectClickListener(KaotiWordRecordAdapter adapter, int position) {
    	this.adapter = adapter;
    	this.position = position;
    }

	@Override
	public void onClick(View v) {
		if (this.adapter.collectListener != null) {
			this.adapter.collectListener.onCollecBtntClick(this.position);
		}
	}
    
}
