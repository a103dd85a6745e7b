/*
 * Turns a yearly note list into ListView rows. refresh flattens the 2016 notes and then the 2015
 * notes into title rows and group rows of up to three notes each. getView binds each row through
 * holders cached in the view tags. The last-read note id, read in refresh or refreshBookmark,
 * decides which note shows the bookmark icon. Taps on a note go through the First, Second and
 * ThirdItemClickListener classes to the optional MyNoteListItemClickListener.
 */
package com.baidu.k12edu.page.note.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.note.entity.CourseNoteEntity;
import com.baidu.k12edu.page.note.entity.YearlyNoteListEntity;
import com.baidu.k12edu.page.note.listener.MyNoteListItemClickListener;
import com.baidu.k12edu.page.note.util.LastReadNoteHelper;
import com.baidu.k12edu.page.note.util.NoteIconHelper;

import java.util.ArrayList;

public class MyNoteListAdapter extends BaseAdapter {

	/**
	 * Flat row model that refresh rebuilds; getView positions index straight into it, so every
	 * change is followed by notifyDataSetChanged.
	 */
	private ArrayList<ListItem> items = new ArrayList<ListItem>();
	/**
	 * Supplies the layout inflater and resources such as colors and note icons.
	 */
	private Activity activity;
	/**
	 * Package-visible so the per-slot click listeners can read it when a tap happens; when it is
	 * null, taps are ignored.
	 */
	MyNoteListItemClickListener clickListener;
	
	/**
	 * Id of the last-read note, compared in getView with each note's nid. A null or empty value
	 * hides every bookmark.
	 */
	String bookmarkedId;
	
	public MyNoteListAdapter(Activity context) {
		this.activity = context;
	}

	/**
	 * Can be set before or after refresh, because the item listeners read the field only when a
	 * tap happens.
	 */
	public void setMyNoteListItemClickListener(MyNoteListItemClickListener listener) {
		this.clickListener = listener;
	}
	
	/**
	 * Rebuilds all rows from scratch. A null entity or empty lists leave the list blank, and
	 * observers are still notified.
	 */
	public void refresh(YearlyNoteListEntity entity) {
		items.clear();
		// Re-read here so the bookmark state matches the data being shown.
		bookmarkedId = LastReadNoteHelper.getLastReadNote();
		if (entity != null) {
			// A year section is a title row followed by group rows of three; a year with no notes
			// gets no title.
			if (entity.notes2016 != null && entity.notes2016.size() > 0) {
				ListItem title2016 = new ListItem();
				title2016.viewType = ListItem.TYPE_TITLE;
				// The title carries the note count, so 7 notes put 7 in the parentheses.
				title2016.data = "2016状元笔记 （" + entity.notes2016.size() + "本）";
				items.add(title2016);
				// Integer division gives the number of full groups: 7 notes give 2 groups, holding
				// indices 0-2 and 3-5.
				for (int i=0; i<entity.notes2016.size() / 3; i++) {
					NoteItem item = new NoteItem();
					item.first = entity.notes2016.get(i * 3);
					item.second = entity.notes2016.get(i * 3 + 1);
					item.third = entity.notes2016.get(i * 3 + 2);
					ListItem 	list = new ListItem();
					list.data = item;
					list.viewType = ListItem.TYPE_GROUP;
					items.add(list);
				}
				// A remainder of 1 adds a last group with only the first slot filled; for 7 notes
				// that is index 7 / 3 * 3 = 6. The last group of the section gets the bottom line.
				if (entity.notes2016.size() % 3 == 1) {
					NoteItem item = new NoteItem();
					item.first = entity.notes2016.get(entity.notes2016.size() / 3 * 3);
					item.second = null;
					item.third = null;
					item.showBottomLine = true;
					ListItem 	list = new ListItem();
					list.data = item;
					list.viewType = ListItem.TYPE_GROUP;
					items.add(list);
				} else if (entity.notes2016.size() % 3 == 2) {
					NoteItem item = new NoteItem();
					item.first = entity.notes2016.get(entity.notes2016.size() / 3 * 3);
					item.second = entity.notes2016.get(entity.notes2016.size() / 3 * 3 + 1);
					item.third = null;
					item.showBottomLine = true;
					ListItem 	list = new ListItem();
					list.data = item;
					list.viewType = ListItem.TYPE_GROUP;
					items.add(list);
				} else if (entity.notes2016.size() % 3 == 0) {
					ListItem last = items.get(items.size() - 1);
					if (last.data instanceof NoteItem) {
						((NoteItem)last.data).showBottomLine = true;
					}
				}
			}

			// Same layout as the 2016 block, appended after it, so the 2016 section comes first.
			if (entity.notes2015 != null && entity.notes2015.size() > 0) {
				ListItem title2015 = new ListItem();
				title2015.viewType = ListItem.TYPE_TITLE;
				title2015.data = "2015状元笔记 （" + entity.notes2015.size() + "本）";
				items.add(title2015);
				for (int i=0; i<entity.notes2015.size() / 3; i++) {
					NoteItem item = new NoteItem();
					item.first = entity.notes2015.get(i * 3);
					item.second = entity.notes2015.get(i * 3 + 1);
					item.third = entity.notes2015.get(i * 3 + 2);
					ListItem 	list = new ListItem();
					list.data = item;
					list.viewType = ListItem.TYPE_GROUP;
					items.add(list);
				}
				if (entity.notes2015.size() % 3 == 1) {
					NoteItem item = new NoteItem();
					item.first = entity.notes2015.get(entity.notes2015.size() / 3 * 3);
					item.second = null;
					item.third = null;
					item.showBottomLine = true;
					ListItem 	list = new ListItem();
					list.data = item;
					list.viewType = ListItem.TYPE_GROUP;
					items.add(list);
				} else if (entity.notes2015.size() % 3 == 2) {
					NoteItem item = new NoteItem();
					item.first = entity.notes2015.get(entity.notes2015.size() / 3 * 3);
					item.second = entity.notes2015.get(entity.notes2015.size() / 3 * 3 + 1);
					item.third = null;
					item.showBottomLine = true;
					ListItem 	list = new ListItem();
					list.data = item;
					list.viewType = ListItem.TYPE_GROUP;
					items.add(list);
				} else if (entity.notes2015.size() % 3 == 0) {
					ListItem last = items.get(items.size() - 1);
					if (last.data instanceof NoteItem) {
						((NoteItem)last.data).showBottomLine = true;
					}
				}
			}
		}
		// Makes the ListView query getCount and getView again.
		notifyDataSetChanged();
	}

