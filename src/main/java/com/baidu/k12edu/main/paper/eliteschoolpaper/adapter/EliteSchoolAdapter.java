/*
 * Flattens one EliteSchoolEntity into a list of typed rows and renders each row with a layout
 * chosen by its type. buildItems produces, in order, a local-province header with up to three of
 * mData.schools, a national header with every entry of mData.otherSchools, and a closing divider
 * when either section was added. getView then inflates a view holder for each type or reuses one.
 * updateEntity rebuilds the rows but does not notify the list, so callers must call
 * notifyDataSetChanged afterwards, as EliteSchoolLoadCallback does.
 */
package com.baidu.k12edu.main.paper.eliteschoolpaper.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.main.paper.SubjectTitleHelper;
import com.baidu.k12edu.main.paper.eliteschoolpaper.entity.EliteSchoolEntity;
import com.baidu.k12edu.main.paper.eliteschoolpaper.entity.EliteSchoolEntity.ExamAreaData;
import com.baidu.k12edu.main.paper.eliteschoolpaper.entity.EliteSchoolEntity.ExamAreaData.School;

import java.util.ArrayList;
import java.util.List;

/**
 * 名校试卷列表页面Adapter
 *
 */
public class EliteSchoolAdapter extends BaseAdapter {

    /**
     * The flattened rows behind getCount, getItem and getView, rebuilt from scratch on every
     * buildItems call; 20 is only the starting capacity.
     */
    private List<ItemData> items = new ArrayList<ItemData>(20);

    /**
     * Passed to SubjectTitleHelper for school names; layouts are inflated from the application
     * context instead.
     */
    private Context context;

    /**
     * One list row. Header rows set section and leave school null, school rows set school and
     * leave section null, and the divider row sets neither.
     */
    public class ItemData {
        /**
         * These values double as the adapter's view types, so they must stay within 0 to
         * getViewTypeCount() minus 1, that is 0 to 4.
         */
        public static final int TYPE_PROVINCE_HEADER = 0;
        public static final int TYPE_TOP_SCHOOL = 1;
        public static final int TYPE_NATIONAL_HEADER = 2;
        public static final int TYPE_NATIONAL_SCHOOL = 3;
        public static final int TYPE_DIVIDER = 4;

        public int viewType;

        public ExamAreaData section;
        public School school;
    }

    /**
     * Cached child views of the section header layout, shared by both header types; the province
     * header hides the last four.
     */
    static class HeaderViewHolder {
        ImageView logoView;
        TextView titleView;
        TextView otherInfoView;
        ImageView dividerIcon;
        View lineView;
        View lineView2;
    }

    /**
     * Cached views of one school row, used for both school types.
     */
    static class ItemViewHolder {
        TextView nameView;
        TextView subjectView;
        TextView infoView;
        TextView countView;
    }

    /**
     * Cached line of the bottom divider; getView only stores the holder in the view's tag.
     */
    static class DividerViewHolder {
        View dividerLine;
    }

    /**
     * A null entity leaves the list empty until updateEntity is called.
     */
    public EliteSchoolAdapter(Context context, EliteSchoolEntity entity) {
        this.context = context;
        if (entity != null) {
            buildItems(entity);
        }
    }

    /**
     * A null entity is ignored and the previous rows stay; a non-null one replaces all of them.
     */
    public void updateEntity(EliteSchoolEntity entity) {
        if (entity != null) {
            buildItems(entity);
        }
    }

