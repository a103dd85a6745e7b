/*
 * Turns one NewPaperData response into a flat list of typed rows and renders them in an
 * AdapterView. setData walks the response and appends ListItem rows, each carrying an int type,
 * loosely typed data, data2 and data3 fields, and line flags. getView picks or reuses a row view:
 * createView inflates the layout for that type and records its child views in a ViewHolder, and
 * bindView casts the row data back and fills those views. setGufenHeader fills the header row that
 * setData places first and refreshes the list itself, so it must come after setData, and a later
 * setData discards what it set. Each click listener created here receives this adapter.
 */
package com.baidu.k12edu.main.paper.newpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.R;
import com.baidu.k12edu.main.paper.SubjectTitleHelper;
import com.baidu.k12edu.main.paper.gufen.entity.GuFenEntity;
import com.baidu.k12edu.main.paper.newpaper.model.CourseItem;
import com.baidu.k12edu.main.paper.newpaper.model.CourseYearStat;
import com.baidu.k12edu.main.paper.newpaper.model.ExamPaperItem;
import com.baidu.k12edu.main.paper.newpaper.model.LocalPaperItem;
import com.baidu.k12edu.main.paper.newpaper.model.NewPaperData;
import com.baidu.k12edu.main.paper.newpaper.model.PaperItem;
import com.baidu.k12edu.page.gufen.GufenActivity;
import com.baidu.k12edu.utils.DisplayUtils;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A row's meaning lives in ListItem.type. The same constant selects the layout in createView and
 * the casts of the data fields in bindView. A new row kind therefore needs a constant, a
 * createView case and a bindView case that agree on which ViewHolder fields exist and what the
 * data fields hold.
 */
public class NewPaperAdapter extends BaseAdapter {

    /**
     * Used to inflate every row layout, resolve strings, drawables and colors, convert dp values,
     * and start the activity in openGufen.
     */
    Context context;
    /**
     * Null until the first setData call with non-null data; while it is null, getCount reports 0
     * and getItemAt returns null. setData replaces the whole list instead of editing it.
     */
    List<ListItem> items;

    public NewPaperAdapter(Context cxt) {
        context = cxt;
    }

