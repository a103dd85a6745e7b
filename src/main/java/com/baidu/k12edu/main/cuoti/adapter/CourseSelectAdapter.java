/*
 * Backs a course-picker grid or list in which each row shows a course name over a subject icon
 * found by substring match against a fixed key table. Data can be replaced (setData and
 * setCourseEntityData do the same thing), appended in bulk with addData, or appended one at a time
 * with addEntity, and each of these redraws the view. Taps go to the one listener from
 * setItemClickListener, attached to each row's mask view, whose tag holds the row position.
 */
package com.baidu.k12edu.main.cuoti.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.main.cuoti.entity.CourseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CourseSelectAdapter extends BaseAdapter {
    
    /**
     * This list is public, so direct edits need a manual notifyDataSetChanged.
     */
    public ArrayList<CourseEntity> courseList = new ArrayList<>();
    /**
     * Course-name substrings map to icon drawables, which differ from the ones used by the list
     * adapter.
     */
    private HashMap<String, Integer> iconMap = new HashMap<>();
    private View.OnClickListener clickListener;
    public CourseSelectAdapter() {
        iconMap.put("语文", R.drawable.ic_cuoti_course_yuwen);
        iconMap.put("数学", R.drawable.ic_cuoti_course_shuxue);
        iconMap.put("英语", R.drawable.ic_cuoti_course_yingyu);
        iconMap.put("物理", R.drawable.ic_cuoti_course_wuli);
        iconMap.put("化学", R.drawable.ic_cuoti_course_huaxue);
        iconMap.put("生物", R.drawable.ic_cuoti_course_shengwu);
        iconMap.put("历史", R.drawable.ic_cuoti_course_lishi);
        iconMap.put("政治", R.drawable.ic_cuoti_course_zhengzhi);
        iconMap.put("地理", R.drawable.ic_cuoti_course_dili);
    }
    public void setData(ArrayList<CourseEntity> courseList) {
        this.courseList.clear();
        this.courseList.addAll(courseList);
        notifyDataSetChanged();
    }
    
    public void setItemClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }
    
    /**
     * Behaves the same as setData: the entries are copied in, replacing the current rows.
     */
    public void setCourseEntityData(ArrayList<CourseEntity> data) {
        this.courseList.clear();
        this.courseList.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * Appends after the existing rows without clearing them, so calling it twice with the same
     * list duplicates the entries.
     */
    public void addData(ArrayList<CourseEntity> data) {
        courseList.addAll(data);
        notifyDataSetChanged();
    }
    public void addEntity(CourseEntity entity) {
        courseList.add(entity);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return courseList.size();
    }

    @Override
    public Object getItem(int position) {
        return courseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectViewHolder holder;
        // View-holder pattern: child lookups happen only when a row is first inflated, and after
        // that they are read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(EducationApplication.getInstance())
                    .inflate(R.layout.layout_cuoti_course_select_item, null);
            holder = new SelectViewHolder();
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.tv_cuoti_course_Item_title);
            holder.bgImage = (ImageView) convertView.findViewById(R.id.iv_cuoti_course_Item_bg);
            holder.maskView = convertView.findViewById(R.id.view_cuoti_course_mask);
            convertView.setTag(holder);
        } else {
            holder = (SelectViewHolder) convertView.getTag();
        }
        CourseEntity entity = courseList.get(position);
        int resId = getIconResByName(entity.courseName);
        // With no matching icon the image is cleared, so a recycled row does not keep the icon
        // of its previous course.
        if (resId != 0) {
            holder.bgImage.setImageResource(resId);
        } else {
            holder.bgImage.setImageDrawable(null);
        }
        holder.titleText.setText(entity.courseName);
        // The position is set on every bind so that a recycled mask reports its current row and
        // not an old one.
        holder.maskView.setTag(position);
        // The listener is attached only when one was set before binding.
        if (clickListener != null) {
            holder.maskView.setOnClickListener(clickListener);
        }
        return convertView;
    }
    
    // 按课程名匹配图标资源，未匹配时返回0
    private int getIconResByName(String name) {
        // Returns the icon of the first key contained in the name, in HashMap iteration order. For
        // example, "初中英语" contains "英语" and gets ic_cuoti_course_yingyu. With no match it returns
        // 0, which getView treats as "clear the image".
        Iterator<String> itor = iconMap.keySet().iterator();
        while (itor.hasNext()) {
            String key = itor.next();
            if (key != null && name.contains(key)) {
                return iconMap.get(key);
            }
        }
        return 0;
    }
    class SelectViewHolder {
        TextView titleText;
        ImageView bgImage;
        View maskView;
    }

}
