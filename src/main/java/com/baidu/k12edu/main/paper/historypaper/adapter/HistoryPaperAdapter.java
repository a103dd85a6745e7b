/*
 * Renders one list row per ExamGroup in a HistoryPaperResult. Each row shows a header chosen by
 * the group type and up to six fixed subject slots. getView inflates the row once, stores its
 * holders in the view's tag, and then rebinds the header, dividers and subjects on every call.
 * Each subject slot gets a fresh ItemClickListener that forwards taps, along with the group type
 * and subject, to the listener set through setOnSubjectClickListener.
 */
package com.baidu.k12edu.main.paper.historypaper.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.main.paper.historypaper.listener.OnSubjectClickListener;
import com.baidu.k12edu.main.paper.historypaper.model.ExamGroup;
import com.baidu.k12edu.main.paper.historypaper.model.ExamSummary;
import com.baidu.k12edu.main.paper.historypaper.model.HistoryPaperResult;

import java.util.ArrayList;

public class HistoryPaperAdapter extends BaseAdapter {

    private Context context;

    /**
     * Null data or null groups make the adapter report zero rows.
     */
    private HistoryPaperResult data;

    /**
     * Package-visible so ItemClickListener can read it when a click happens. A listener set after
     * binding still receives clicks.
     */
    OnSubjectClickListener subjectClickListener;