    /**
     * Reads only entity.mData, which must be non-null. Example: 5 local schools and 2 other
     * schools give 8 rows: the province header, 3 top schools, the national header, 2 national
     * schools and the divider. When both lists are null or empty, the list ends up empty with no
     * divider.
     */
    private void buildItems(EliteSchoolEntity entity) {
        boolean top = false;
        boolean base = false;
        ExamAreaData mData = entity.mData;
        items.clear();

        // 本省名校最多显示3所
        if (mData.schools != null && mData.schools.size() > 0) {
            top = true;
            ItemData provinceHeader = new ItemData();
            provinceHeader.viewType = ItemData.TYPE_PROVINCE_HEADER;
            provinceHeader.section = mData;
            items.add(provinceHeader);
            // Caps the local section at three rows: a list of 5 yields 3 rows, and a list of 2
            // yields 2.
            int count = mData.schools.size() > 3 ? 3 : mData.schools.size();
            for (int i = 0; i < count; i++) {
                School school = mData.schools.get(i);
                ItemData item = new ItemData();
                item.viewType = ItemData.TYPE_TOP_SCHOOL;
                item.school = school;
                items.add(item);
            }
        }

        if (mData.otherSchools != null && mData.otherSchools.size() > 0) {
            base = true;
            ItemData nationalHeader = new ItemData();
            nationalHeader.viewType = ItemData.TYPE_NATIONAL_HEADER;
            // getView reads areaName from this section to pick the national header's title.
            nationalHeader.section = mData;
            items.add(nationalHeader);
            // Unlike the local section, every otherSchools entry is added, in list order.
            for (School node : mData.otherSchools) {
                ItemData item = new ItemData();
                item.viewType = ItemData.TYPE_NATIONAL_SCHOOL;
                item.school = node;
                items.add(item);
            }
        }

        // top and base record whether each section was added, so the divider is appended only
        // after at least one section.
        if (top || base) {
            ItemData divider = new ItemData();
            divider.viewType = ItemData.TYPE_DIVIDER;
            items.add(divider);
        }
    }

    @Override
    public int getItemViewType(int position) {
        ItemData data = items.get(position);
        return data.viewType;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the five TYPE_ constants so that ListView keeps a separate recycling pool for
        // each layout.
        return 5;
    }

