/*
 * Feeds a list of sub-point entities to a grid, drawing each as a topic name, a code label derived
 * from the topic id, and a done/total count with the done part coloured through HTML. The list is
 * held by reference, so its owner changes it and calls notifyDataSetChanged to redraw. Item views
 * are reused through a ViewHolder stored in each view's tag.
 */
package com.baidu.k12edu.page.reading.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.point.entity.SubPointEntity;
import com.baidu.k12edu.main.point.entity.SubPointInfoEntity;
import com.baidu.k12edu.utils.CategoryCodes;

import java.util.List;

public class ReadingGridAdapter extends BaseAdapter {
    private static final String TAG = "ReadingGridAdapter";

    /**
     * the current context
     */
    private Context context;
    private List<SubPointEntity> data;
    private LayoutInflater inflater;

    /**
     * Example: done 3 and total 8 give a coloured 3 followed by /8.
     */
    private static final String itemCountFormat = "<font color=\"#4bacee\">%d</font>/%d";

    public ReadingGridAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setData(List<SubPointEntity> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items.
        return data == null ? 0 : data.size();
    }

    public SubPointEntity getEntity(int position) {
        // Returns null for a null list; otherwise an out-of-range position fails in List.get.
        return data == null ? null : data.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A layout is inflated only when the grid has no recycled view to pass in; a recycled view
        // brings its holder in the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.layout_shuati_reading_grid_item, null);
            viewHolder.container = view.findViewById(R.id.rl_paper_item_container);
            viewHolder.courseView = (TextView) view.findViewById(R.id.tv_paper_course);
            viewHolder.coursePinyinView = (TextView) view.findViewById(R.id.tv_paper_course_pinyin);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_paper_name);
            viewHolder.countView = (TextView) view.findViewById(R.id.tv_kaoti_count);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        SubPointEntity item = getEntity(position);
        // Items without info entries get blank texts, so a recycled view does not keep the
        // previous item's text.
        if (item != null && item.pmList != null && item.pmList.size() > 0) {
            String ktForColor;     // the id of kt, mapped to the pinyin label
            String ktName;         // the name of kt to display

            SubPointInfoEntity infoEntity;
            // Exactly one non-null info entry supplies the name and the id; several entries, or a
            // null single entry, fall back to a fixed label and an empty id.
            if (item.pmList.size() == 1 && (infoEntity = item.pmList.get(0)) != null) {
                ktName = infoEntity.pmKpName;
                ktForColor = infoEntity.pmKpId;
            } else {
                ktForColor = "";
                ktName = "其他主题";
            }

            // The code label is whatever hashToCode returns for that id.
            String hash = CategoryCodes.hashToCode(ktForColor);
            viewHolder.courseView.setText(ktName);
            viewHolder.coursePinyinView.setText(hash);

            int pmDone = item.pmDone;
            int pmTotal = item.pmTotal;

            // The shown done count is capped at the total, so 10 of 8 displays as 8/8.
            if (pmDone > pmTotal) {
                pmDone = pmTotal;
            }
            viewHolder.countView.setText(Html.fromHtml(String.format(itemCountFormat, pmDone, pmTotal)));
        } else {
            viewHolder.courseView.setText("");
            viewHolder.coursePinyinView.setText("");
            viewHolder.countView.setText("");
        }

        return view;
    }

    /**
     * Caches an item's child views so that findViewById runs only once per inflated layout.
     */
    private static class ViewHolder {
        View container;
        TextView courseView;
        TextView coursePinyinView;
        TextView nameView;
        TextView countView;
    }
}