    public HistoryPaperAdapter(Context context, HistoryPaperResult data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Replaces the result and asks the list to redraw.
     */
    public void updateData(HistoryPaperResult data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnSubjectClickListener(OnSubjectClickListener listener) {
        this.subjectClickListener = listener;
    }

    @Override
    public int getCount() {
        return (data == null|| data.groups == null)? 0: data.groups.size();
    }

    @Override
    public Object getItem(int position) {
        return (data == null || data.groups == null)? null:data.groups.get(position);
    }

    /**
     * Any position inside groups returns its own element from getItem, so contains is true and the
     * row reports itself disabled. Taps reach the subject slots through their own click listeners
     * instead.
     */
    @Override
    public boolean isEnabled(int position) {
        if (data == null || data.groups == null) {
            return super.isEnabled(position);
        }
        if (data.groups.contains(getItem(position))) {
            return false;
        }
        return super.isEnabled(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * getView assumes data and groups are non-null, because getCount returns 0 otherwise and the
     * list then asks for no rows.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ItemViewHolder viewHold = null;
        // A fresh row is inflated and its holders are built once. Recycled rows reuse the tag, so
        // findViewById runs only at inflation.
        if (view == null) {
            viewHold = new ItemViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_history_pager_item, null);
            viewHold.topDivider = view.findViewById(R.id.layout_history_paper_item_line);
            viewHold.topIcon = (ImageView)view.findViewById(R.id.layout_history_paper_item_top_icon);
            viewHold.topText = (TextView)view.findViewById(R.id.layout_history_paper_item_top_text);
            viewHold.bottomDivider = view.findViewById(R.id.bottom_diliver);
            viewHold.newTag = (ImageView)view.findViewById(R.id.layout_history_paper_item_top_new_tag);

            // The six slots are added in a fixed layout order, so slot i always binds
            // exams.get(i). The order is chinese, english, li_math, wen_math, li_zong, wen_zong,
            // following the view ids.
            SubjectViewHolder itemHolder = new SubjectViewHolder();
            itemHolder.root = (RelativeLayout)view.findViewById(R.id.history_papaer_item_subject_chinese);
            itemHolder.icon = (ImageView)itemHolder.root.findViewById(R.id.history_paper_subject_item_icon);
            itemHolder.title = (TextView)itemHolder.root.findViewById(R.id.history_paper_subject_item_title);
            itemHolder.number = (TextView)itemHolder.root.findViewById(R.id.history_paper_subject_item_number);
            viewHold.subjects.add(itemHolder);

            itemHolder = new SubjectViewHolder();
            itemHolder.root = (RelativeLayout)view.findViewById(R.id.history_papaer_item_subject_english);
            itemHolder.icon = (ImageView)itemHolder.root.findViewById(R.id.history_paper_subject_item_icon);
            itemHolder.title = (TextView)itemHolder.root.findViewById(R.id.history_paper_subject_item_title);
            itemHolder.number = (TextView)itemHolder.root.findViewById(R.id.history_paper_subject_item_number);
            viewHold.subjects.add(itemHolder);

            itemHolder = new SubjectViewHolder();
            itemHolder.root = (RelativeLayout)view.findViewById(R.id.history_papaer_item_subject_li_math);
            itemHolder.icon = (ImageView)itemHolder.root.findViewById(R.id.history_paper_subject_item_icon);
            itemHolder.title = (TextView)itemHolder.root.findViewById(R.id.history_paper_subject_item_title);
            itemHolder.number = (TextView)itemHolder.root.findViewById(R.id.history_paper_subject_item_number);
            viewHold.subjects.add(itemHolder);

            itemHolder = new SubjectViewHolder();
            itemHolder.root = (RelativeLayout)view.findViewById(R.id.history_papaer_item_subject_wen_math);
            itemHolder.icon = (ImageView)itemHolder.root.findViewById(R.id.history_paper_subject_item_icon);
            itemHolder.title = (TextView)itemHolder.root.findViewById(R.id.history_paper_subject_item_title);
            itemHolder.number = (TextView)itemHolder.root.findViewById(R.id.history_paper_subject_item_number);
            viewHold.subjects.add(itemHolder);

            itemHolder = new SubjectViewHolder();
            itemHolder.root = (RelativeLayout)view.findViewById(R.id.history_papaer_item_subject_li_zong);
            itemHolder.icon = (ImageView)itemHolder.root.findViewById(R.id.history_paper_subject_item_icon);
            itemHolder.title = (TextView)itemHolder.root.findViewById(R.id.history_paper_subject_item_title);
            itemHolder.number = (TextView)itemHolder.root.findViewById(R.id.history_paper_subject_item_number);
            viewHold.subjects.add(itemHolder);

            itemHolder = new SubjectViewHolder();
            itemHolder.root = (RelativeLayout)view.findViewById(R.id.history_papaer_item_subject_wen_zong);
            itemHolder.icon = (ImageView)itemHolder.root.findViewById(R.id.history_paper_subject_item_icon);
            itemHolder.title = (TextView)itemHolder.root.findViewById(R.id.history_paper_subject_item_title);
            itemHolder.number = (TextView)itemHolder.root.findViewById(R.id.history_paper_subject_item_number);
            viewHold.subjects.add(itemHolder);

            // The tag carries the holders to later calls that receive this view as convertView.
            view.setTag(viewHold);
        } else {
            viewHold = (ItemViewHolder)view.getTag();
        }
        // The first row hides its top divider so the list does not start with a line.
        if (position == 0) {
            viewHold.topDivider.setVisibility(View.GONE);
        } else {
            viewHold.topDivider.setVisibility(View.VISIBLE);
        }
        ExamGroup group = data.groups.get(position);
        // The type string selects the header icon and text. Any type other than zhenti, moni or
        // yuce gets the yicuo header.
        if (group.type.equals("zhenti")) {
            viewHold.topIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.history_paper_zhenti));
            viewHold.topText.setText(context.getResources().getString(R.string.history_paper_zhenti));
        } else if (group.type.equals("moni")){
            viewHold.topIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.history_paper_moni));
            viewHold.topText.setText(context.getResources().getString(R.string.history_paper_moni));
        } else if (group.type.equals("yuce")) {
            viewHold.topIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.history_paper_yuce));
            viewHold.topText.setText(context.getResources().getString(R.string.history_paper_yuce));
        } else {
            viewHold.topIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.history_paper_yicuo));
            viewHold.topText.setText(context.getResources().getString(R.string.history_paper_yicuo));
        }
        if (group.isPrimary) {
            viewHold.newTag.setVisibility(View.GONE);
        } else {
            viewHold.newTag.setVisibility(View.GONE);
        }
        // Subject slots are bound before the bottom divider so a recycled row's hidden slots are
        // reset first.
        bindSubjects(viewHold, group);
        // The last row hides its bottom divider. For example, with 4 groups only position 3 hides
        // it.
        if (position == data.groups.size() - 1) {
            viewHold.bottomDivider.setVisibility(View.GONE);
        } else {
            viewHold.bottomDivider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * With null exams the slots keep whatever visibility and content they already had.
     */
    private void bindSubjects(ItemViewHolder viewHolder, ExamGroup group) {
        if (group.exams == null) {
            return;
        }
        // With six or more exams, all six slots are shown and bound to exams 0 to 5. Any extra
        // exams are not displayed.
        if (group.exams.size() >= 6) {
            for (int i = 0; i < viewHolder.subjects.size(); i++) {
                viewHolder.subjects.get(i).root.setVisibility(View.VISIBLE);
                bindSubject(viewHolder.subjects.get(i), group.exams.get(i), group.type);
            }
        } else {
            // With fewer than six, the first n slots are shown and the rest hidden. For example, 4
            // exams show slots 0 to 3 and hide slots 4 and 5.
            for (int i = 0; i < group.exams.size(); i++) {
                viewHolder.subjects.get(i).root.setVisibility(View.VISIBLE);
                bindSubject(viewHolder.subjects.get(i), group.exams.get(i), group.type);
            }
            for (int i = group.exams.size(); i < viewHolder.subjects.size(); i++) {
                viewHolder.subjects.get(i).root.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The label format depends on the group type: yicuo groups use history_paper_per2, all others
     * use history_paper_per. totalCount is substituted into the format.
     */
    private void bindSubject(SubjectViewHolder holder, ExamSummary subject, String type) {
        holder.icon.setImageDrawable(getSubjectIcon(subject));
        holder.title.setText(subject.courseName);
        if(type.equals("yicuo")){
            holder.number.setText(String.format(context.getResources().getString(R.string.history_paper_per2), subject.totalCount));
        } else {
            holder.number.setText(String.format(context.getResources().getString(R.string.history_paper_per), subject.totalCount));
        }
        // A new listener is set on each bind so a recycled slot reports its current subject and
        // type, not the ones it held before.
        holder.root.setOnClickListener(new ItemClickListener(this, type, subject));
    }

    /**
     * The icon is chosen by courseId: 25, 24, 16, 17 and 21 each map to their own drawable. Any
     * other id falls through to history_paper_wen_zong.
     */
    private Drawable getSubjectIcon(ExamSummary subject) {
        return subject.courseId == 25? context.getResources().getDrawable(R.drawable.history_paper_chinese)
            : (subject.courseId == 24? context.getResources().getDrawable(R.drawable.history_paper_english)
                : ( subject.courseId == 16? context.getResources().getDrawable(R.drawable.history_paper_li_math)
                    : (subject.courseId == 17?context.getResources().getDrawable(R.drawable.history_paper_wen_math)
                        : subject.courseId == 21? context.getResources().getDrawable(R.drawable.history_paper_li_zong)
                        : context.getResources().getDrawable(R.drawable.history_paper_wen_zong))));
    }

    /**
     * Holds one row's header views and its six subject slots in inflation order.
     */
    class ItemViewHolder {
        View topDivider;
        ImageView topIcon;
        TextView topText;
        ImageView newTag;
        View bottomDivider;
        ArrayList<SubjectViewHolder> subjects = new ArrayList<>();
    }

    /**
     * Holds the views of one subject slot: its clickable root, icon, title and count label.
     */
    class SubjectViewHolder {
        RelativeLayout root;
        ImageView icon;
        TextView title;
        TextView number;
    }
}
