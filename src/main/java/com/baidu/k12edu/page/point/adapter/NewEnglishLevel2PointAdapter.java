/*
 * Shows new-curriculum English level-2 sub-units as list rows, with units that have questions
 * ahead of those without. setData sorts the list and refreshes. getView reuses rows through
 * PointViewHolder and styles them with setItemState. When a row has both an English title and a
 * second title, getView registers a one-shot pre-draw listener. After layout, that listener checks
 * how many lines the English title took. It then posts a SetTextRunnable to the main handler,
 * which rewrites the text with buildHighlightText so the second title follows on a new line or
 * after a space, in the highlight colour.
 */
package com.baidu.k12edu.page.point.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.point.entity.NewEnglishLevel2PointEntity;
import com.baidu.k12edu.page.point.entity.NewEnglishLevel2PointTopEntity;
import com.baidu.k12edu.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 新课标英语二级列表适配器
 */
public class NewEnglishLevel2PointAdapter extends BaseAdapter {

    /**
     * Set by setData and read only by setItemState to pick between the two progress formats.
     */
    private int level;
    private Context context;
    /**
     * Bound to the main looper so SetTextRunnable runs on the UI thread, after the current
     * pre-draw callback returns.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<NewEnglishLevel2PointEntity> points = new ArrayList<NewEnglishLevel2PointEntity>();

    public NewEnglishLevel2PointAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置数据源，可答题的子单元排在前面
     */
    public void setData(int level, List<NewEnglishLevel2PointEntity> points) {

        // level is updated even when points is null.
        this.level = level;
        if (points != null) {
            this.points = points;
            // The caller's own list is kept and sorted in place. Collections.sort is stable, so
            // units keep their original order within the with-questions and without-questions
            // groups.
            Collections.sort(this.points, new PointComparator());
            this.notifyDataSetChanged();
        }
    }

    /**
     * 子单元的数目
     */
    public int getCount() {

        return points != null ? points.size() : 0;
    }

    /**
     * 获取指定位置的子单元
     */
    public Object getItem(int position) {

        return points != null ? points.get(position) : null;
    }

    /**
     * 获取指定位置子单元的ID
     */
    public long getItemId(int position) {

        return position;
    }

