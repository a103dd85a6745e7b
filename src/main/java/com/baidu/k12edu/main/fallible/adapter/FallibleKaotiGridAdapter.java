/*
 * Binds a list of FallibleCourse records to grid cells, showing each course name, a subject code
 * derived from that name, and a question count whose leading number is enlarged and tinted. Cells
 * are recycled through a ViewHolder kept in the view tag, and one shared TextAppearanceSpan built
 * in the constructor styles every count. A separate out-animation path hands the cell, its
 * position and this adapter to ItemOutAnimationListener, and the in-animation runnable later reads
 * this adapter's context.
 */
package com.baidu.k12edu.main.fallible.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.main.fallible.model.FallibleCourse;
import com.baidu.k12edu.utils.CategoryCodes;

import java.util.List;

public class FallibleKaotiGridAdapter extends BaseAdapter {
    private static final String TAG = "FallibleKaotiGridAdapter";
    private static final boolean DEBUG = false;

    /**
     * The number comes first in this text, so it always starts at index 0; the span set in getView
     * relies on that.
     */
    private static final String QUESTION_COUNT_FORMAT = "%d道易错试题";
    private static final String USER_SCORE_FORMAT = "基于<font color=\"#fc7668\">%s</font>人估分计算";
    
    // 强调文字颜色
    private static final ColorStateList HIGHLIGHT_COLOR = ColorStateList.valueOf(0xFFFC7668);
    // 强调文字大小,单位为dp,内部会转为px
    private static final int TEXT_SIZE_DP = 18;
    private static final int STAGGER_DELAY_MS = 125;
    private static final int ANIMATION_DELAY_MS = 1000;

    Handler mainHandler = new Handler(Looper.getMainLooper());

    private List<FallibleCourse> items;
    private LayoutInflater inflater;
    /**
     * Created once in the constructor and reused for every row.
     */
    private TextAppearanceSpan countSpan;
    @Override
    public Object getItem(int position) {
        return getCourseAt(position);
    }
    Context context;

    public FallibleKaotiGridAdapter(Context context, List<FallibleCourse> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        // TextAppearanceSpan takes its size in pixels, so TEXT_SIZE_DP goes through dpToPx first;
        // the null family and null link colour leave those to the view.
        countSpan = new TextAppearanceSpan(null, Typeface.NORMAL,
                 ScreenUtils.dpToPx(context, TEXT_SIZE_DP), HIGHLIGHT_COLOR, null);

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return items == null ? 0 : items.size();
    }

    public FallibleCourse getCourseAt(int position) {
        // Returns null for a null list or an out-of-range position instead of throwing.
        return items != null && position >= 0 && position < items.size() ? items
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private long lastItemId;
    private int lastPosition;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new cell is inflated and its views are looked up once; a recycled cell gets them back
        // from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_shuati_fallible_grid_item,
                    null);
            holder.itemContainer = convertView.findViewById(R.id.rl_paper_item_container);
            holder.courseView = (TextView) convertView.findViewById(R.id.tv_paper_course);
            holder.pinyinView = (TextView) convertView.findViewById(R.id.tv_paper_course_pinyin);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_paper_name);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        FallibleCourse item = getCourseAt(position);
        String coursePinyin = CategoryCodes.toSubjectCode(item.courseName);
        holder.courseView.setText(item.courseName);
        holder.pinyinView.setText(coursePinyin);
        String allPapers = String.format(QUESTION_COUNT_FORMAT, item.questionTotal);
        SpannableStringBuilder sb = null;
        sb = new SpannableStringBuilder(allPapers);
        // Only the digits are styled: for 12 questions the text is "12道易错试题" and the span covers
        // indices 0 to 2. EXCLUSIVE_INCLUSIVE means text inserted at the span's end would also
        // take the style.
        sb.setSpan(countSpan, 0, String.valueOf(item.questionTotal).length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.nameView.setText(sb);

        return convertView;

    }

    private void startItemAnimation(final View target, final int position) {
        if (target != null) {
            // Stops any animation still running on this cell before the out-animation starts, so
            // two never overlap on it.
            target.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(context,
                    R.anim.pager_item_out);
            animation.setAnimationListener(new ItemOutAnimationListener(this,
                    target, position));
            target.startAnimation(animation);
        }
    }

    private static class ViewHolder {
        View itemContainer;
        TextView courseView;
        TextView pinyinView;
        TextView nameView;
        TextView extraView;
    }

}