    /**
     * Rebuilds the row list from scratch. A null argument leaves the previous rows in place.
     * Sections are appended in a fixed order: the gufen header, current-year zhenti, all-year
     * zhenti, yuce, local papers, all courses. Nothing here calls notifyDataSetChanged, so the
     * caller must do it after this returns.
     */
    public void setData(NewPaperData newPaperData) {
        if (newPaperData != null) {
            // A fresh list is built on every call, so gufenVisible and the entity that
            // setGufenHeader put on the old header row are lost and must be applied again.
            items = new ArrayList<ListItem>();
            // 估分入口：setGufenHeader 找到这一行后填入估分人数
            ListItem gufenHeader = new ListItem();
            // Added unconditionally and first, so the header always sits at index 0. It carries no
            // data until setGufenHeader fills it, and bindView shows the default icon while
            // gufenVisible is false.
            gufenHeader.type = ListItem.TYPE_GUFEN_HEADER;
            items.add(gufenHeader);
            // 添加真题数据
            if (newPaperData.exams != null &&
                    newPaperData.exams.localPapers != null &&
                    newPaperData.exams.totalPapers != null) {

                // 添加本年真题
                if (newPaperData.exams.localPapers.size() > 0) {
                    // 添加本年真题标题
                    ListItem localTitle = new ListItem();
                    localTitle.type = ListItem.TYPE_ZHENTI_TITLE_LOCAL;
                    localTitle.data = context.getString(R.string.new_paper_zhenti_title_local);
                    items.add(localTitle);

                    // 添加本年真题列表
                    int localSize = 0;
                    // Caps the current-year rows at three: five papers give three rows, and two
                    // papers give two. The capped count also decides which row counts as last.
                    if (newPaperData.exams.localPapers.size() > 3) {
                        localSize = 3;
                    } else {
                        localSize = newPaperData.exams.localPapers.size();
                    }
                    for (int i = 0; i < localSize; i++) {
                        ListItem item = new ListItem();
                        LocalPaperItem paper = newPaperData.exams.localPapers.get(i);
                        item.data = paper.titleToDisplay;
                        item.type = ListItem.TYPE_ZHENTI_LOCAL_ITEM;
                        // data2 holds the already formatted done text. data3 holds the course id,
                        // which bindView parses into an int for the icon, so courseId must be a
                        // decimal integer string.
                        item.data2 = String.format(context
                                .getString(R.string.new_paper_yuce_zuoguo), paper.done);
                        item.data3 = paper.courseId;
                        // Only the first row shows its top line, and only the last gets
                        // showBottomLine. bindView reads that flag inverted for this type (true
                        // hides the divider), so dividers appear between rows but not under the
                        // last one.
                        if (i == 0) {
                            item.showTopLine = true;
                        } else {
                            item.showTopLine = false;
                        }
                        if (i == localSize - 1) {
                            item.showBottomLine = true;
                        } else {
                            item.showBottomLine = false;
                        }
                        // The LocalPaperItem itself is kept because bindView needs its courseId
                        // for the title highlight and passes it to the click listener.
                        item.paperItem = paper;
                        items.add(item);
                    }

                    // 更多：大于3场才显示
                    if (newPaperData.exams.localCount > 3) {
                        // The check uses localCount, not the list size. Two papers with a
                        // localCount of 7 give two rows plus this "more" row.
                        ListItem more = new ListItem();
                        more.type = ListItem.TYPE_ZHENTI_MORE;
                        more.data = String.format(context
                                .getString(R.string.new_paper_zhenti_more_local),
                                newPaperData.exams.localCount);
                        // bindView casts data2 back to Integer, so localYear must box to an
                        // Integer for this row to bind.
                        more.data2 = newPaperData.exams.localYear;
                        items.add(more);
                    }

                    // 添加分割线
                    ListItem divider = new ListItem();
                    // Divider rows carry no data: createView inflates a fixed layout, and bindView
                    // has no case for them.
                    divider.type = ListItem.TYPE_ZHENTI_DIVIDER;
                    items.add(divider);
                }

                // 添加近几年真题
                if (newPaperData.exams.totalPapers.size() > 0) {
                    // 添加近几年标题
                    ListItem allTitle = new ListItem();
                    allTitle.type = ListItem.TYPE_ZHENTI_TITLE_ALL;
                    allTitle.data = context.getString(R.string.new_paper_zhenti_title_all);
                    items.add(allTitle);

                    // 添加近几年学科信息
                    List<CourseYearStat> allItem = null;
                    // Groups the per-course stats into rows of two. A new two-slot list starts
                    // whenever the previous one is full, and a row is emitted when a list fills or
                    // at the last element. Five stats give rows [0,1], [2,3] and [4]; the last row
                    // has one entry, and bindView leaves its second cell unshown.
                    for (int i = 0; i < newPaperData.exams.totalPapers.size(); i++) {
                        CourseYearStat item = newPaperData.exams.totalPapers.get(i);
                        if (allItem == null || allItem.size() >= 2) {
                            allItem = new ArrayList<CourseYearStat>(2);
                        }
                        allItem.add(item);
                        if (i == newPaperData.exams.totalPapers.size() - 1
                                || allItem.size() >= 2) {
                            ListItem allItemList = new ListItem();
                            allItemList.type = ListItem.TYPE_ZHENTI_ALL_ITEM;
                            allItemList.data = allItem;
                            items.add(allItemList);
                        }
                    }

                    // 添加分割线
                    ListItem divider = new ListItem();
                    divider.type = ListItem.TYPE_ZHENTI_DIVIDER;
                    items.add(divider);
                }
            }

            // 添加预测真题数据
            if (newPaperData.newPaper != null &&
                    newPaperData.newPaper.region1 != null &&
                    newPaperData.newPaper.region2 != null &&
                    (newPaperData.newPaper.region1.size() > 0
                            || newPaperData.newPaper.region2.size() > 0)) {
                // 添加标题
                ListItem yuceTitle = new ListItem();
                yuceTitle.type = ListItem.TYPE_YUCE_TITLE;
                // bindView casts this to Integer, so selectedTab must box to an Integer. A value
                // of 0 selects the region1 side and any other value the region2 side.
                yuceTitle.data = newPaperData.newPaper.selectedTab;
                items.add(yuceTitle);

                // 添加预测卷列表
                int yuceSize = Math.max(newPaperData.newPaper.region1.size(),
                        newPaperData.newPaper.region2.size());
                for (int i = 0; i < yuceSize; i++) {
                    ListItem itemYuce = new ListItem();
                    itemYuce.type = ListItem.TYPE_YUCE_ITEM;
                    itemYuce.data = newPaperData.newPaper.selectedTab;
                    // A row past the end of the shorter list has no exam for that tab.
                    itemYuce.data2 = i < newPaperData.newPaper.region1.size() ? newPaperData.newPaper.region1.get(i) : null;
                    itemYuce.data3 = i < newPaperData.newPaper.region2.size() ? newPaperData.newPaper.region2.get(i) : null;
                    // showBottomLine defaults to true, so only the last exam row loses its
                    // divider.
                    if (i == yuceSize - 1) {
                        itemYuce.showBottomLine = false;
                    }
                    items.add(itemYuce);
                }

                // 添加分割线
                ListItem divider = new ListItem();
                divider.type = ListItem.TYPE_YUCE_DIVIDER;
                items.add(divider);
            }

            // 添加本地试卷数据
            if (newPaperData.papers.size() > 0) {
                // 添加本地试卷标题
                ListItem localTitle = new ListItem();
                localTitle.type = ListItem.TYPE_TITLE_LOCAL;
                localTitle.data = context.getString(R.string.new_paper_title_local);
                items.add(localTitle);

                // 添加本地试卷列表
                for (int i = 0; i < newPaperData.papers.size(); i++) {
                    PaperItem paper = newPaperData.papers.get(i);
                    ListItem itemLocal = new ListItem();
                    itemLocal.type = ListItem.TYPE_LOCAL_ITEM;
                    itemLocal.data = paper;
                    // This is the opposite of the zhenti rows: here true means bindView shows the
                    // divider. Every row but the last shows a divider, and the last shows the full
                    // bottom line instead.
                    if (i == newPaperData.papers.size() - 1) {
                        itemLocal.showBottomLine = false;
                    } else {
                        itemLocal.showBottomLine = true;
                    }
                    if (i == 0) {
                        itemLocal.showTopLine = true;
                    } else {
                        itemLocal.showTopLine = false;
                    }
                    items.add(itemLocal);
                }

                // 添加查看更多
                ListItem moreLocal = new ListItem();
                // The more row is appended whenever local papers exist. With totalCount 3 or less
                // it gets no text and showMore false, so bindView hides its content while the row
                // still takes a list position.
                moreLocal.type = ListItem.TYPE_LOCAL_MORE;
                if (newPaperData.totalCount > 3) {
                    // getString substitutes totalCount into the resource's placeholder; a count of
                    // 12 puts 12 into the text.
                    moreLocal.data = context.getString(R.string.new_paper_title_more,
                            newPaperData.totalCount);
                    moreLocal.showMore = true;
                } else {
                    moreLocal.showMore = false;
                }
                items.add(moreLocal);
            }

            // 添加近几年的试卷数据
            if (newPaperData.allCourses.size() > 0) {
                // 添加近几年试卷标题
                ListItem allTitle = new ListItem();
                allTitle.type = ListItem.TYPE_TITLE_ALL;
                allTitle.data = context.getString(R.string.new_paper_title_all);
                items.add(allTitle);

                // 添加近几年试卷列表
                List<CourseItem> allItem = null;
                // Uses the same two-per-row pairing as the all-year zhenti stats, with CourseItem
                // entries: three courses give rows [0,1] and [2].
                for (int i = 0; i < newPaperData.allCourses.size(); i++) {
                    CourseItem item = newPaperData.allCourses.get(i);
                    if (allItem == null || allItem.size() >= 2) {
                        allItem = new ArrayList<CourseItem>(2);
                    }
                    allItem.add(item);
                    if (i == newPaperData.allCourses.size() - 1 || allItem.size() >= 2) {
                        ListItem allItemList = new ListItem();
                        allItemList.type = ListItem.TYPE_ALL_ITEM;
                        allItemList.data = allItem;
                        items.add(allItemList);
                    }
                }
            }
        }
    }