	/**
	 * Cheaper than refresh when only the last-read note changes: the rows stay, and the redraw
	 * picks up the new id in getView.
	 */
	public void refreshBookmark() {
		bookmarkedId = LastReadNoteHelper.getLastReadNote();
		notifyDataSetChanged();
	}
	
	/**
	 * Must match the two ListItem type values, 0 and 1, because the ListView recycles views per
	 * type and expects each type to be below this count.
	 */
	private final static int VIEW_TYPE_COUNT = 2;
	
	@Override
	public int getItemViewType(int position) {
		// Lets the ListView hand getView only recycled views of the same type, which the tag casts
		// below rely on.
		return items.get(position).viewType;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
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
	public long getItemId(int id) {
		// Uses the position itself as the id.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		View view = convertView;
		int viewType = getItemViewType(position);
		TitleHolder titleHolder = null;
		GroupHolder groupHolder = null;
		
		// Inflates the layout and builds a holder only when no recycled view is given; the holder
		// is stored in the tag for later reuse.
		if (view == null) {
			switch (viewType) {
			case ListItem.TYPE_TITLE:
				view = activity.getLayoutInflater().inflate(R.layout.layout_new_my_note_list_title, null);
				titleHolder = new TitleHolder();
				titleHolder.titleText = (TextView)view.findViewById(R.id.tv_my_note_title);
				view.setTag(titleHolder);
				break;
			case ListItem.TYPE_GROUP:
				groupHolder = new GroupHolder();
				view = activity.getLayoutInflater().inflate(R.layout.layout_new_my_note_list_group, null);
				groupHolder.bottomLine = view.findViewById(R.id.bottom_line);
				
				groupHolder.row1 = view.findViewById(R.id.rl_note_1);
				groupHolder.row2 = view.findViewById(R.id.rl_note_2);
				groupHolder.row3 = view.findViewById(R.id.rl_note_3);
				
				groupHolder.row1Bg = (RelativeLayout)groupHolder.row1.findViewById(R.id.rl_noteitem_bg);
				groupHolder.row1Bookmark = (ImageView)groupHolder.row1.findViewById(R.id.iv_note_shuqian);
				groupHolder.row1Title = (TextView)groupHolder.row1.findViewById(R.id.tv_noteItem_title);
				groupHolder.row1FavCount = (TextView)groupHolder.row1.findViewById(R.id.tv_noteItem_favCount);
				groupHolder.row1Name = (TextView)groupHolder.row1.findViewById(R.id.tv_my_note_zhuangyuan_name);
				groupHolder.row1Info = (TextView)groupHolder.row1.findViewById(R.id.tv_my_note_zhuangyuan_info);
				
				groupHolder.row2Bg = (RelativeLayout)groupHolder.row2.findViewById(R.id.rl_noteitem_bg);
				groupHolder.row2Bookmark = (ImageView)groupHolder.row2.findViewById(R.id.iv_note_shuqian);
				groupHolder.row2Title = (TextView)groupHolder.row2.findViewById(R.id.tv_noteItem_title);
				groupHolder.row2FavCount = (TextView)groupHolder.row2.findViewById(R.id.tv_noteItem_favCount);
				groupHolder.row2Name = (TextView)groupHolder.row2.findViewById(R.id.tv_my_note_zhuangyuan_name);
				groupHolder.row2Info = (TextView)groupHolder.row2.findViewById(R.id.tv_my_note_zhuangyuan_info);
				
				groupHolder.row3Bg = (RelativeLayout)groupHolder.row3.findViewById(R.id.rl_noteitem_bg);
				groupHolder.row3Bookmark = (ImageView)groupHolder.row3.findViewById(R.id.iv_note_shuqian);
				groupHolder.row3Title = (TextView)groupHolder.row3.findViewById(R.id.tv_noteItem_title);
				groupHolder.row3FavCount = (TextView)groupHolder.row3.findViewById(R.id.tv_noteItem_favCount);
				groupHolder.row3Name = (TextView)groupHolder.row3.findViewById(R.id.tv_my_note_zhuangyuan_name);
				groupHolder.row3Info = (TextView)groupHolder.row3.findViewById(R.id.tv_my_note_zhuangyuan_info);

				view.setTag(groupHolder);
				break;
			}
		} else {
			// The recycled view was built for the same view type, so its tag holds the matching
			// holder class.
			switch (viewType) {
			case ListItem.TYPE_TITLE:
				titleHolder = (TitleHolder)view.getTag();
				break;
			case ListItem.TYPE_GROUP:
				groupHolder = (GroupHolder)view.getTag();
				break;
			}
		}
		
		// Every visible state is set on each bind because a recycled view still carries the
		// previous row's visibility, bookmark and listener.
		switch (viewType) {
		case ListItem.TYPE_TITLE:
			titleHolder.titleText.setText((String)items.get(position).data);
			break;
		case ListItem.TYPE_GROUP:
			final NoteItem noteItem = (NoteItem) items.get(position).data;
			// The bottom line is on only for the last group of a year section, as set in refresh.
			if (noteItem.showBottomLine) {
				groupHolder.bottomLine.setVisibility(View.VISIBLE);
			} else {
				groupHolder.bottomLine.setVisibility(View.GONE);
			}
			// Empty slots are set INVISIBLE, not GONE, so they keep their width and the remaining
			// notes stay in their columns.
			if (noteItem.first != null) {
				groupHolder.row1.setVisibility(View.VISIBLE);
				// courseId must be numeric text, or Integer.parseInt throws NumberFormatException.
				groupHolder.row1Bg.setBackgroundDrawable(NoteIconHelper.getNoteItemIcon(activity, Integer.parseInt(noteItem.first.courseId)));
				groupHolder.row1Title.setText(noteItem.first.course);
				groupHolder.row1FavCount.setText(noteItem.first.exchangeNum + "人兑换");
				groupHolder.row1Name.setText(noteItem.first.uname);
				// The info text joins course type and province with '/', which setInfoText uses to
				// decide what to color.
				setInfoText(groupHolder.row1Info, noteItem.first.courseType + "/" + noteItem.first.province);
				// The bookmark shows only on the note whose nid matches the last-read id;
				// INVISIBLE keeps its space in the layout.
				if (!TextUtils.isEmpty(bookmarkedId) && bookmarkedId.equals(noteItem.first.nid)) {
					groupHolder.row1Bookmark.setVisibility(View.VISIBLE);
				} else {
					groupHolder.row1Bookmark.setVisibility(View.INVISIBLE);
				}
				// A new listener is attached on each bind so that a recycled row reports the note
				// it now shows, not an earlier one.
				groupHolder.row1.setOnClickListener(new FirstItemClickListener(this, noteItem));
			} else {
				groupHolder.row1.setVisibility(View.INVISIBLE);
			}
			// The second and third slots repeat the first slot's binding with their own views and
			// listener classes.
			if (noteItem.second != null) {
				groupHolder.row2.setVisibility(View.VISIBLE);
				groupHolder.row2Bg.setBackgroundDrawable(NoteIconHelper.getNoteItemIcon(activity, Integer.parseInt(noteItem.second.courseId)));
				groupHolder.row2Title.setText(noteItem.second.course);
				groupHolder.row2FavCount.setText(noteItem.second.exchangeNum + "人兑换");
				groupHolder.row2Name.setText(noteItem.second.uname);
				setInfoText(groupHolder.row2Info, noteItem.second.courseType + "/" + noteItem.second.province);
				if (!TextUtils.isEmpty(bookmarkedId) && bookmarkedId.equals(noteItem.second.nid)) {
					groupHolder.row2Bookmark.setVisibility(View.VISIBLE);
				} else {
					groupHolder.row2Bookmark.setVisibility(View.INVISIBLE);
				}
				groupHolder.row2.setOnClickListener(new SecondItemClickListener(this, noteItem));
			} else {
				groupHolder.row2.setVisibility(View.INVISIBLE);
			}
			if (noteItem.third != null) {
				groupHolder.row3.setVisibility(View.VISIBLE);
				groupHolder.row3Bg.setBackgroundDrawable(NoteIconHelper.getNoteItemIcon(activity, Integer.parseInt(noteItem.third.courseId)));
				groupHolder.row3Title.setText(noteItem.third.course);
				groupHolder.row3FavCount.setText(noteItem.third.exchangeNum + "人兑换");
				groupHolder.row3Name.setText(noteItem.third.uname);
				setInfoText(groupHolder.row3Info, noteItem.third.courseType + "/" + noteItem.third.province);
				if (!TextUtils.isEmpty(bookmarkedId) && bookmarkedId.equals(noteItem.third.nid)) {
					groupHolder.row3Bookmark.setVisibility(View.VISIBLE);
				} else {
					groupHolder.row3Bookmark.setVisibility(View.INVISIBLE);
				}
				groupHolder.row3.setOnClickListener(new ThirdItemClickListener(this, noteItem));
			} else {
				groupHolder.row3.setVisibility(View.INVISIBLE);
			}
			break;
		}

		return view;
	}
	
	// colors the part before the '/' red for liberal arts, blue otherwise
	private void setInfoText(TextView infoText, String text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		// Finds the separator; the color span below covers everything before it.
		int slashIndex = text.indexOf(47);
		// Without a separator the span runs from 0 to 0, so no text is colored.
		if (slashIndex == -1) {
			slashIndex = 0;
		}
		
		// The marker can be anywhere in the text. For "文科/P", slashIndex is 2, so the first two
		// characters turn red; any other course type turns blue.
		if (text.contains("文科")) {
			builder.setSpan(
					new ForegroundColorSpan(activity.getResources().getColor(R.color.color_fffc786a)), 
					0, slashIndex, 
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			builder.setSpan(
					new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ff4bacee)), 
					0, slashIndex, 
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		infoText.setText(builder);
	}
	
	/**
	 * One row of the flat list: data holds a String for TYPE_TITLE and a NoteItem for TYPE_GROUP,
	 * and getView casts it by viewType.
	 */
	class ListItem {
		public static final int TYPE_TITLE = 0;
		public static final int TYPE_GROUP = 1;
		
		public int viewType;
		public Object data;
	}
	
	/**
	 * Up to three notes shown side by side, filled by refresh from the first slot onward; a null
	 * slot is drawn invisible.
	 */
	class NoteItem {
		CourseNoteEntity first;
		CourseNoteEntity second;
		CourseNoteEntity third;
		/**
		 * Set by refresh only on the last group of each year section.
		 */
		public boolean showBottomLine = false;
	}
	
	/**
	 * Cached view for a title row, stored in the row view's tag.
	 */
	class TitleHolder {
		TextView titleText;
	}
	
	/**
	 * Cached views for a group row, looked up once when the row is inflated so that binding skips
	 * repeated findViewById calls.
	 */
	class GroupHolder {
		
		public View row1;
		View row2;
		View row3;
		
		public View bottomLine;
	
		public ImageView row1Bookmark;
		public TextView row1Title;
		public TextView row1FavCount;
		public TextView row1Name;
		public TextView row1Info;
		public RelativeLayout row1Bg;
		
		public ImageView row2Bookmark;
		public TextView row2Title;
		public TextView row2FavCount;
		public TextView row2Name;
		public TextView row2Info;
		public RelativeLayout row2Bg;
		
		public ImageView row3Bookmark;
		public TextView row3Title;
		public TextView row3FavCount;
		public TextView row3Name;
		public TextView row3Info;
		public RelativeLayout row3Bg;
	}
}
