/*
 * Turns one LibraryShuatiEntity into a sectioned ListView of practice, location, wrong-question,
 * real-exam and predicted-paper content. setData flattens the result into the items list. Each
 * section gets a header ListItem followed by row ListItems, and each row bundles up to three
 * practice entries or two entries of the other kinds. getView chooses a layout by the row's
 * viewType and fills up to three slots through a ViewHolder kept as the view's tag. Subject
 * colours and backgrounds come from the styles map via findSubjectStyle. Each slot is tagged with
 * its row position, so onClick can map the tag and the view id back to a ListItem and an entry and
 * pass both to the IItemClickListener.
 */
package com.baidu.k12edu.page.library.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.main.examination.model.ExamCourse;
import com.baidu.k12edu.main.fallible.model.FallibleCourse;
import com.baidu.k12edu.main.paper.newpaper.model.PaperHitRate;
import com.baidu.k12edu.main.zhenti.entity.ZhentiEntity;
import com.baidu.k12edu.page.library.IItemClickListener;
import com.baidu.k12edu.page.library.model.LibraryShuatiEntity;
import com.baidu.k12edu.utils.CategoryCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class LibraryAdapter extends BaseAdapter implements OnClickListener {
	/**
	 * Used only to inflate row layouts in getView. The three section-header cases also test it for
	 * null before changing margins.
	 */
	private Context context;
    /**
     * 数据源
     */
    private LibraryShuatiEntity data;
    /**
     * 每一个Row对应的数据
     */
    private List<ListItem> items = new ArrayList<>();
    /**
     * 每个一组的组头
     */
    private List<ListItem> headerItems = new ArrayList<>();
    
    /**
     * Receives every slot, location and school click from onClick. It is called there without a
     * null check, so it must be set before any row can be tapped.
     */
    private IItemClickListener itemClickListener;
    
    /**
     * Maps a subject name to its style. setData fills it, and findSubjectStyle reads it by
     * substring match. Each setData call puts the same eleven keys again, so later calls replace
     * entries rather than adding new ones.
     */
    private HashMap<String, SubjectStyle> styles = new HashMap<String, LibraryAdapter.SubjectStyle>();

    /**
     * A null result is ignored by setData, so items stays empty and getCount returns 0. data stays
     * null until a later non-null setData call.
     */
    public LibraryAdapter(Context context, LibraryShuatiEntity result) {
        this.context = context;
        setData(result);

    }

    /**
     * Replaces any earlier listener; clicks after this call go only to the new one.
     */
    public void setItemClickListener(IItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Rebuilds the whole row list from the result, then notifies the ListView. For example, 4
     * practice entries, 3 wrong-question entries, no real exams and 1 predicted paper give 10
     * items: header, practice row(3), practice row(1), location header, wrong-question header,
     * row(2), row(1), real-exam header, predicted header, row(1). A null result returns at once
     * and leaves the previous rows and data unchanged.
     */
    public void setData(LibraryShuatiEntity result) {
        if (result == null) {
        	return;
        }
    	
        // Kept so the location header can read province when it is bound later in getView.
        this.data = result;
        
        // Without this clear, every call would append a second copy of all headers and rows behind
        // the old ones.
        items.clear();
        
    	// 练习
        ListItem lianxiHeader = new ListItem(ListItem.TYPE_HEADER);
        // Headers are added even when their section list is empty. A result whose four lists are
        // all empty still yields five rows: this header, the location header and three section
        // headers.
        items.add(lianxiHeader);
        headerItems.add(lianxiHeader);
        ListItem lianxiRow = null;
        // examList, fallibleList, zhentiList and paperList are all dereferenced directly, so each
        // must be non-null in the result.
        int lianxiCount = result.examList.size();
        if (lianxiCount > 0) {
        	// 数据，每行三项
            for(int i = 0; i < lianxiCount; i++) {
            	// Every third entry opens a new row, and the following entries are appended to it.
            	// For example, 5 practice entries give rows of 3 and 2. lianxiRow is always assigned
            	// at i == 0 before it is used.
            	if (i % 3 == 0) {
            		lianxiRow = new ListItem(ListItem.TYPE_LIANXI_ITEM);
                    items.add(lianxiRow);
            	}
            	
                // setListData appends, so a row holds its entries in the same order as the source
                // list.
                lianxiRow.setListData(result.examList.get(i));
            }
        }
        
        // 位置
        ListItem locationHeader = new ListItem(ListItem.TYPE_LOCATION_HEADER);
        // The location header sits between the practice rows and the wrong-question section. It
        // carries no entries, so a click on it reaches the listener with a null entry.
        items.add(locationHeader);
        headerItems.add(locationHeader);
        
        // 错题
        ListItem fallibleHeader = new ListItem(ListItem.TYPE_FALLIBLE_HEADER);
        items.add(fallibleHeader);
        headerItems.add(fallibleHeader);
        ListItem fallibleRow = null;
        int fallibleCount = result.fallibleList.size();
        if (fallibleCount > 0) {
        	// 数据，每行两项
            for (int i = 0; i < fallibleCount; i++) {
            	// Wrong-question rows hold two entries each. For example, 5 entries give rows of
            	// 2, 2 and 1, and fallibleRow is first assigned at i == 0 before use.
            	if (i % 2 == 0) {
            		fallibleRow = new ListItem(ListItem.TYPE_FALLIBLE_ITEM);
                    items.add(fallibleRow);
            	}
            	
                fallibleRow.setListData(result.fallibleList.get(i));
            }
        }
        
        // 真题
        ListItem zhentiHeader = new ListItem(ListItem.TYPE_ZHENTI_HEADER);
        items.add(zhentiHeader);
        headerItems.add(zhentiHeader);
        ListItem zhentiRow = null;
        int zhentiCount = result.zhentiList.size();
        if (zhentiCount > 0) {
        	// 数据，每行两项
            for (int i = 0; i < zhentiCount; i++) {
            	// Real-exam entries are paired the same way, two per row. An odd count leaves the
            	// last row with one entry.
            	if (i % 2 == 0) {
            		zhentiRow = new ListItem(ListItem.TYPE_ZHENTI_ITEM);
                    items.add(zhentiRow);
            	}
            	
                zhentiRow.setListData(result.zhentiList.get(i));
            }
        }
        
        // 预测
        ListItem yuceHeader = new ListItem(ListItem.TYPE_YUCE_HEADER);
        items.add(yuceHeader);
        headerItems.add(yuceHeader);
        ListItem yuceRow = null;
        int yuceCount = result.paperList.size();
        if (yuceCount > 0) {
        	// 数据，每行两项
            for (int i = 0; i < yuceCount; i++) {
            	// Predicted papers are also grouped two per row. With 4 papers, i = 0 and i = 2
            	// open the two rows.
            	if (i % 2 == 0) {
            		yuceRow = new ListItem(ListItem.TYPE_YUCE_ITEM); 
                    items.add(yuceRow);
            	}
            	
                yuceRow.setListData(result.paperList.get(i));
            }
        }

		// Colours are read from the application's resources through EducationApplication, not from
		// the adapter's context.
		Resources res = EducationApplication.getInstance().getResources();
		
		// Each style pairs a practice-slot background, a background for the other three sections
		// and a text colour. The style is keyed by the subject name that findSubjectStyle looks
		// for inside course names.
		SubjectStyle style01 = new SubjectStyle();
		style01.subjectName = "语文";
		style01.lianxiIcon = R.drawable.ic_lianxi_yuwen;
		style01.shuatiIcon = R.drawable.ic_shuati_yuwen;
		style01.color = res.getColor(R.color.color_ffb2e3a0);
		styles.put(style01.subjectName, style01);
		
		SubjectStyle style02 = new SubjectStyle();
		style02.subjectName = "英语";
		style02.lianxiIcon = R.drawable.ic_lianxi_yingyu;
		style02.shuatiIcon = R.drawable.ic_shuati_yingyu;
		style02.color = res.getColor(R.color.color_ffdac4e8);
		styles.put(style02.subjectName, style02);
		
		SubjectStyle style03 = new SubjectStyle();
		style03.subjectName = "数学";
		style03.lianxiIcon = R.drawable.ic_lianxi_shuxue;
		style03.shuatiIcon = R.drawable.ic_shuati_shuxue;
		style03.color = res.getColor(R.color.color_ffffd5a8);
		styles.put(style03.subjectName, style03);
		
		SubjectStyle style04 = new SubjectStyle();
		style04.subjectName = "物理";
		style04.lianxiIcon = R.drawable.ic_lianxi_wuli;
		style04.shuatiIcon = R.drawable.ic_shuati_wuli;
		style04.color = res.getColor(R.color.color_ffffafa7);
		styles.put(style04.subjectName, style04);
		
		SubjectStyle style05 = new SubjectStyle();
		style05.subjectName = "化学";
		style05.lianxiIcon = R.drawable.ic_lianxi_huaxue;
		style05.shuatiIcon = R.drawable.ic_shuati_huaxue;
		style05.color = res.getColor(R.color.color_ff93ddd1);
		styles.put(style05.subjectName, style05);
		
		SubjectStyle style06 = new SubjectStyle();
		style06.subjectName = "生物";
		style06.lianxiIcon = R.drawable.ic_lianxi_shengwu;
		style06.shuatiIcon = R.drawable.ic_shuati_shengwu;
		style06.color = res.getColor(R.color.color_ffffc5c2);
		styles.put(style06.subjectName, style06);
		
		SubjectStyle style07 = new SubjectStyle();
		style07.subjectName = "历史";
		style07.lianxiIcon = R.drawable.ic_lianxi_lishi;
		style07.shuatiIcon = R.drawable.ic_shuati_lishi;
		style07.color = res.getColor(R.color.color_fffbd779);
		styles.put(style07.subjectName, style07);
		
		SubjectStyle style08 = new SubjectStyle();
		style08.subjectName = "政治";
		style08.lianxiIcon = R.drawable.ic_lianxi_zhengzhi;
		style08.shuatiIcon = R.drawable.ic_shuati_zhengzhi;
		style08.color = res.getColor(R.color.color_ffa8dafb);
		styles.put(style08.subjectName, style08);
		
		SubjectStyle style09 = new SubjectStyle();
		style09.subjectName = "地理";
		style09.lianxiIcon = R.drawable.ic_lianxi_dili;
		style09.shuatiIcon = R.drawable.ic_shuati_dili;
		style09.color = res.getColor(R.color.color_fffeb29c);
		styles.put(style09.subjectName, style09);
		
		// 文综复用政治的资源，理综复用化学的资源
		SubjectStyle style10 = new SubjectStyle();
		style10.subjectName = "文综";
		style10.lianxiIcon = R.drawable.ic_lianxi_zhengzhi;
		style10.shuatiIcon = R.drawable.ic_shuati_zhengzhi;
		style10.color = res.getColor(R.color.color_ffa8dafb);
		styles.put(style10.subjectName, style10);
		
		SubjectStyle style11 = new SubjectStyle();
		style11.subjectName = "理综";
		style11.lianxiIcon = R.drawable.ic_lianxi_huaxue;
		style11.shuatiIcon = R.drawable.ic_shuati_huaxue;
		style11.color = res.getColor(R.color.color_ff93ddd1);
		styles.put(style11.subjectName, style11);

        // Makes an attached ListView query getCount and getView again. Without it, the list would
        // keep using the old row count while items has already changed.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Headers and rows are counted alike; the example under setData gives 10.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0 to size-1 make List.get throw IndexOutOfBoundsException.
        return items != null ? items.get(position) : null;
    }
    
    @Override
    public boolean isEnabled(int position) {
    	// BaseAdapter reports every position as enabled, so header rows are enabled too. Slot taps
    	// are handled by the per-view listeners set in getView, not by the ListView's item click.
    	return super.isEnabled(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever setData inserts or removes rows
        // above.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every getItemViewType result to lie in 0 to count-1. The ListItem
        // constants run from 0 to 10, which fits inside 13.
        return 13;
    }

    @Override
    public int getItemViewType(int position) {
        // items holds only ListItem objects, so the cast succeeds. The returned type decides both
        // the layout and which recycled views ListView may pass back as convertView.
        return ((ListItem) getItem(position)).viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item;
        int type = getItemViewType(position);
        ViewHolder viewHolder;
        switch (type) {
			// 列表头
        case ListItem.TYPE_HEADER:
            if (convertView == null) {
                // Inflated with a null parent, so attributes from the root's own layout params are
                // not applied by the inflater.
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_shuati_listview_header1, null);
            }
            break;

            // 练习列表项
        case ListItem.TYPE_LIANXI_ITEM:
            // A practice row has three slot containers, each showing a course name and a progress
            // count. Only the first slot's empty state is switched in the code below.
            if (convertView == null) {
            	viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_lianxi_item, null);
                
                viewHolder.row1 = convertView.findViewById(R.id.ll_lianxi_item1);
                viewHolder.row2 = convertView.findViewById(R.id.ll_lianxi_item2);
                viewHolder.row3 = convertView.findViewById(R.id.ll_lianxi_item3);
                
                viewHolder.noData1 = viewHolder.row1.findViewById(R.id.tv_lianxi_item_noData1);
                viewHolder.mask1 = viewHolder.row1.findViewById(R.id.view_lianxi_item_mask1);
                viewHolder.noData2 = viewHolder.row1.findViewById(R.id.tv_lianxi_item_noData2);
                viewHolder.mask2 = viewHolder.row1.findViewById(R.id.view_lianxi_item_mask2);
                viewHolder.noData3 = viewHolder.row1.findViewById(R.id.tv_lianxi_item_noData3);
                viewHolder.mask3 = viewHolder.row1.findViewById(R.id.view_lianxi_item_mask3);
                
                viewHolder.courseName1 = (TextView) viewHolder.row1.findViewById(R.id.tv_lianxi_item_coursename1);
                viewHolder.process1 = (TextView) viewHolder.row1.findViewById(R.id.tv_lianxi_item_process1);

                viewHolder.courseName2 = (TextView) viewHolder.row2.findViewById(R.id.tv_lianxi_item_coursename2);
                viewHolder.process2 = (TextView) viewHolder.row2.findViewById(R.id.tv_lianxi_item_process2);

                viewHolder.courseName3 = (TextView) viewHolder.row3.findViewById(R.id.tv_lianxi_item_coursename3);
                viewHolder.process3 = (TextView) viewHolder.row3.findViewById(R.id.tv_lianxi_item_process3);
                
                // Storing the holder as the tag lets recycled views skip the findViewById lookups
                // above.
                convertView.setTag(viewHolder);
            } else {
            	viewHolder = (ViewHolder) convertView.getTag();
            	// A recycled row may still show entries from its previous position. Hiding all
            	// three slots first keeps a shorter row from displaying stale data, and each filled slot
            	// is made visible again below.
            	viewHolder.row1.setVisibility(View.INVISIBLE);
            	viewHolder.row2.setVisibility(View.INVISIBLE);
            	viewHolder.row3.setVisibility(View.INVISIBLE);
            }

            item = items.get(position);
            
            // Tags are rewritten on every bind because a recycled view may have last shown another
            // position. onClick reads the tag to find the ListItem and uses the view id to pick
            // the slot.
            viewHolder.row1.setTag(position);
            viewHolder.row2.setTag(position);
            viewHolder.row3.setTag(position);
            // All slots are made clickable first. The empty-total branch below may then remove
            // slot one's listener, so this order lets a slot disabled in an earlier bind become
            // clickable again.
            viewHolder.row1.setOnClickListener(this);
            viewHolder.row2.setOnClickListener(this);
            viewHolder.row3.setOnClickListener(this);

            // A slot is filled only when the row has an entry for it. On a recycled view an
            // unfilled slot stays hidden from the reset above.
            if (item.listData.size() >= 1) {
            	ExamCourse entity1 = (ExamCourse) item.listData.get(0);
            	String courseName1 = entity1.courseName;
            	if (courseName1 != null) {
					// Only the two long mathematics names are shortened: "文科数学" becomes "文数" and
					// "理科数学" becomes "理数". Other names pass through unchanged, and only the
					// displayed text changes.
					if (entity1.courseName.equals("文科数学")) {
						courseName1 = "文数";
					} else if (entity1.courseName.equals("理科数学")){
						courseName1 = "理数";
					}
				}
            	viewHolder.courseName1.setText(entity1 != null && courseName1 != null ? courseName1 : "");
            	// Progress is matched over total. For example, matchedCount 3 and totalCount 10
            	// show "3/10".
            	viewHolder.process1.setText(entity1.matchedCount + "/" + entity1.totalCount);
            	
            	// The slot becomes visible only when the name is present. With a null name, a
            	// recycled slot stays hidden even though its texts were just set.
            	if (entity1.courseName != null) {
            		viewHolder.row1.setVisibility(View.VISIBLE);
            		// The original name is passed rather than the shortened one, so "文科数学" still
            		// contains "数学" and gets the mathematics style. If no key matches, the
            		// background and colour keep whatever the layout or a previous bind left.
            		SubjectStyle style = findSubjectStyle(entity1.courseName);
            		if (style != null) {
            			viewHolder.row1.setBackgroundResource(style.lianxiIcon);
            			viewHolder.process1.setTextColor(style.color);
            		}
            	}
            	
            	// A total of zero or less greys the slot out: listener removed, mask and no-data
            	// label shown, progress hidden. The else branch restores all four, because a
            	// recycled view may still carry the greyed state.
            	if (entity1.totalCount <= 0) {
            		viewHolder.row1.setOnClickListener(null);
            		viewHolder.mask1.setVisibility(View.VISIBLE);
					viewHolder.noData1.setVisibility(View.VISIBLE);
					viewHolder.process1.setVisibility(View.GONE);
				} else {
					viewHolder.row1.setOnClickListener(this);
					viewHolder.mask1.setVisibility(View.GONE);
					viewHolder.noData1.setVisibility(View.GONE);
					viewHolder.process1.setVisibility(View.VISIBLE);
					
				}
            }
            
            // The second slot gets the same name shortening, progress text and subject style as
            // the first.
            if (item.listData.size() >= 2) {
            	ExamCourse entity2 = (ExamCourse) item.listData.get(1);
            	String courseName2 = entity2.courseName;
            	if (courseName2 != null) {
					if (entity2.courseName.equals("文科数学")) {
						courseName2 = "文数";
					} else if (entity2.courseName.equals("理科数学")){
						courseName2 = "理数";
					}
				}
            	viewHolder.courseName2.setText(entity2 != null && courseName2 != null ? courseName2 : "");
            	viewHolder.process2.setText(entity2.matchedCount + "/" + entity2.totalCount);
            	
            	if (entity2.courseName != null) {
            		viewHolder.row2.setVisibility(View.VISIBLE);
            		SubjectStyle style = findSubjectStyle(entity2.courseName);
            		if (style != null) {
            			viewHolder.row2.setBackgroundResource(style.lianxiIcon);
            			viewHolder.process2.setTextColor(style.color);
            		}
            	}
            }
            
            // The third slot is bound the same way, from the row's third entry.
            if (item.listData.size() >= 3) {
            	ExamCourse entity3 = (ExamCourse) item.listData.get(2);
            	String courseName3 = entity3.courseName;
            	if (courseName3 != null) {
					if (entity3.courseName.equals("文科数学")) {
						courseName3 = "文数";
					} else if (entity3.courseName.equals("理科数学")){
						courseName3 = "理数";
					}
				}
            	viewHolder.courseName3.setText(entity3 != null && courseName3 != null ? courseName3 : "");
            	viewHolder.process3.setText(entity3.matchedCount + "/" + entity3.totalCount);
            	
            	if (entity3.courseName != null) {
            		viewHolder.row3.setVisibility(View.VISIBLE);
            		SubjectStyle style = findSubjectStyle(entity3.courseName);
            		if (style != null) {
            			viewHolder.row3.setBackgroundResource(style.lianxiIcon);
            			viewHolder.process3.setTextColor(style.color);
            		}
            	}
            }

            break;

            // 位置列表头
        case ListItem.TYPE_LOCATION_HEADER:
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_shuati_listview_header2, null);

            // Header rows keep no ViewHolder, so the view is looked up on every bind. The position
            // tag lets onClick find this header, whose empty listData makes the listener receive a
            // null entry.
            TextView locationBtn = (TextView) convertView.findViewById(R.id.tv_shuati_location);
            locationBtn.setTag(position);
            // data.province is read from the last non-null result passed to setData. This row
            // exists only after such a call.
            locationBtn.setText(data.province);
            locationBtn.setOnClickListener(this);
            break;
            // 错题列表头
        case ListItem.TYPE_FALLIBLE_HEADER:
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_shuati_listview_header3, null);
            }
            // This header layout is shared with the real-exam and predicted-paper headers. The
            // three differ only in the top margin and the background set here.
            TextView fallibleHeader = (TextView) convertView.findViewById(R.id.tv_shuati_group_title);
            if (context != null) {
	            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fallibleHeader.getLayoutParams();
	            // setMargins takes pixels, so this header gets 40 px above and 30 px below
	            // regardless of screen density. The cast requires the title's parent to be a
	            // LinearLayout.
	            params.setMargins(0, 40, 0, 30);
	            fallibleHeader.setLayoutParams(params);
            }
            // Set on every bind, whether the view is new or recycled from another wrong-question
            // header position.
            fallibleHeader.setBackgroundResource(R.drawable.ic_shuati_yicuo);
            break;
            // 错题列表项
        case ListItem.TYPE_FALLIBLE_ITEM:
            // Wrong-question rows show a name, a year/location label and a subject code per slot.
            // For slots one and two the holder also keeps the name block, no-data label and mask.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_shuati_fallible_grid_item2, null);
            	
            	viewHolder =  new ViewHolder();
            	viewHolder.row1 = convertView.findViewById(R.id.rl_fallible_item1);
            	viewHolder.row2 = convertView.findViewById(R.id.rl_fallible_item2);
            	viewHolder.row3 = convertView.findViewById(R.id.rl_fallible_item3);
            	
            	viewHolder.courseName1 = (TextView) viewHolder.row1.findViewById(R.id.tv_fallible_course1);
            	viewHolder.yearLocation1 = (TextView) viewHolder.row1.findViewById(R.id.tv_fallible_year_location1);
            	viewHolder.pinyin1 = (TextView) viewHolder.row1.findViewById(R.id.tv_fallible_pinyin1);
            	
            	viewHolder.courseName2 = (TextView) viewHolder.row2.findViewById(R.id.tv_fallible_course2);
            	viewHolder.yearLocation2 = (TextView) viewHolder.row2.findViewById(R.id.tv_fallible_year_location2);
            	viewHolder.pinyin2 = (TextView) viewHolder.row2.findViewById(R.id.tv_fallible_pinyin2);
            	
            	viewHolder.courseName3 = (TextView) viewHolder.row3.findViewById(R.id.tv_fallible_course3);
            	viewHolder.yearLocation3 = (TextView) viewHolder.row3.findViewById(R.id.tv_fallible_year_location3);
            	viewHolder.pinyin3 = (TextView) viewHolder.row3.findViewById(R.id.tv_fallible_pinyin3);
            	
            	viewHolder.courseNameLayout1 = viewHolder.row1.findViewById(R.id.ll_fallible_courseName1);
            	viewHolder.courseNameLayout2 = viewHolder.row2.findViewById(R.id.ll_fallible_courseName2);
            	viewHolder.noData1 = viewHolder.row1.findViewById(R.id.tv_fallible_null1);
            	viewHolder.noData2 = viewHolder.row2.findViewById(R.id.tv_fallible_null2);
            	viewHolder.mask1 = viewHolder.row1.findViewById(R.id.view_fallible_mask1);
            	viewHolder.mask2 = viewHolder.row2.findViewById(R.id.view_fallible_mask2);
            	
            	convertView.setTag(viewHolder);
            } else {
            	viewHolder = (ViewHolder) convertView.getTag();
            	// Only the first two slots are hidden again on reuse. Each filled slot is made
            	// visible below once its name is known.
            	viewHolder.row1.setVisibility(View.INVISIBLE);
            	viewHolder.row2.setVisibility(View.INVISIBLE);
            }

            item = items.get(position);
            
            viewHolder.row1.setTag(position);
            viewHolder.row2.setTag(position);
            viewHolder.row3.setTag(position);
            viewHolder.row1.setOnClickListener(this);
            viewHolder.row2.setOnClickListener(this);
            viewHolder.row3.setOnClickListener(this);

            if (item.listData.size() >= 1) {
            	FallibleCourse course1 = (FallibleCourse) item.listData.get(0);
            	String courseName1 = course1.courseName;
            	if (courseName1 != null) {
            		if (course1.courseName.equals("文科数学")) {
            			courseName1 = "文数";
					} else if (course1.courseName.equals("理科数学")){
						courseName1 = "理数";
					}
            	}
            	// The subject code is computed from the shortened name, so both mathematics
            	// variants are converted from their short forms.
            	String pinyin1 = CategoryCodes.toSubjectCode(courseName1);
            	viewHolder.courseName1.setText(course1 != null && courseName1 != null ? courseName1 : "");
            	// The entry's label fills the year/location line; a null label shows as empty
            	// text.
            	viewHolder.yearLocation1.setText(course1.label != null ? course1.label : "");
            	viewHolder.pinyin1.setText(pinyin1);
            	
            	if (course1.courseName != null) {
            		viewHolder.row1.setVisibility(View.VISIBLE);
            		SubjectStyle style = findSubjectStyle(course1.courseName);
            		if (style != null) {
            			// This section and the next two use the shuati background, while practice
            			// slots use the lianxi one. The subject colour also tints the code text
            			// and the two divider views, which are looked up by id on each bind.
            			viewHolder.row1.setBackgroundResource(style.shuatiIcon);
            			viewHolder.pinyin1.setTextColor(style.color);
            			viewHolder.row1.findViewById(R.id.view_fallible_lineup1).setBackgroundColor(style.color);
            			viewHolder.row1.findViewById(R.id.view_fallible_linedown1).setBackgroundColor(style.color);
            		}
            	}
            	
            	// A question total of zero or less hides the name block, shows the no-data label
            	// and mask and removes the listener. The else branch undoes each of these for
            	// recycled views.
            	if (course1.questionTotal <= 0) {
            		viewHolder.courseNameLayout1.setVisibility(View.GONE);
            		viewHolder.noData1.setVisibility(View.VISIBLE);
					viewHolder.mask1.setVisibility(View.VISIBLE);
            		viewHolder.row1.setOnClickListener(null);
            	} else {
            		viewHolder.courseNameLayout1.setVisibility(View.VISIBLE);
            		viewHolder.noData1.setVisibility(View.GONE);
					viewHolder.mask1.setVisibility(View.GONE);
            		viewHolder.row1.setOnClickListener(this);
				}
            }
            
            if (item.listData.size() >= 2) {
            	FallibleCourse course2 = (FallibleCourse) item.listData.get(1);
            	String courseName2 = course2.courseName;
            	if (courseName2 != null) {
					if (course2.courseName.equals("文科数学")) {
						courseName2 = "文数";
					} else if (course2.courseName.equals("理科数学")){
						courseName2 = "理数";
					}
				}
            	// The second slot's code text comes from its shortened name, just as in the first
            	// slot.
            	String pinyin2 = CategoryCodes.toSubjectCode(courseName2);
            	viewHolder.courseName2.setText(course2 != null && courseName2 != null ? courseName2 : "");
            	viewHolder.yearLocation2.setText(course2.label != null ? course2.label: "");
            	viewHolder.pinyin2.setText(pinyin2);
            	
            	if (course2.courseName != null) {
            		viewHolder.row2.setVisibility(View.VISIBLE);
            		SubjectStyle style = findSubjectStyle(course2.courseName);
            		if (style != null) {
            			viewHolder.row2.setBackgroundResource(style.shuatiIcon);
            			viewHolder.pinyin2.setTextColor(style.color);
            			viewHolder.row2.findViewById(R.id.view_fallible_lineup2).setBackgroundColor(style.color);
            			viewHolder.row2.findViewById(R.id.view_fallible_linedown2).setBackgroundColor(style.color);
            		}
            	}
            	
            	// Same zero-or-less greying as slot one, using the second slot's own views.
            	if (course2.questionTotal <= 0) {
            		viewHolder.courseNameLayout2.setVisibility(View.GONE);
            		viewHolder.noData2.setVisibility(View.VISIBLE);
            		viewHolder.mask2.setVisibility(View.VISIBLE);
            		viewHolder.row2.setOnClickListener(null);
            	} else {
            		viewHolder.courseNameLayout2.setVisibility(View.VISIBLE);
            		viewHolder.noData2.setVisibility(View.GONE);
            		viewHolder.mask2.setVisibility(View.GONE);
            		viewHolder.row2.setOnClickListener(this);
				}
            }
            
            if (item.listData.size() >= 3) {
            	FallibleCourse course3 = (FallibleCourse) item.listData.get(2);
            	String courseName3 = course3.courseName;
            	if (courseName3 != null) {
            		if (course3.courseName.equals("文科数学")) {
            			courseName3 = "文数";
					} else if (course3.courseName.equals("理科数学")){
						courseName3 = "理数";
					}
            	}
            	String pinyin3 = CategoryCodes.toSubjectCode(courseName3);
            	viewHolder.courseName3.setText(course3 != null && courseName3 != null ? courseName3 : "");
            	viewHolder.yearLocation3.setText(course3.label != null ? course3.label: "");
            	viewHolder.pinyin3.setText(pinyin3);
            	
            	if (course3.courseName != null) {
            		viewHolder.row3.setVisibility(View.VISIBLE);
            		SubjectStyle style = findSubjectStyle(course3.courseName);
            		if (style != null) {
            			viewHolder.row3.setBackgroundResource(style.shuatiIcon);
            			viewHolder.pinyin3.setTextColor(style.color);
            			viewHolder.row3.findViewById(R.id.view_fallible_lineup3).setBackgroundColor(style.color);
            			viewHolder.row3.findViewById(R.id.view_fallible_linedown3).setBackgroundColor(style.color);
            		}
            	}
            }

            break;
            
            // 真题列表头
        case ListItem.TYPE_ZHENTI_HEADER:
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_shuati_listview_header3, null);
            }

            TextView zhentiHeader = (TextView) convertView.findViewById(R.id.tv_shuati_group_title);
            if (context != null) {
	            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) zhentiHeader.getLayoutParams();
	            // Real-exam and predicted-paper headers use a 60 px top margin, compared with 40
	            // px for the wrong-question header. The bottom margin is 30 px in each case.
	            params.setMargins(0, 60, 0, 30);
	            zhentiHeader.setLayoutParams(params);
            }
            
            zhentiHeader.setBackgroundResource(R.drawable.ic_shuati_zhenti);
            break;
            // 真题列表项
        case ListItem.TYPE_ZHENTI_ITEM:
            // Real-exam rows mirror the wrong-question layout. They show the region name in place
            // of the label and use paperCount as the empty test.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_shuati_zhenti_grid_item2, null);
            	
            	viewHolder =  new ViewHolder();
            	viewHolder.row1 = convertView.findViewById(R.id.rl_zhenti_item1);
            	viewHolder.row2 = convertView.findViewById(R.id.rl_zhenti_item2);
            	viewHolder.row3 = convertView.findViewById(R.id.rl_zhenti_item3);
            	
            	viewHolder.courseName1 = (TextView) viewHolder.row1.findViewById(R.id.tv_zhenti_course1);
            	viewHolder.yearLocation1 = (TextView) viewHolder.row1.findViewById(R.id.tv_zhenti_year_location1);
            	viewHolder.pinyin1 = (TextView) viewHolder.row1.findViewById(R.id.tv_zhenti_pinyin1);
            	
            	viewHolder.courseName2 = (TextView) viewHolder.row2.findViewById(R.id.tv_zhenti_course2);
            	viewHolder.yearLocation2 = (TextView) viewHolder.row2.findViewById(R.id.tv_zhenti_year_location2);
            	viewHolder.pinyin2 = (TextView) viewHolder.row2.findViewById(R.id.tv_zhenti_pinyin2);
            	
            	viewHolder.courseName3 = (TextView) viewHolder.row3.findViewById(R.id.tv_zhenti_course3);
            	viewHolder.yearLocation3 = (TextView) viewHolder.row3.findViewById(R.id.tv_zhenti_year_location3);
            	viewHolder.pinyin3 = (TextView) viewHolder.row3.findViewById(R.id.tv_zhenti_pinyin3);
            	
            	viewHolder.courseNameLayout1 = viewHolder.row1.findViewById(R.id.ll_zhenti_courseName1);
            	viewHolder.courseNameLayout2 = viewHolder.row2.findViewById(R.id.ll_zhenti_courseName2);
            	viewHolder.noData1 = viewHolder.row1.findViewById(R.id.tv_zhenti_null1);
            	viewHolder.noData2 = viewHolder.row2.findViewById(R.id.tv_zhenti_null2);
            	viewHolder.mask1 = viewHolder.row1.findViewById(R.id.view_zhenti_mask1);
            	viewHolder.mask2 = viewHolder.row2.findViewById(R.id.view_zhenti_mask2);
            	
            	convertView.setTag(viewHolder);
            } else {
            	viewHolder = (ViewHolder) convertView.getTag();
            	viewHolder.row1.setVisibility(View.INVISIBLE);
            	viewHolder.row2.setVisibility(View.INVISIBLE);
            }

            item = items.get(position);
            
            viewHolder.row1.setTag(position);
            viewHolder.row2.setTag(position);
            viewHolder.row3.setTag(position);
            viewHolder.row1.setOnClickListener(this);
            viewHolder.row2.setOnClickListener(this);
            viewHolder.row3.setOnClickListener(this);

            if (item.listData.size() >= 1) {
                ZhentiEntity entity1 = (ZhentiEntity) item.listData.get(0);
                String courseName1 = entity1.courseName;
                if (courseName1 != null) {
            		if (entity1.courseName.equals("文科数学")) {
            			courseName1 = "文数";
					} else if (entity1.courseName.equals("理科数学")){
						courseName1 = "理数";
					}
            	}
            	String pinyin1 = CategoryCodes.toSubjectCode(courseName1);
            	viewHolder.courseName1.setText(entity1 != null && courseName1 != null ? courseName1 : "");
            	// regionName fills the year/location line, and null shows as empty text.
            	viewHolder.yearLocation1.setText(entity1.regionName != null ? entity1.regionName : "");
            	viewHolder.pinyin1.setText(pinyin1);
            	
            	if (entity1.courseName != null) {
            		viewHolder.row1.setVisibility(View.VISIBLE);
            		SubjectStyle style = findSubjectStyle(entity1.courseName);
            		if (style != null) {
            			viewHolder.row1.setBackgroundResource(style.shuatiIcon);
            			viewHolder.pinyin1.setTextColor(style.color);
            			viewHolder.row1.findViewById(R.id.view_zhenti_lineup1).setBackgroundColor(style.color);
            			viewHolder.row1.findViewById(R.id.view_zhenti_linedown1).setBackgroundColor(style.color);
            		}
            	}
            	
            	// Zero or fewer papers greys out the slot; a positive count restores the name
            	// block, hides the label and mask and re-enables clicks.
            	if (entity1.paperCount <= 0) {
            		viewHolder.courseNameLayout1.setVisibility(View.GONE);
            		viewHolder.noData1.setVisibility(View.VISIBLE);
            		viewHolder.mask1.setVisibility(View.VISIBLE);
            		viewHolder.row1.setOnClickListener(null);
            	} else {
            		viewHolder.courseNameLayout1.setVisibility(View.VISIBLE);
            		viewHolder.noData1.setVisibility(View.GONE);
            		viewHolder.mask1.setVisibility(View.GONE);
            		viewHolder.row1.setOnClickListener(this);
            	}
            }
            
            if (item.listData.size() >= 2) {
                ZhentiEntity entity2 = (ZhentiEntity) item.listData.get(1);
                String courseName2 = entity2.courseName;
                if (courseName2 != null) {
            		if (entity2.courseName.equals("文科数学")) {
            			courseName2 = "文数";
					} else if (entity2.courseName.equals("理科数学")){
						courseName2 = "理数";
					}
            	}
            	String pinyin2 = CategoryCodes.toSubjectCode(courseName2);
            	viewHolder.courseName2.setText(entity2 != null && courseName2 != null ? courseName2 : "");
            	viewHolder.yearLocation2.setText(entity2.regionName != null ? entity2.regionName : "");
            	viewHolder.pinyin2.setText(pinyin2);
            	
            	if (entity2.courseName != null) {
            		viewHolder.row2.setVisibility(View.VISIBLE);
            		SubjectStyle style = findSubjectStyle(entity2.courseName);
            		if (style != null) {
            			viewHolder.row2.setBackgroundResource(style.shuatiIcon);
            			viewHolder.pinyin2.setTextColor(style.color);
            			viewHolder.row2.findViewById(R.id.view_zhenti_lineup2).setBackgroundColor(style.color);
            			viewHolder.row2.findViewById(R.id.view_zhenti_linedown2).setBackgroundColor(style.color);
            		}
            	}
            	
            	// Same paper-count test for the second slot, switching its own name block, label,
            	// mask and listener.
            	if (entity2.paperCount <= 0) {
            		viewHolder.courseNameLayout2.setVisibility(View.GONE);
            		viewHolder.noData2.setVisibility(View.VISIBLE);
            		viewHolder.mask2.setVisibility(View.VISIBLE);
            		viewHolder.row2.setOnClickListener(null);
            	} else {
            		viewHolder.courseNameLayout2.setVisibility(View.VISIBLE);
            		viewHolder.noData2.setVisibility(View.GONE);
            		viewHolder.mask2.setVisibility(View.GONE);
            		viewHolder.row2.setOnClickListener(this);
				}
            }
            
            if (item.listData.size() >= 3) {
                ZhentiEntity entity3 = (ZhentiEntity) item.listData.get(2);
                String courseName3 = entity3.courseName;
                if (courseName3 != null) {
            		if (entity3.courseName.equals("文科数学")) {
            			courseName3 = "文数";
					} else if (entity3.courseName.equals("理科数学")){
						courseName3 = "理数";
					}
            	}
                String pinyin3 = CategoryCodes.toSubjectCode(courseName3);
            	viewHolder.courseName3.setText(entity3 != null && courseName3 != null ? courseName3 : "");
            	viewHolder.yearLocation3.setText(entity3.regionName != null ? entity3.regionName : "");
            	viewHolder.pinyin3.setText(pinyin3);
            	
            	if (entity3.courseName != null) {
            		viewHolder.row3.setVisibility(View.VISIBLE);
            		SubjectStyle style = findSubjectStyle(entity3.courseName);
            		if (style != null) {
            			viewHolder.row3.setBackgroundResource(style.shuatiIcon);
            			viewHolder.pinyin3.setTextColor(style.color);
            			viewHolder.row3.findViewById(R.id.view_zhenti_lineup3).setBackgroundColor(style.color);
            			viewHolder.row3.findViewById(R.id.view_zhenti_linedown3).setBackgroundColor(style.color);
            		}
            	}
            }
            
            break;
            
            // 预测列表头
        case ListItem.TYPE_YUCE_HEADER:
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_shuati_listview_header3, null);
            }

            TextView yuceHeader = (TextView) convertView.findViewById(R.id.tv_shuati_group_title);
            if (context != null) {
	            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) yuceHeader.getLayoutParams();
	            // Same margins as the real-exam header; only the background drawable below
	            // differs.
	            params.setMargins(0, 60, 0, 30);
	            yuceHeader.setLayoutParams(params);
            }
            yuceHeader.setBackgroundResource(R.drawable.ic_shuati_yuce);
            break;
            // 预测列表项
        case ListItem.TYPE_YUCE_ITEM:
            // Predicted-paper rows add a count text per slot, used for the hit rate.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_shuati_paper_grid_item2, null);
            	
            	viewHolder =  new ViewHolder();
            	viewHolder.row1 = convertView.findViewById(R.id.rl_yuce_item1);
            	viewHolder.row2 = convertView.findViewById(R.id.rl_yuce_item2);
            	viewHolder.row3 = convertView.findViewById(R.id.rl_yuce_item3);
            	
            	viewHolder.courseName1 = (TextView) viewHolder.row1.findViewById(R.id.tv_yuce_course1);
            	viewHolder.yearLocation1 = (TextView) viewHolder.row1.findViewById(R.id.tv_yuce_year_location1);
            	viewHolder.pinyin1 = (TextView) viewHolder.row1.findViewById(R.id.tv_yuce_pinyin1);
            	viewHolder.count1 = (TextView) viewHolder.row1.findViewById(R.id.tv_yuce_count1);
            	
            	viewHolder.courseName2 = (TextView) viewHolder.row2.findViewById(R.id.tv_yuce_course2);
            	viewHolder.yearLocation2 = (TextView) viewHolder.row2.findViewById(R.id.tv_yuce_year_location2);
            	viewHolder.pinyin2 = (TextView) viewHolder.row2.findViewById(R.id.tv_yuce_pinyin2);
            	viewHolder.count2 = (TextView) viewHolder.row2.findViewById(R.id.tv_yuce_count2);
            	
            	viewHolder.courseName3 = (TextView) viewHolder.row3.findViewById(R.id.tv_yuce_course3);
            	viewHolder.yearLocation3 = (TextView) viewHolder.row3.findViewById(R.id.tv_yuce_year_location3);
            	viewHolder.pinyin3 = (TextView) viewHolder.row3.findViewById(R.id.tv_yuce_pinyin3);
            	viewHolder.count3 = (TextView) viewHolder.row3.findViewById(R.id.tv_yuce_count3);
            	
            	viewHolder.courseNameLayout1 = viewHolder.row1.findViewById(R.id.ll_yuce_courseName1);
            	viewHolder.courseNameLayout2 = viewHolder.row2.findViewById(R.id.ll_yuce_courseName2);
            	viewHolder.noData1 = viewHolder.row1.findViewById(R.id.tv_yuce_null1);
            	viewHolder.noData2 = viewHolder.row2.findViewById(R.id.tv_yuce_null2);
            	viewHolder.mask1 = viewHolder.row1.findViewById(R.id.view_yuce_mask1);
            	viewHolder.mask2 = viewHolder.row2.findViewById(R.id.view_yuce_mask2);
            	
            	convertView.setTag(viewHolder);
            } else {
            	viewHolder = (ViewHolder) convertView.getTag();
            	viewHolder.row1.setVisibility(View.INVISIBLE);
            	viewHolder.row2.setVisibility(View.INVISIBLE);
            }

            item = items.get(position);
            
            viewHolder.row1.setTag(position);
            viewHolder.row2.setTag(position);
            viewHolder.row3.setTag(position);
            viewHolder.row1.setOnClickListener(this);
            viewHolder.row2.setOnClickListener(this);
            viewHolder.row3.setOnClickListener(this);

            if (item.listData.size() >= 1) {
                PaperHitRate entity1 = (PaperHitRate) item.listData.get(0);
                String courseName1 = entity1.course;
                if (courseName1 != null) {
            		if (entity1.course.equals("文科数学")) {
            			courseName1 = "文数";
					} else if (entity1.course.equals("理科数学")){
						courseName1 = "理数";
					}
            	}
            	String pinyin1 = CategoryCodes.toSubjectCode(courseName1);
            	viewHolder.courseName1.setText(entity1 != null && courseName1 != null ? courseName1 : "");
            	viewHolder.yearLocation1.setText(entity1.region != null ? entity1.region: "");
            	viewHolder.pinyin1.setText(pinyin1);
            	// The hit rate is followed by a percent sign; for example, 85 shows as "85%".
            	viewHolder.count1.setText(entity1.hitRate + "%");
            	
            	if (entity1.course != null) {
            		viewHolder.row1.setVisibility(View.VISIBLE);
            		SubjectStyle style = findSubjectStyle(entity1.course);
            		if (style != null) {
            			viewHolder.row1.setBackgroundResource(style.shuatiIcon);
            			viewHolder.pinyin1.setTextColor(style.color);
            			viewHolder.row1.findViewById(R.id.view_yuce_lineup1).setBackgroundColor(style.color);
            			viewHolder.row1.findViewById(R.id.view_yuce_linedown1).setBackgroundColor(style.color);
            		}
            	}
            	
        		// Predicted papers have no empty test. Every filled slot is set to the normal
        		// state: name block shown, no-data label and mask hidden, and the slot clickable.
        		viewHolder.courseNameLayout1.setVisibility(View.VISIBLE);
        		viewHolder.noData1.setVisibility(View.GONE);
        		viewHolder.mask1.setVisibility(View.GONE);
        		viewHolder.row1.setOnClickListener(this);
            }
            
            if (item.listData.size() >= 2) {
            	PaperHitRate entity2 = (PaperHitRate) item.listData.get(1);
                String courseName2 = entity2.course;
                if (courseName2 != null) {
            		if (entity2.course.equals("文科数学")) {
            			courseName2 = "文数";
					} else if (entity2.course.equals("理科数学")){
						courseName2 = "理数";
					}
            	}
            	String pinyin2 = CategoryCodes.toSubjectCode(courseName2);
            	viewHolder.courseName2.setText(entity2 != null && courseName2 != null ? courseName2 : "");
            	viewHolder.yearLocation2.setText(entity2.region != null ? entity2.region : "");
            	viewHolder.pinyin2.setText(pinyin2);
            	// The second slot's hit rate is formatted the same way as the first.
            	viewHolder.count2.setText(entity2.hitRate + "%");
            	
            	if (entity2.course != null) {
            		viewHolder.row2.setVisibility(View.VISIBLE);
            		SubjectStyle style = findSubjectStyle(entity2.course);
            		if (style != null) {
            			viewHolder.row2.setBackgroundResource(style.shuatiIcon);
            			viewHolder.pinyin2.setTextColor(style.color);
            			viewHolder.row2.findViewById(R.id.view_yuce_lineup2).setBackgroundColor(style.color);
            			viewHolder.row2.findViewById(R.id.view_yuce_linedown2).setBackgroundColor(style.color);
            		}
            	}
            	
        		viewHolder.courseNameLayout2.setVisibility(View.VISIBLE);
        		viewHolder.noData2.setVisibility(View.GONE);
        		viewHolder.mask2.setVisibility(View.GONE);
        		viewHolder.row2.setOnClickListener(this);
            }
            
            if (item.listData.size() >= 3) {
                PaperHitRate entity3 = (PaperHitRate) item.listData.get(2);
                String courseName3 = entity3.course;
                if (courseName3 != null) {
            		if (entity3.course.equals("文科数学")) {
            			courseName3 = "文数";
					} else if (entity3.course.equals("理科数学")){
						courseName3 = "理数";
					}
            	}
            	String pinyin3 = CategoryCodes.toSubjectCode(courseName3);
            	viewHolder.courseName3.setText(entity3 != null && courseName3 != null ? courseName3 : "");
            	viewHolder.yearLocation3.setText(entity3.region != null ? entity3.region: "");
            	viewHolder.pinyin3.setText(pinyin3);
            	viewHolder.count3.setText(entity3.hitRate + "%");
            	
            	if (entity3.course != null) {
            		viewHolder.row3.setVisibility(View.VISIBLE);
            		SubjectStyle style = findSubjectStyle(entity3.course);
            		if (style != null) {
            			viewHolder.row3.setBackgroundResource(style.shuatiIcon);
            			viewHolder.pinyin3.setTextColor(style.color);
            			viewHolder.row3.findViewById(R.id.view_yuce_lineup3).setBackgroundColor(style.color);
            			viewHolder.row3.findViewById(R.id.view_yuce_linedown3).setBackgroundColor(style.color);
            		}
            	}
            }
            
            break;
            // 学校列表头
        case ListItem.TYPE_SCHOOL_HEADER:
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_shuati_listview_header4, null);
            }
            View schoolTv = convertView.findViewById(R.id.tv_school_list);
            schoolTv.setTag(position);
            schoolTv.setOnClickListener(this);
            break;
            // 学校列表项
        case ListItem.TYPE_SCHOOL_ITEM:
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_shuati_paper_grid_item3, null);
            	viewHolder =  new ViewHolder();
            	viewHolder.row1 = convertView.findViewById(R.id.rl_item_1);
            	viewHolder.row2 = convertView.findViewById(R.id.rl_item_2);
            	viewHolder.row3 = convertView.findViewById(R.id.rl_item_3);
            	
            	viewHolder.courseName1 = (TextView) viewHolder.row1.findViewById(R.id.tv_school_name_1);
            	viewHolder.count1 = (TextView) viewHolder.row1.findViewById(R.id.tv_all_nums_1);
            	
            	viewHolder.courseName2 = (TextView) viewHolder.row2.findViewById(R.id.tv_school_name_2);
            	viewHolder.count2 = (TextView) viewHolder.row2.findViewById(R.id.tv_all_nums_2);
            	
            	viewHolder.courseName3 = (TextView) viewHolder.row3.findViewById(R.id.tv_school_name_3);
            	viewHolder.count3 = (TextView) viewHolder.row3.findViewById(R.id.tv_all_nums_3);
            	
            	convertView.setTag(viewHolder);
            } else {
            	viewHolder = (ViewHolder) convertView.getTag();
            }

            item = items.get(position);
            
            viewHolder.row1.setTag(position);
            viewHolder.row2.setTag(position);
            viewHolder.row3.setTag(position);
            viewHolder.row1.setOnClickListener(this);
            viewHolder.row2.setOnClickListener(this);
            viewHolder.row3.setOnClickListener(this);
            
            break;
        default:
           // Logs the unmatched type and returns convertView as it was passed in.
           Logger2.e("default");
            break;
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() != null){
            // getView stores the position as an Integer tag; String.valueOf and parseInt turn it
            // back into an int.
            int position = Integer.parseInt(String.valueOf(view.getTag()));

            // A view bound before a setData call that shortened items may still be tapped.
            // Positions at or beyond the current size are ignored.
            if (position < items.size()) {
        		int index;
            	// The first, second and third slot containers of every row layout map to indexes
            	// 0, 1 and 2. The location header, the school header and any other id map to 0.
            	switch (view.getId()) {
				case R.id.rl_fallible_item1:
				case R.id.ll_lianxi_item1:
				case R.id.rl_yuce_item1:
				case R.id.rl_item_1:
				case R.id.rl_zhenti_item1:
					index = 0;
					break;
				case R.id.rl_fallible_item2:
				case R.id.ll_lianxi_item2:
				case R.id.rl_yuce_item2:
				case R.id.rl_item_2:
				case R.id.rl_zhenti_item2:
					index = 1;
					break;
				case R.id.rl_fallible_item3:
				case R.id.ll_lianxi_item3:
				case R.id.rl_yuce_item3:
				case R.id.rl_item_3:
				case R.id.rl_zhenti_item3:
					index = 2;
					break;
				case R.id.tv_shuati_location:
					index = 0;
					break;
				case R.id.tv_school_list:
					index = 0;
					break;
				default:
					index = 0;
					break;
				}
            	ListItem item = items.get(position);
            	
            	// For example, the location header has empty listData, so index 0 is not below 0
            	// and the listener gets (item, null). A tap on slot two of a one-entry row
            	// likewise passes null. The ListItem's viewType lets the listener tell sections
            	// apart.
            	if (index < item.listData.size()) {
                    itemClickListener.onItemClick(item, item.listData.get(index));
				} else {
                    itemClickListener.onItemClick(item, null);
				}
            }
            
        }
    }
    
    /**
     * Scans the style keys in HashMap iteration order and returns the first key contained in the
     * subject, or null if none is. The order is unspecified, so a name containing two keys could
     * match either. subject must be non-null; every caller in getView checks that first. Example:
     * "文科数学" contains "数学".
     */
    private SubjectStyle findSubjectStyle(String subject) {
    	SubjectStyle style = null;
    	Set<String> keys = styles.keySet();
    	for (String key : keys) {
    		if (key != null && subject.contains(key)) {
    			style = styles.get(key);
    			break;
			}
    	}
    	
    	return style;
    }

    /**
     * One row of the flat list: a header, or up to three entries shown side by side in one layout.
     * As built by setData, practice rows hold up to three entries, the other sections two, and
     * headers none.
     */
    public class ListItem {
        /** 列表头 **/
        public static final int TYPE_HEADER = 0;
        /** 练习列表项 **/
        public static final int TYPE_LIANXI_ITEM = 1;
        /** 位置列表头 **/
        public static final int TYPE_LOCATION_HEADER = 2;
        /** 错题列表头 **/
        public static final int TYPE_FALLIBLE_HEADER = 3;
        /** 错题列表项 **/
        public static final int TYPE_FALLIBLE_ITEM = 4;
        /** 真题列表头 **/
        public static final int TYPE_ZHENTI_HEADER = 5;
        /** 真题列表项 **/
        public static final int TYPE_ZHENTI_ITEM = 6;
        /** 预测列表头 **/
        public static final int TYPE_YUCE_HEADER = 7;
        /** 预测列表项 **/
        public static final int TYPE_YUCE_ITEM = 8;
        /** 学校列表头 **/
        public static final int TYPE_SCHOOL_HEADER = 9;
        /** 学校列表项 **/
        public static final int TYPE_SCHOOL_ITEM = 10;
        
        /**
         * getView and getItemViewType switch on this value, so it must be one of the TYPE
         * constants below.
         */
        public int viewType = 0;
        public int index = 0;
        // 列表内容项
        public List<Object> listData = new ArrayList<Object>();

        public ListItem(int viewType) {
            this.viewType = viewType;
        }

        /**
         * Appends rather than replaces, so each call adds one more entry to the row.
         */
        public void setListData(Object object) {
        	listData.add(object);
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
    
    /** 学科风格 **/
    class SubjectStyle {
    	/**
    	 * Background for practice slots; shuatiIcon is the background for wrong-question,
    	 * real-exam and predicted-paper slots.
    	 */
    	int lianxiIcon;
    	int shuatiIcon;
    	
    	/** 学科名称 **/
    	String subjectName;
    	
    	/** 字颜色 **/
    	int color;
    }
    
    /** 复用 **/
    class ViewHolder {
    	/**
    	 * row1 to row3 are a row's three slot containers, used as click targets with position
    	 * tags. The other fields are filled only where a row type needs them and stay null
    	 * otherwise.
    	 */
    	View row1;
    	View row2;
    	View row3;
    	/**
    	 * Name block, no-data label and mask are collected for slots one and two of the two-entry
    	 * sections. Practice rows collect no-data labels and masks for all three slots.
    	 */
    	View courseNameLayout1;
    	View courseNameLayout2;
    	View noData1;
		View noData2;
		View noData3;
		View mask1;
		View mask2;
		View mask3;
    	TextView yearLocation1;
    	TextView yearLocation2;
    	TextView yearLocation3;
    	/**
    	 * The pinyin fields show the CategoryCodes subject code, count shows a hit rate or school
    	 * total, and process shows matched over total.
    	 */
    	TextView pinyin1;
    	TextView pinyin2;
    	TextView pinyin3;
    	TextView count1;
    	TextView count2;
    	TextView count3;
    	TextView courseName1;
    	TextView courseName2;
    	TextView courseName3;
    	TextView process1;
    	TextView process2;
    	TextView process3;
    }
}
