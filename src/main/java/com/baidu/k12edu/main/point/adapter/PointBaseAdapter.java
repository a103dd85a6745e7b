/*
 * Holds the context, the PointEntity list and the PointRecordManager shared by the point adapters,
 * which inherit setData and supply their own rows and click handling. setData keeps the caller's
 * list reference and does not notify the view.
 */
package com.baidu.k12edu.main.point.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.baidu.k12edu.main.point.entity.PointEntity;
import com.baidu.k12edu.main.point.manager.PointRecordManager;

import java.util.ArrayList;

public abstract class PointBaseAdapter extends BaseAdapter implements View.OnClickListener {
	
	protected Context context;
	protected ArrayList<PointEntity> data;
	protected PointRecordManager pointManager;
	
	public PointBaseAdapter(Context context, PointRecordManager pointManager) {
		this.context = context;
		this.pointManager = pointManager;
	}

	public void setData(ArrayList<PointEntity> data) {
		this.data = data;
	}
}