    /**
     * 获取每一项子单元的view
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled: a new view and holder are built only when convertView is null,
        // otherwise the holder stored in the tag is reused, so every visible property must be set
        // again on each bind.
        PointViewHolder holder = null;
        if (convertView == null) {
            // 获取子单元布局，生成item的view
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_new_english_level2_point_item,
                parent,
                false);
            holder = new PointViewHolder();
            // 二级列表子单元的标题显示控件
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_new_english_level2_title);
            // 学习进度的显示控件
            holder.progressView = (TextView) convertView.findViewById(R.id.tv_new_english_level2_study_progress);
            convertView.setTag(holder);
        }
        else {

            holder = (PointViewHolder) convertView.getTag();
        }

        // 标题的下边距
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.titleView.getLayoutParams();
        // The title's bottom margin is 10dp on API level 20 and above and 0dp below; it is
        // reassigned on every bind because the row may be recycled.
        if (Build.VERSION.SDK_INT >= 20) {

            params.bottomMargin = ScreenUtils.dip2px(context, 10f);
        }
        else {

            params.bottomMargin = ScreenUtils.dip2px(context, 0f);
        }
        holder.titleView.setLayoutParams(params);

        final NewEnglishLevel2PointEntity entity = points.get(position);
        if (entity != null) {

            setItemState(holder,
                entity.hasQuestions,
                entity.progress,
                entity.totalCount,
                entity.completed);
            // With an English title, that title is set now and the second title is appended later
            // by the pre-draw listener; without one, only title is shown.
            if (!TextUtils.isEmpty(entity.engTitle)) {
                holder.titleView.setText(entity.engTitle);
                if (!TextUtils.isEmpty(entity.title)) {
                    // 绘制前根据行数追加高亮的标题
                    LocalOnPrawListener onPrawListener = new LocalOnPrawListener(holder.titleView);
                    onPrawListener.setPendingText(entity.title);
                    onPrawListener.addListener();
                }
            }
            else {
                holder.titleView.setText(entity.title);
            }
        }

        return convertView;
    }

    /**
     * 设置某一项子单元的显示样式
     */
    private void setItemState(PointViewHolder holder, boolean hasQuestions, int progress, int totalCount,
        boolean completed) {

        // Units without questions get grey title and progress text plus the lock label. Units with
        // questions get normal colours and either a progress line or the completion label.
        if (!hasQuestions) {

            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_ffaaacb0));
            holder.progressView.setTextColor(context.getResources().getColor(R.color.color_ffaaacb0));
            holder.progressView.setText(context.getResources().getString(R.string.level1_sub_lock_title));
        }
        else {

            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_ff3b3b3b));
            holder.progressView.setTextColor(context.getResources().getColor(R.color.color_ff828386));
            if (!completed) {
                // 学习进度格式显示
                if (!NewEnglishLevel2PointTopEntity.isInteractiveTopic(level)) {

                    holder.progressView.setText(String.format(context.getString(R.string.new_eng_level2_sub_study_progress),
                        progress,
                        totalCount));
                }
                else {

                    holder.progressView.setText(String.format(context.getString(R.string.new_eng_level2_sub_study_progress2),
                        progress,
                        totalCount));
                }
            }
            else {

                // 已完成
                holder.progressView.setText(context.getString(R.string.new_eng_level2_sub_study_progress_complete));
            }
        }

    }

    class PointViewHolder {

        // 二级列表子单元的标题显示控件
        public TextView titleView;
        // 学习进度的显示控件
        public TextView progressView;

    }

    class PointComparator implements Comparator {

        /**
         * 可答题的子单元排在不可答题的前面
         */
        @Override
        public int compare(Object first, Object second) {

            NewEnglishLevel2PointEntity point0 = (NewEnglishLevel2PointEntity) first;
            NewEnglishLevel2PointEntity point1 = (NewEnglishLevel2PointEntity) second;
            // Returns negative when only the first unit has questions and positive when only the
            // second does, so units with questions sort first; equal flags compare as 0.
            if (point0.hasQuestions == point1.hasQuestions) {

                return 0;
            }
            else if (point0.hasQuestions && !point1.hasQuestions) {

                return -1;
            }
            else {

                return 1;
            }
        }

    }

    /**
     * 文本高亮显示，original部分使用高亮颜色
     */
    public static SpannableStringBuilder buildHighlightText(Context context, String target, String original) {

        // Colours the original part of target + original after trimming. offset counts the leading
        // whitespace that trim removed, so start is target's length shifted back by it and clamped
        // to the range 0 to end. For example, target "  Hi " and original "X" give text "  Hi X"
        // and trimmed "Hi X". That yields offset 2, end 4 and start 3, so only "X" is coloured.
        String text = target + original;
        int color = context.getResources().getColor(R.color.color_ff4bacee);
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(color);
        String trimmed = text.trim();
        int offset = text.indexOf(trimmed);
        int end = Math.min(trimmed.length(), text.length() - offset);
        int start = Math.min(end, Math.max(0, target.length() - offset));
        SpannableStringBuilder sb = new SpannableStringBuilder(trimmed);

        sb.setSpan(whiteSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sb;
    }

    /**
     * 绘制前回调，根据标题行数追加高亮文本
     */
    class LocalOnPrawListener implements ViewTreeObserver.OnPreDrawListener {

        TextView textView;
        String pendingText;

        public LocalOnPrawListener(TextView textView) {
            this.textView = textView;
        }

        public void setPendingText(String text) {
            this.pendingText = text;
        }

        @Override
        public boolean onPreDraw() {

            // Removed first so the callback runs once per registration, even though the posted
            // setText causes another layout and draw.
            removeListener();
            int lines = textView.getLineCount();
            if (!TextUtils.isEmpty(pendingText)) {
                // A title that fits on one line gets a newline before the second title. A wrapped
                // title gets a space, so the second title continues on its last line.
                if (lines <= 1) {
                    mainHandler.post(new SetTextRunnable(textView,
                        textView.getText().toString() + "\n",
                        pendingText));
                }
                else {
                    mainHandler.post(new SetTextRunnable(textView, textView.getText().toString() + " ", pendingText));
                }
            }
            // Returning false cancels the current drawing pass; the posted setText then lays out
            // and draws the final text.
            return false;
        }

        /**
         * 移除回调监听
         */
        @SuppressWarnings("deprecation")
        private void removeListener() {

            textView.getViewTreeObserver().removeOnPreDrawListener(this);
        }

        /**
         * 添加回调监听
         */
        private void addListener() {

            textView.getViewTreeObserver().addOnPreDrawListener(this);
        }

    }

    /**
     * 在主线程中执行TextView的setText操作
     */
    class SetTextRunnable implements Runnable {
        TextView textView;
        String target;
        String original;

        public SetTextRunnable(TextView textView, String target, String original) {
            this.textView = textView;
            this.target = target;
            this.original = original;
        }

        @Override
        public void run() {
            // Does nothing when there is no second title, leaving the text unchanged.
            if (!TextUtils.isEmpty(original)) {
                textView.setText(NewEnglishLevel2PointAdapter.buildHighlightText(context, target, original));
            }
        }

    }

}