    @Override
    public boolean isEnabled(int position) {
        int itemType = getItemViewType(position);
        // Only school rows are clickable; headers and the divider report disabled, so ListView
        // sends no clicks for them to ItemClickListener.
        if (itemType == ItemData.TYPE_NATIONAL_SCHOOL || itemType == ItemData.TYPE_TOP_SCHOOL) {
            return true;
        }
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView comes from ListView's pool for this same view type, so its tag holds the
        // holder class created in the matching case.
        View view = convertView;
        ItemViewHolder holder = null;
        HeaderViewHolder sectionHolder = null;
        DividerViewHolder dividerHolder = null;
        ItemData data = items.get(position);
        final int mType = getItemViewType(position);
        switch (mType) {
            case ItemData.TYPE_NATIONAL_SCHOOL:
            case ItemData.TYPE_TOP_SCHOOL:
                if (view == null) {
                    holder = new ItemViewHolder();
                    // Inflated with a null parent, so this inflation does not apply layout params
                    // to the root from the XML; the application context is used rather than the
                    // constructor's context.
                    view = LayoutInflater.from(
                            EducationApplication.getInstance()).inflate(
                            R.layout.layout_elite_school_list_view_item, null);
                    holder.nameView = (TextView)view.findViewById(R.id.tv_elite_school_list_name);
                    holder.subjectView = (TextView)view.findViewById(R.id.tv_elite_school_list_subject_name);
                    holder.infoView = (TextView)view.findViewById(R.id.tv_elite_school_list_info);
                    holder.countView = (TextView)view.findViewById(R.id.tv_elite_school_list_num);
                    view.setTag(holder);
                } else {
                    holder = (ItemViewHolder)view.getTag();
                }
                String rank;
                String tt;
                // Both school types fill the same four fields the same way: the highlighted name,
                // subject text derived from the name, newRank formatted into the
                // elite_school_paper_info_two string, and totalCount followed by the count-unit
                // suffix.
                if (data.viewType == ItemData.TYPE_NATIONAL_SCHOOL) {
                    holder.nameView.setText(SubjectTitleHelper.highlightSubject(context, data.school.schoolName));
                    holder.subjectView.setText(SubjectTitleHelper.emptyTitle(context, data.school.schoolName));
                    rank = String
                            .format(EducationApplication
                                    .getResString(R.string.elite_school_paper_info_two),
                                    data.school.newRank);
                    holder.infoView.setText(rank);
                    tt = data.school.totalCount + "套";
                    holder.countView.setText(tt);
                } else {
                    holder.nameView.setText(SubjectTitleHelper.highlightSubject(context, data.school.schoolName));
                    holder.subjectView.setText(SubjectTitleHelper.emptyTitle(context, data.school.schoolName));
                    rank = String
                            .format(EducationApplication
                                            .getResString(R.string.elite_school_paper_info_two),
                                    data.school.newRank);
                    holder.infoView.setText(rank);
                    tt = data.school.totalCount + "套";
                    holder.countView.setText(tt);
                }
                break;
            case ItemData.TYPE_NATIONAL_HEADER:
            case ItemData.TYPE_PROVINCE_HEADER:
                if (view == null) {
                    sectionHolder = new HeaderViewHolder();
                    view = LayoutInflater.from(EducationApplication.getInstance()).inflate(
                            R.layout.layout_elite_school_divider, null);
                    sectionHolder.logoView = (ImageView)view.findViewById(R.id.iv_elite_school_divider_logo);
                    sectionHolder.titleView = (TextView)view.findViewById(R.id.tv_elite_school_divider_title);
                    sectionHolder.otherInfoView = (TextView)view.findViewById(R.id.tv_elite_school_divider_otherInfo);
                    sectionHolder.dividerIcon = (ImageView)view.findViewById(R.id.iv_elite_school_divider_divider);
                    sectionHolder.lineView = view.findViewById(R.id.v_elite_school_divider_line);
                    sectionHolder.lineView2 = view.findViewById(R.id.v_elite_school_divider_line2);
                    view.setTag(sectionHolder);
                } else {
                    sectionHolder = (HeaderViewHolder)view.getTag();
                }
                // The local-province header shows only the logo and a fixed title; the other four
                // views are hidden because a recycled view may come from a national header that
                // showed them.
                if (mType == ItemData.TYPE_PROVINCE_HEADER) {
                    sectionHolder.logoView.setImageResource(R.drawable.elite_school_localprovince);
                    sectionHolder.titleView.setText(EducationApplication
                            .getResString(R.string.elite_school_paper_localProvince));
                    sectionHolder.otherInfoView.setVisibility(View.GONE);
                    sectionHolder.dividerIcon.setVisibility(View.GONE);
                    sectionHolder.lineView.setVisibility(View.GONE);
                    sectionHolder.lineView2.setVisibility(View.GONE);
                } else {
                    sectionHolder.logoView.setImageResource(R.drawable.elite_school_toppaper);
                    // An empty areaName selects the all-national title and a non-empty one the
                    // top-province title; otherInfoView is hidden in both cases, though its text
                    // is still set.
                    if (data.section != null) {
                        String areaName = TextUtils.isEmpty(data.section.areaName) ? ""
                                : data.section.areaName;
                        sectionHolder.otherInfoView.setText(areaName);
                        if (TextUtils.isEmpty(data.section.areaName)) {
                            sectionHolder.otherInfoView.setVisibility(View.GONE);
                            sectionHolder.titleView
                                    .setText(EducationApplication
                                            .getResString(R.string.elite_school_paper_allNational));
                        } else {
                            sectionHolder.otherInfoView.setVisibility(View.GONE);
                            sectionHolder.titleView
                                    .setText(EducationApplication
                                            .getResString(R.string.elite_school_paper_topProvince));
                        }
                    }
                    // The divider icon and lines show only when this header is not the first row,
                    // which happens when a local section comes before it. Example: with no local
                    // schools the national header is at position 0 and all three are hidden.
                    if (position == 0) {
                        sectionHolder.dividerIcon.setVisibility(View.GONE);
                        sectionHolder.lineView.setVisibility(View.GONE);
                        sectionHolder.lineView2.setVisibility(View.GONE);
                    } else {
                        sectionHolder.dividerIcon.setVisibility(View.VISIBLE);
                        sectionHolder.lineView.setVisibility(View.VISIBLE);
                        sectionHolder.lineView2.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // The bottom divider needs no data binding; its holder is only created or reused.
            case ItemData.TYPE_DIVIDER:
                if (view == null) {
                    dividerHolder = new DividerViewHolder();
                    view = LayoutInflater.from(EducationApplication.getInstance()).inflate(
                            R.layout.layout_elite_school_bottom_divider, null);
                    dividerHolder.dividerLine = view
                            .findViewById(R.id.v_elite_school_bottom_divider_line);
                    view.setTag(dividerHolder);
                } else {
                    dividerHolder = (DividerViewHolder)view.getTag();
                }
                break;
            default:
                break;
        }
        return view;
    }

}
