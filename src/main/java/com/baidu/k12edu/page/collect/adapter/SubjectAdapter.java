/*
 * Shows a list of CourseEntity rows, each with the course name, a formatted favorite count and an
 * icon. The icon comes from matching the name against a fixed table of subject-name fragments. The
 * adapter reads the public subjects list directly. addData and addEntity refresh the list
 * themselves, while setData and removeData leave notifyDataSetChanged to the caller.
 */
package com.baidu.k12edu.page.collect.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.page.collect.entity.CourseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubjectAdapter extends BaseAdapter {
    /**
     * Maps subject-name fragments to drawable ids; several math name variants share one drawable,
     * so any of them gives the same icon.
     */
    private HashMap<String,Integer> subjectIcons ;

	/**
	 * Kept non-null: the constructor starts it empty, and setData ignores null.
	 */
	public List<CourseEntity> subjects;
	
	public SubjectAdapter(){
	    subjectIcons = new HashMap<String,Integer>();
	    subjectIcons.put("语文", R.drawable.ic_collect_yuwen);
        subjectIcons.put("数学", R.drawable.ic_collect_shuxue);
        subjectIcons.put("理数", R.drawable.ic_collect_shuxue);
        subjectIcons.put("文数", R.drawable.ic_collect_shuxue);
        subjectIcons.put("理科数学", R.drawable.ic_collect_shuxue);
        subjectIcons.put("文科数学", R.drawable.ic_collect_shuxue);
        subjectIcons.put("英语", R.drawable.ic_collect_yingyu);
        subjectIcons.put("物理", R.drawable.ic_collect_wuli);
        subjectIcons.put("化学", R.drawable.ic_collect_huaxue);
        subjectIcons.put("生物", R.drawable.ic_collect_shengwu);
        subjectIcons.put("历史", R.drawable.ic_collect_lishi);
        subjectIcons.put("政治", R.drawable.ic_collect_zhengzhi);
        subjectIcons.put("地理", R.drawable.ic_collect_dili);
	    
		subjects = new ArrayList<CourseEntity>();
	}
	
	/**
	 * The given list is adopted as is, so later changes to it show up in the adapter; a null
	 * argument keeps the current list.
	 */
	public void setData(List<CourseEntity> data) {
		if (data != null) {
			this.subjects = data;
		}
	}
	
	public void addData(ArrayList<CourseEntity> data) {
		this.subjects.addAll(data);
		notifyDataSetChanged();
	}
	
	/**
	 * Removes the first element equal to data according to equals.
	 */
	public void removeData(CourseEntity data) {
	    if(subjects.contains(data)){
	        subjects.remove(data);
	    }
	}
	
	public void addEntity(CourseEntity entity) {
		subjects.add(entity);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return subjects.size();
	}

	@Override
	public Object getItem(int position) {
		return subjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubjectViewHolder holder;
		if(convertView == null){
			// Inflates through the application instance, so the adapter needs no Context of its
			// own.
			convertView = LayoutInflater.from(EducationApplication.getInstance()).inflate(R.layout.layout_subject_list_item, null);
			holder = new SubjectViewHolder();
			holder.courseBg = (ImageView) convertView.findViewById(R.id.iv_subject_list_item_courseBg);
			holder.courseName = (TextView) convertView.findViewById(R.id.tv_subject_list_item_ncourseName);
			holder.favCount = (TextView) convertView.findViewById(R.id.tv_subject_list_item_favCount);
			holder.layout = convertView.findViewById(R.id.ll_subject_list);
			convertView.setTag(holder);
		}else {
			holder = (SubjectViewHolder) convertView.getTag();
		}
		
		CourseEntity entity = subjects.get(position);
				
		holder.courseName.setText(entity.courseName != null ? entity.courseName : "");
		// When total is null the text is set to null and the count shows empty; otherwise total is
		// put into the subject_totalNum format string.
		String count = entity.total;
		if (count != null) {
		    count = String.format(EducationApplication.getInstance().getResources()
	                .getString(R.string.subject_totalNum),count);
		}
		
		holder.favCount.setText(count);
		holder.courseBg.setImageResource(getIconRes(entity.courseName));
		holder.position = position;
		
		return convertView;
	}
	
	/**
	 * Returns the drawable of the first table key found inside courseName; for example "理科数学"
	 * contains "数学" and gets the math icon. HashMap order is not fixed, but overlapping keys map
	 * to the same drawable. Returns 0 when the name is null or no key matches.
	 */
	private int getIconRes(String courseName){
        for(String key:subjectIcons.keySet()){
            if(key != null && courseName != null && courseName.contains(key)){
                return subjectIcons.get(key);
            }
        }
        return 0;
	}
	
	class SubjectViewHolder {
		ImageView courseBg;
		TextView courseName;
		TextView favCount;
		int position = 0;
		View layout;
	}

}