    int provinceId;

    public void setProvinceId(int id) {
        provinceId = id;
    }

    @Override
    public int getCount() {
        // Reports zero rows until setData has run with non-null data.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ListItem getItemAt(int position) {
        // Returns null instead of throwing when no data has been set or the position is past the
        // end.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever setData rebuilds the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads items directly. The framework only asks for positions below getCount, which is
        // zero while items is null.
        ListItem listItem = items.get(position);
        ViewHolder holder;
        View view = convertView;
        // A recycled view is reused only if its tag says it was inflated for the same row type;
        // otherwise a new holder and layout are made. Every view returned here gets a ViewHolder
        // tag below, so the cast holds for views this adapter produced.
        if (convertView == null || ((ViewHolder) convertView.getTag()).viewType != listItem.type) {
            holder = new ViewHolder();
            view = createView(listItem.type, holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on both the fresh and the recycled path, so bindView must reset every
        // property it changes conditionally, as its paired visibility branches do.
        bindView(listItem, holder);
        view.setTag(holder);
        return view;
    }

    /**
     * Casts the row's data fields by type. Each case may only touch holder fields that createView
     * filled for that same type; any other field is null. Divider types have no case because they
     * need no binding.
     */
    private void bindView(ListItem listItem, ViewHolder holder) {
        switch (listItem.type) {
            case ListItem.TYPE_TITLE_LOCAL:
                // Replaces only the bottom padding, with 10dp converted to pixels for the screen
                // density; the other three sides keep the layout's values.
                holder.titleView.setPadding(
                        holder.titleView.getPaddingLeft(),
                        holder.titleView.getPaddingTop(),
                        holder.titleView.getPaddingRight(),
                        ScreenUtils.dpToPx(context, 10.0F));
                holder.iconView.setImageResource(R.drawable.ic_new_paper_title_local);
                String localTitle = (String) listItem.data;
                holder.titleText.setText(localTitle);
                break;
            case ListItem.TYPE_LOCAL_ITEM:
                final PaperItem paperItem = (PaperItem) listItem.data;
                // The same paper name feeds two views: highlightSubject styles it for localTitle,
                // and emptyTitle produces the text for subjectText.
                holder.localTitle.setText(SubjectTitleHelper
                        .highlightSubject(context, paperItem.paperName));
                holder.subjectText.setText(SubjectTitleHelper
                        .emptyTitle(context, paperItem.paperName));
                holder.contentText.setText(context.getString(R.string.new_paper_title_done, paperItem.doNum));
                // Both bottom views are set on every bind, one visible and one gone, so a recycled
                // row never keeps the state of its previous position.
                if (listItem.showBottomLine) {
                    holder.bottomDivider.setVisibility(View.VISIBLE);
                    holder.bottomLine.setVisibility(View.GONE);
                } else {
                    holder.bottomDivider.setVisibility(View.GONE);
                    holder.bottomLine.setVisibility(View.VISIBLE);
                }
                if (listItem.showTopLine) {
                    holder.topLine.setVisibility(View.VISIBLE);
                } else {
                    holder.topLine.setVisibility(View.GONE);
                }
                // A new listener is made on each bind, so a click refers to the paper at the
                // current position and not the one the recycled view last showed.
                holder.itemView.setOnClickListener(new PaperDetailClickListener(this, paperItem));
                break;
            case ListItem.TYPE_LOCAL_MORE:
                String moreTitle = (String) listItem.data;
                // When showMore is false, data was never set, and moreTitle stays unused.
                if (listItem.showMore) {
                    holder.moreView.setVisibility(View.VISIBLE);
                    holder.moreView.setOnClickListener(new LocalPaperClickListener(this));
                    holder.moreText.setText(moreTitle);
                } else {
                    holder.moreView.setVisibility(View.GONE);
                }
                break;
            case ListItem.TYPE_TITLE_ALL:
                holder.titleView.setPadding(
                        holder.titleView.getPaddingLeft(),
                        holder.titleView.getPaddingTop(),
                        holder.titleView.getPaddingRight(),
                        ScreenUtils.dpToPx(context, 17.0F));
                holder.iconView.setImageResource(R.drawable.ic_new_paper_title_all);
                String title = (String) listItem.data;
                holder.titleText.setText(title);
                break;
            case ListItem.TYPE_ALL_ITEM:
                // This local list shadows the items field within this case. It holds the one or
                // two courses that setData grouped into this row.
                List<CourseItem> items = (List<CourseItem>) listItem.data;
                for (int i = 0; i < items.size(); i++) {
                    CourseItem item = items.get(i);
                    // The first entry hides the second cell before any second entry shows it
                    // again. A one-course row ends with that cell GONE and a two-course row ends
                    // with it VISIBLE, so a recycled row never keeps a stale second cell.
                    if (i == 0) {
                        holder.secondItem.setVisibility(View.GONE);
                        holder.firstIcon.setImageDrawable(getSubjectIcon(item.courseId));
                        holder.firstTitle.setText(item.name);
                        holder.firstNumber.setText(context
                                .getString(R.string.history_paper_per, item.count));
                        // The two cells get different listener classes, each receiving this
                        // adapter and its own course.
                        holder.firstItem.setOnClickListener(new NationalExclusiveClickListener(this, item));
                    } else {
                        holder.secondItem.setVisibility(View.VISIBLE);
                        holder.secondIcon.setImageDrawable(getSubjectIcon(item.courseId));
                        holder.secondTitle.setText(item.name);
                        holder.secondNumber.setText(context
                                .getString(R.string.history_paper_per, item.count));
                        holder.secondItem.setOnClickListener(new NationalExclusiveCourseClickListener(this, item));
                    }
                }
                break;
            case ListItem.TYPE_YUCE_TITLE:
                holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_yuce));
                holder.titleText.setText("2016示例高考预测卷");
                // Tab 0 gives the left tab white text and the pressed left background and dims the
                // right tab; any other value does the opposite.
                int tabIndex = (Integer) listItem.data;
                if (tabIndex == 0) {
                    holder.firstTitle.setTextColor(context.getResources().getColor(R.color.color_ffffffff));
                    holder.firstTitle.setBackgroundResource(R.drawable.tab_left_pre);
                    holder.secondTitle.setTextColor(context.getResources().getColor(R.color.color_ff828386));
                    holder.secondTitle.setBackgroundResource(R.drawable.tab_right_nor);
                } else {
                    holder.firstTitle.setTextColor(context.getResources().getColor(R.color.color_ff828386));
                    holder.firstTitle.setBackgroundResource(R.drawable.tab_left_nor);
                    holder.secondTitle.setTextColor(context.getResources().getColor(R.color.color_ffffffff));
                    holder.secondTitle.setBackgroundResource(R.drawable.tab_right_pre);
                }
                // Defers the touch-area change to the parent through postPadding, passing 17dp in
                // pixels for left and top and 0 for right and bottom.
                postPadding(holder.firstTitle, DisplayUtils.dpToPx(context, 17.0F), DisplayUtils.dpToPx(context, 17.0F), 0, 0);
                postPadding(holder.secondTitle, DisplayUtils.dpToPx(context, 17.0F), DisplayUtils.dpToPx(context, 17.0F), 0, 0);
                // Both tab listeners get the current tab index and both tab views, so either one
                // can restyle both sides.
                holder.firstTitle.setOnClickListener(new LeftTabClickListener(this, tabIndex, holder.firstTitle, holder.secondTitle));
                holder.secondTitle.setOnClickListener(new RightTabClickListener(this, tabIndex, holder.firstTitle, holder.secondTitle));
                break;
            case ListItem.TYPE_YUCE_ITEM:
                ExamPaperItem selectedExam;
                // The row holds both regions' exams, and the tab index in data picks data2
                // (region1) at 0 and data3 (region2) otherwise.
                int select = (Integer) listItem.data;
                if (select == 0) {
                    selectedExam = (ExamPaperItem) listItem.data2;
                } else {
                    selectedExam = (ExamPaperItem) listItem.data3;
                }

                // A tab with fewer exams than the other leaves this row empty.
                holder.itemView.setVisibility(selectedExam == null ? View.GONE : View.VISIBLE);
                if (selectedExam == null) {
                    break;
                }
                final ExamPaperItem exam = selectedExam;
                int courseId = exam.courseId;
                String tuijian = exam.probability;
                String zuoguo = exam.done;
                String examName = exam.name;
                String paperId = exam.paperId;
                // getString substitutes the probability and done strings into the recommendation
                // and done templates.
                String tuijianText = context.getString(R.string.new_paper_yuce_tuijian, tuijian);
                String zuoguoText = context.getString(R.string.new_paper_yuce_zuoguo, zuoguo);
                holder.subjectText.setText(SubjectTitleHelper.highlightSubjectForType(context,
                        examName, exam.courseId));
                holder.firstTitle.setText(tuijianText);
                holder.secondTitle.setText(zuoguoText);
                holder.iconView.setImageResource(SubjectTitleHelper.getSubjectIconId(courseId));
                // Here the divider follows showBottomLine directly, so it is hidden only on the
                // last exam row.
                if (!listItem.showBottomLine) {
                    holder.bottomDivider.setVisibility(View.GONE);
                } else {
                    holder.bottomDivider.setVisibility(View.VISIBLE);
                }
                // The fade-in animation is loaded and started on every bind, including when a
                // recycled row is rebound during scrolling.
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.paper_transparent_in);
                holder.itemView.startAnimation(animation);
                // The listener captures this exam's id, name and course id, not the row.
                holder.itemView.setOnClickListener(new YucePaperClickListener(this, paperId, examName, courseId));
                break;
            case ListItem.TYPE_ZHENTI_TITLE_LOCAL:
                holder.titleView.setPadding(
                        holder.titleView.getPaddingLeft(),
                        holder.titleView.getPaddingTop(),
                        holder.titleView.getPaddingRight(),
                        ScreenUtils.dpToPx(context, 10.0F));
                holder.iconView.setImageResource(R.drawable.new_paper_zhenti_local);
                holder.titleText.setText((String) listItem.data);
                break;
            case ListItem.TYPE_ZHENTI_LOCAL_ITEM:
                // Casts from paperItem, which setData filled with the LocalPaperItem. data3 holds
                // the same course id, used for the icon.
                final LocalPaperItem localPaper = (LocalPaperItem) listItem.paperItem;
                holder.itemView.setOnClickListener(new KaotiCourseClickListener(this, localPaper));
                // parseInt throws NumberFormatException if courseId is not a decimal integer
                // string, so the response must keep it numeric.
                holder.titleText.setText(SubjectTitleHelper.highlightSubjectForType(context,
                        (String) listItem.data,
                        Integer.parseInt(localPaper.courseId)));
                holder.contentText.setText((String) listItem.data2);
                holder.iconView.setImageDrawable(SubjectTitleHelper
                        .getZhentiDrawable(context, Integer.parseInt(listItem.data3 + "")));
                if (listItem.showTopLine) {
                    holder.topLine.setVisibility(View.VISIBLE);
                } else {
                    holder.topLine.setVisibility(View.GONE);
                }
                // As set in setData, true marks the last row and hides its divider.
                if (listItem.showBottomLine) {
                    holder.bottomDivider.setVisibility(View.GONE);
                } else {
                    holder.bottomDivider.setVisibility(View.VISIBLE);
                }
                break;
            case ListItem.TYPE_ZHENTI_MORE:
                // data2 is unboxed from Integer, so the listener receives the year as an int. data
                // holds the formatted more text.
                int year = (Integer) listItem.data2;
                holder.moreView.setOnClickListener(new ZhentiLocalClickListener(this, year));
                holder.moreText.setText((String) listItem.data);
                break;
            case ListItem.TYPE_ZHENTI_TITLE_ALL:
                holder.titleView.setPadding(
                        holder.titleView.getPaddingLeft(),
                        holder.titleView.getPaddingTop(),
                        holder.titleView.getPaddingRight(),
                        ScreenUtils.dpToPx(context, 10.0F));
                holder.iconView.setImageResource(R.drawable.new_paper_zhenti_all);
                holder.titleText.setText((String) listItem.data);
                break;
            case ListItem.TYPE_ZHENTI_ALL_ITEM:
                List<CourseYearStat> yearItems = (List<CourseYearStat>) listItem.data;
                for (int i = 0; i < yearItems.size(); i++) {
                    CourseYearStat yearItem = yearItems.get(i);
                    if (i == 0) {
                        // A single-entry row uses INVISIBLE here, which keeps the empty cell's
                        // space, unlike the GONE used for TYPE_ALL_ITEM rows.
                        holder.secondItem.setVisibility(View.INVISIBLE);
                        // courseId is a string in this model and is parsed on each use; a
                        // non-numeric value throws. Ids that getSubjectIcon does not list fall
                        // back to its default drawable.
                        holder.firstIcon.setImageDrawable(getSubjectIcon(Integer.parseInt(yearItem.courseId)));
                        holder.firstTitle.setText(yearItem.courseName);
                        holder.firstNumber.setText(context.getString(R.string.history_paper_per, yearItem.total));
                        holder.firstItem.setOnClickListener(new ZhentiAllPaperClickListener(this, Integer.parseInt(yearItem.courseId), yearItem.courseName));
                    } else {
                        holder.secondItem.setVisibility(View.VISIBLE);
                        holder.secondIcon.setImageDrawable(getSubjectIcon(Integer.parseInt(yearItem.courseId)));
                        holder.secondTitle.setText(yearItem.courseName);
                        holder.secondNumber.setText(context.getString(R.string.history_paper_per, yearItem.total));
                        holder.secondItem.setOnClickListener(new ZhentiAllCourseClickListener(this, Integer.parseInt(yearItem.courseId), yearItem.courseName));
                    }
                }
                break;
            case ListItem.TYPE_GUFEN_HEADER:
                // Until setGufenHeader runs, gufenVisible is false: the default icon shows and the
                // gufen layout is hidden.
                if (!listItem.gufenVisible) {
                    holder.defaultIcon.setVisibility(View.VISIBLE);
                    holder.gufenLayout.setVisibility(View.GONE);
                } else {
                    holder.defaultIcon.setVisibility(View.GONE);
                    holder.gufenLayout.setVisibility(View.VISIBLE);
                }
                if (listItem.gufenVisible) {
                    final GuFenEntity data = (GuFenEntity) listItem.data;
                    String totalNum = data.getTotalNum();
                    // Each character of the total becomes its own view, so "1234" yields four
                    // views showing 1, 2, 3 and 4. Old digit views are removed first so a rebind
                    // does not append a second copy; an empty total leaves whatever digits the
                    // view already held.
                    if (!TextUtils.isEmpty(totalNum)) {
                        holder.peopleNumberLayout.removeAllViews();
                        for (int i = 0; i < totalNum.length(); i++) {
                            String s = totalNum.charAt(i) + "";
                            View peopleNumView = createPeopleNumView(s);
                            holder.peopleNumberLayout.addView(peopleNumView);
                        }
                    }
                    // The listener receives this adapter, the header row and the entity shown in
                    // it.
                    holder.gufenLayout.setOnClickListener(new ItemCheckClickListener(this, listItem, data));
                    // A false isStart shows the lock overlay, and a true one hides it.
                    boolean isStart = data.getIsStart();
                    if (!isStart) {
                        holder.lockView.setVisibility(View.VISIBLE);
                    } else {
                        holder.lockView.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * The holder's viewType is recorded first so getView can later tell whether a recycled view
     * fits. Layouts are inflated with a null parent, so the root's XML layout params are not
     * applied. Holder fields that the given type does not use stay null.
     */
    private View createView(int type, ViewHolder holder) {
        View view = null;
        holder.viewType = type;
        switch (type) {
            case ListItem.TYPE_TITLE_LOCAL:
                view = LayoutInflater.from(context).inflate(R.layout.layout_new_paper_item_title, null);
                // For the plain title types the whole inflated view is titleView, so bindView's
                // padding applies to the root. The yuce title instead uses an inner view.
                holder.titleView = view;
                holder.iconView = (ImageView) view.findViewById(R.id.iv_title_icon);
                holder.titleText = (TextView) view.findViewById(R.id.tv_title);
                break;
            case ListItem.TYPE_LOCAL_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.layout_new_paper_item_local, null);
                holder.itemView = view;
                holder.subjectText = (TextView) view.findViewById(R.id.tv_local_title_subject);
                holder.topLine = view.findViewById(R.id.v_local_line_top);
                holder.localTitle = (TextView) view.findViewById(R.id.tv_local_title);
                holder.contentText = (TextView) view.findViewById(R.id.tv_local_content);
                holder.bottomDivider = view.findViewById(R.id.v_local_line);
                holder.bottomLine = view.findViewById(R.id.v_local_bottom_line);
                break;
            case ListItem.TYPE_LOCAL_MORE:
                view = LayoutInflater.from(context).inflate(R.layout.layout_new_paper_item_more, null);
                holder.moreView = view.findViewById(R.id.ll_local_more);
                holder.moreText = (TextView) view.findViewById(R.id.tv_local_more);
                break;
            case ListItem.TYPE_TITLE_ALL:
                view = LayoutInflater.from(context).inflate(R.layout.layout_new_paper_item_title_two, null);
                holder.titleView = view;
                holder.iconView = (ImageView) view.findViewById(R.id.iv_title_icon);
                holder.titleText = (TextView) view.findViewById(R.id.tv_title);
                break;
            case ListItem.TYPE_ALL_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.layout_new_paper_item_all, null);
                holder.firstItem = view.findViewById(R.id.i_all_1);
                holder.firstIcon = (ImageView) holder.firstItem.findViewById(R.id.history_paper_subject_item_icon);
                holder.firstTitle = (TextView) holder.firstItem.findViewById(R.id.history_paper_subject_item_title);
                holder.firstNumber = (TextView) holder.firstItem.findViewById(R.id.history_paper_subject_item_number);
                holder.secondItem = view.findViewById(R.id.i_all_2);
                holder.secondIcon = (ImageView) holder.secondItem.findViewById(R.id.history_paper_subject_item_icon);
                holder.secondTitle = (TextView) holder.secondItem.findViewById(R.id.history_paper_subject_item_title);
                holder.secondNumber = (TextView) holder.secondItem.findViewById(R.id.history_paper_subject_item_number);
                break;
            case ListItem.TYPE_YUCE_TITLE:
                view = LayoutInflater.from(context).inflate(R.layout.layout_new_paper_item_title_yuce, null);
                // Here titleView is an inner layout found by id, not the inflated root.
                holder.titleView = view.findViewById(R.id.rl_title);
                holder.iconView = (ImageView) view.findViewById(R.id.iv_title_icon);
                holder.titleText = (TextView) view.findViewById(R.id.tv_title);
                holder.firstTitle = (TextView) view.findViewById(R.id.new_paper_item_title_tab_national_1);
                holder.secondTitle = (TextView) view.findViewById(R.id.new_paper_item_title_tab_national_2);
                holder.tabNational1Layout = (LinearLayout) view.findViewById(R.id.ll_new_paper_item_title_tab_national_1);
                holder.tabNational2Layout = (LinearLayout) view.findViewById(R.id.ll_new_paper_item_title_tab_national_1);
                break;
            case ListItem.TYPE_YUCE_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.layout_new_paper_item_item_yuce, null);
                holder.itemView = view;
                holder.subjectText = (TextView) view.findViewById(R.id.new_paper_item_item_yuce_title);
                holder.firstTitle = (TextView) view.findViewById(R.id.new_paper_item_item_yuce_tuijian);
                holder.secondTitle = (TextView) view.findViewById(R.id.new_paper_item_item_yuce_zuoguo);
                holder.iconView = (ImageView) view.findViewById(R.id.new_paper_item_item_yuce_image);
                holder.bottomDivider = view.findViewById(R.id.bottom_diliver);
                break;
            // Divider rows inflate a fixed layout and fill no holder fields.
            case ListItem.TYPE_YUCE_DIVIDER:
                view = LayoutInflater.from(context).inflate(R.layout.layout_new_paper_item_divider_yuce, null);
                break;
            case ListItem.TYPE_ZHENTI_TITLE_LOCAL:
                view = LayoutInflater.from(context).inflate(R.layout.layout_new_paper_item_title_zhenti, null);
                holder.titleView = view;
                holder.iconView = (ImageView) view.findViewById(R.id.iv_title_icon);
                holder.titleText = (TextView) view.findViewById(R.id.tv_title);
                break;
            case ListItem.TYPE_ZHENTI_LOCAL_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.layout_new_paper_item_item_zhenti_local, null);
                holder.itemView = view;
                holder.iconView = (ImageView) view.findViewById(R.id.new_paper_item_item_zhenti_image);
                holder.titleText = (TextView) view.findViewById(R.id.new_paper_item_item_zhenti_title);
                holder.contentText = (TextView) view.findViewById(R.id.new_paper_item_item_zhenti_zuoguo);
                holder.bottomDivider = view.findViewById(R.id.bottom_diliver);
                holder.topLine = view.findViewById(R.id.top_diliver);
                break;
            case ListItem.TYPE_ZHENTI_MORE:
                view = LayoutInflater.from(context).inflate(R.layout.layout_new_paper_item_more_zhenti, null);
                // The zhenti more layout uses the same view ids as the local more layout, so the
                // holder fields are filled the same way.
                holder.moreView = view.findViewById(R.id.ll_local_more);
                holder.moreText = (TextView) view.findViewById(R.id.tv_local_more);
                break;
            case ListItem.TYPE_ZHENTI_DIVIDER:
                view = LayoutInflater.from(context).inflate(R.layout.layout_new_paper_item_divider_zhenti, null);
                break;
            case ListItem.TYPE_ZHENTI_TITLE_ALL:
                view = LayoutInflater.from(context).inflate(R.layout.layout_new_paper_item_title_zhenti, null);
                holder.titleView = view;
                holder.iconView = (ImageView) view.findViewById(R.id.iv_title_icon);
                holder.titleText = (TextView) view.findViewById(R.id.tv_title);
                break;
            case ListItem.TYPE_ZHENTI_ALL_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.layout_new_paper_item_item_zhenti_all, null);
                holder.firstItem = view.findViewById(R.id.i_all_1);
                holder.firstIcon = (ImageView) holder.firstItem.findViewById(R.id.history_paper_subject_item_icon);
                holder.firstTitle = (TextView) holder.firstItem.findViewById(R.id.history_paper_subject_item_title);
                holder.firstNumber = (TextView) holder.firstItem.findViewById(R.id.history_paper_subject_item_number);
                holder.secondItem = view.findViewById(R.id.i_all_2);
                holder.secondIcon = (ImageView) holder.secondItem.findViewById(R.id.history_paper_subject_item_icon);
                holder.secondTitle = (TextView) holder.secondItem.findViewById(R.id.history_paper_subject_item_title);
                holder.secondNumber = (TextView) holder.secondItem.findViewById(R.id.history_paper_subject_item_number);
                break;
            case ListItem.TYPE_GUFEN_HEADER:
                view = LayoutInflater.from(context).inflate(R.layout.layout_new_paper_item_header_zhenti_gufen, null);
                holder.gufenLayout = (RelativeLayout) view.findViewById(R.id.rl_gufen);
                holder.peopleNumberLayout = (LinearLayout) view.findViewById(R.id.ll_new_paper_zhenti_gufen_people_number);
                holder.defaultIcon = (ImageView) view.findViewById(R.id.iv_gufen_default);
                holder.startButton = (TextView) view.findViewById(R.id.btn_start_gufen);
                holder.lockView = view.findViewById(R.id.ll_lock_view);
            default:
                break;
        }
        return view;
    }

    /**
     * 获取学科图标
     * @param courseId 学科ID
     * @return 图标
     */
    private Drawable getSubjectIcon(int courseId) {
        // Maps the course id to a drawable through a chain of fixed comparisons, loading the
        // drawable from resources on each call.
        if (courseId == 25) {
            // 语文
            return context.getResources().getDrawable(R.drawable.history_paper_chinese);
        } else if (courseId == 24) {
            // 英语
            return context.getResources().getDrawable(R.drawable.history_paper_english);
        } else if (courseId == 16) {
            // 理数
            return context.getResources().getDrawable(R.drawable.history_paper_li_math);
        } else if (courseId == 17) {
            // 文数
            return context.getResources().getDrawable(R.drawable.history_paper_wen_math);
        } else if (courseId == 18) {
            // 物理
            return context.getResources().getDrawable(R.drawable.ic_paper_wuli);
        } else if (courseId == 19) {
            // 化学
            return context.getResources().getDrawable(R.drawable.ic_paper_huaxue);
        } else if (courseId == 20) {
            // 生物
            return context.getResources().getDrawable(R.drawable.ic_paper_shengwu);
        } else if (courseId == 27) {
            // 历史
            return context.getResources().getDrawable(R.drawable.ic_paper_lishi);
        } else if (courseId == 26) {
            // 政治
            return context.getResources().getDrawable(R.drawable.ic_paper_zhengzhi);
        } else if (courseId == 28) {
            // 地理
            return context.getResources().getDrawable(R.drawable.ic_paper_dili);
        } else if (courseId == 21) {
            // 理综
            return context.getResources().getDrawable(R.drawable.history_paper_li_zong);
        } else if (courseId == 22) {
            // 文综
            return context.getResources().getDrawable(R.drawable.history_paper_wen_zong);
        } else {
            // Any id not listed above gets the same drawable as 25.
            return context.getResources().getDrawable(R.drawable.history_paper_chinese);
        }
    }

    public void setGufenHeader(GuFenEntity gufenEntity) {
        // Does nothing if setData has not yet built a list.
        if (items != null) {
            ListItem headerItem = null;
            // Stops at the first header row; setData puts it at index 0, so the first iteration
            // finds it.
            for (int i = 0; i < items.size(); i++) {
                int type = items.get(i).type;
                if (type == ListItem.TYPE_GUFEN_HEADER) {
                    headerItem = items.get(i);
                    break;
                }
            }
            if (headerItem != null) {
                headerItem.gufenVisible = true;
                headerItem.data = gufenEntity;
                // Unlike setData, this refreshes the list itself.
                notifyDataSetChanged();
            }
        }
    }

    public View createPeopleNumView(String digit) {
        // Inflated without a parent; the caller adds the view to peopleNumberLayout, one per
        // digit.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_new_paper_item_header_zhenti_gufen_peoper_num_item, null);
        TextView numberTxt = (TextView) view.findViewById(R.id.tv_new_paper_item_header_zhenti_gufen_people_num);
        numberTxt.setText(digit);
        return view;
    }

    /**
     * One flat row. The meaning of its fields depends on type: for TYPE_YUCE_ITEM, data is the tab
     * index and data2 and data3 are the region1 and region2 exams; for pair rows, data is a list
     * of one or two entries; for title rows, data is the title string.
     */
    class ListItem {
        public static final int TYPE_TITLE_LOCAL = 0;
        public static final int TYPE_LOCAL_ITEM = 1;
        public static final int TYPE_LOCAL_MORE = 2;
        public static final int TYPE_TITLE_ALL = 3;
        public static final int TYPE_ALL_ITEM = 4;
        public static final int TYPE_YUCE_TITLE = 5;
        public static final int TYPE_YUCE_ITEM = 6;
        public static final int TYPE_YUCE_DIVIDER = 7;
        public static final int TYPE_ZHENTI_TITLE_LOCAL = 8;
        public static final int TYPE_ZHENTI_LOCAL_ITEM = 9;
        public static final int TYPE_ZHENTI_MORE = 10;
        public static final int TYPE_ZHENTI_DIVIDER = 11;
        public static final int TYPE_ZHENTI_TITLE_ALL = 12;
        public static final int TYPE_ZHENTI_ALL_ITEM = 13;
        public static final int TYPE_GUFEN_HEADER = 14;

        /**
         * Must be one of the constants above; createView returns null for any other value.
         */
        public int type;
        public Object data;
        public Object data2;
        public Object data3;
        public Object paperItem;
        /**
         * These defaults matter. Rows that never set showBottomLine keep it true, which is why
         * setData only clears it on the last yuce row.
         */
        public boolean showMore = true;
        public boolean showBottomLine = true;
        public boolean showTopLine = false;
        /**
         * Set only by setGufenHeader. It switches the header between the default icon and the
         * gufen layout.
         */
        public boolean gufenVisible = false;

        private ListItem() {
        }
    }

    /**
     * One holder per inflated view. Which fields are filled depends on the viewType recorded by
     * createView, and one field can hold different views per type. For example, firstTitle is a
     * tab label in yuce titles, the recommendation text in yuce items and a course name in pair
     * rows.
     */
    private class ViewHolder {
        public View titleView;
        public ImageView iconView;
        public TextView subjectText;
        public TextView titleText;
        public View bottomDivider;
        public View topLine;
        public View itemView;
        public TextView localTitle;
        public TextView contentText;
        public View moreView;
        public TextView moreText;
        public View bottomLine;
        public View firstItem;
        public ImageView firstIcon;
        public TextView firstTitle;
        public TextView firstNumber;
        public View secondItem;
        public ImageView secondIcon;
        public TextView secondTitle;
        public TextView secondNumber;
        /**
         * Compared in getView with the row's type to decide whether a recycled view can be
         * rebound.
         */
        public int viewType;
        public LinearLayout tabNational1Layout;
        public LinearLayout tabNational2Layout;
        public RelativeLayout gufenLayout;
        public LinearLayout peopleNumberLayout;
        public ImageView defaultIcon;
        public TextView startButton;
        public View lockView;
    }

    // 交给父视图 post 执行，调整 view 的点击区域
    public static void postPadding(View view, int left, int top, int right, int bottom) {
        ((View) view.getParent()).post(new TouchAreaExpander(view, left, top, right, bottom));
    }

    /**
     * Starts GufenActivity and then records a click event with one JSON parameter set to "2"; the
     * activity is started before the statistic is sent.
     */
    public void openGufen() {
        Intent intent = new Intent(context, GufenActivity.class);
        context.startActivity(intent);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ctj_common_param_1", "2");

        StatisticsUtils.onEventWithJson("gufenClickNum", NLogConstants.param3229, jsonObject);
    }
}
