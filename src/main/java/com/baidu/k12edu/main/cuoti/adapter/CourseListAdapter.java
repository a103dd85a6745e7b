/*
 * Backs a course list view in which each row shows a course name, a "共N题" question count, a "new"
 * badge and a background picked by matching the name against a fixed table of subject keys.
 * Callers replace all rows with setData, append one with addEntity, or switch one row's badge with
 * updateHasNew, and each of these calls notifyDataSetChanged so the view redraws. Clicks go to the
 * single listener passed to setItemClikcListener, which is attached to every row's background
 * image. Each image is tagged with its row position, so that one listener can tell which row was
 * tapped.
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
import com.baidu.k12edu.main.cuoti.entity.CourseInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CourseListAdapter extends BaseAdapter {

    /**
     * This list is public, so code that changes it directly must call notifyDataSetChanged itself
     * for the view to redraw.
     */
    public ArrayList<CourseInfoEntity> courseList = new ArrayList<>();
    /**
     * The keys are substrings looked for inside course names, and the values are drawable ids used
     * as row backgrounds.
     */
    private HashMap<String, Integer> courseIconMap = new HashMap<>();
    private View.OnClickListener clickListener;

    public CourseListAdapter() {
        courseIconMap.put("语文", R.drawable.ic_cuoti_yuwen);
        courseIconMap.put("数学", R.drawable.ic_cuoti_shuxue);
        courseIconMap.put("英语", R.drawable.ic_cuoti_yingyu);
        courseIconMap.put("物理", R.drawable.ic_cuoti_wuli);
        courseIconMap.put("化学", R.drawable.ic_cuoti_huaxue);
        courseIconMap.put("生物", R.drawable.ic_cuoti_shengwu);
        courseIconMap.put("历史", R.drawable.ic_cuoti_lishi);
        courseIconMap.put("政治", R.drawable.ic_cuoti_zhengzhi);
        courseIconMap.put("地理", R.drawable.ic_cuoti_dili);
    }

    /**
     * The entries are copied into the adapter's own list. Later changes to the caller's list do
     * not reach the rows until setData is called again.
     */
    public void setData(ArrayList<CourseInfoEntity> courseList) {
        this.courseList.clear();
        this.courseList.addAll(courseList);
        notifyDataSetChanged();
    }

    public void setItemClikcListener(View.OnClickListener l) {
        clickListener = l;
    }

    /**
     * Only the first entity whose id matches is changed. The view is told to redraw even when no
     * id matches.
     */
    public void updateHasNew(String courseId, boolean isHasNew) {
        for (int i = 0; i < courseList.size(); i++) {
            CourseInfoEntity entity = courseList.get(i);
            if (entity.mId.equals(courseId)) {
                entity.isHasNew = isHasNew;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void addEntity(CourseInfoEntity entity) {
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
        // The position is used as the id, so ids follow row order and are not tied to a course.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseViewHolder holder;
        // A new row is inflated only when there is no recycled view. Its child views are cached in
        // a holder kept in the view's tag, so rebinding skips the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(EducationApplication.getInstance())
                    .inflate(R.layout.layout_cuoti_course_item, null);
            holder = new CourseViewHolder();
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.tv_cuoti_course_Item_title);
            holder.newTag = (ImageView) convertView.findViewById(R.id.iv_cuoti_course_item_new);
            holder.backgroundView = convertView.findViewById(R.id.rl_cuoti_course_Item_bg);
            holder.bgImage = (ImageView) convertView.findViewById(R.id.iv_cuoti_course_item_bg);
            holder.countText = (TextView) convertView.findViewById(R.id.tv_cuoti_course_Item_count);
            convertView.setTag(holder);
        } else {
            holder = (CourseViewHolder) convertView.getTag();
        }
        CourseInfoEntity entity = courseList.get(position);
        int resId = getIconResByName(entity.mName);
        // When no key matches, the background is not set, and a recycled row keeps the background
        // it already had.
        if (resId != 0) {
            holder.backgroundView.setBackgroundResource(resId);
        }
        // The tag is rewritten on every bind because a recycled view may last have shown another
        // position.
        holder.bgImage.setTag(position);
        holder.titleText.setText(entity.mName);
        holder.countText.setText("共" + entity.mTotal + "题");
        holder.newTag.setVisibility(entity.isHasNew ? View.VISIBLE : View.GONE);
        // The listener is attached only if it was set before the row was bound. Rows already on
        // screen pick up a later listener only when they are bound again.
        if (clickListener != null) {
            holder.bgImage.setOnClickListener(clickListener);
        }
        return convertView;
    }

    // 按课程名匹配图标资源，未匹配时返回0
    private int getIconResByName(String name) {
        // The first key found inside the name wins. For example, "高中数学" contains "数学" and gets
        // ic_cuoti_shuxue. If a name held two keys, the HashMap iteration order would decide which
        // icon is used.
        Iterator<String> itor = courseIconMap.keySet().iterator();
        while (itor.hasNext()) {
            String key = itor.next();
            if (key != null && name.contains(key)) {
                return courseIconMap.get(key);
            }
        }
        return 0;
    }

    class CourseViewHolder {
        TextView titleText;
        TextView countText;
        ImageView bgImage;
        ImageView newTag;
        View backgroundView;
    }
}
