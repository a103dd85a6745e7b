/*
 * Flattens a NoteListEntity into one list of typed rows for a ListView and draws each row by its
 * type. refresh walks the 2016 groups, then the 2015 groups, and emits a title row for each year.
 * Each group then gets an optional person row, note rows of up to three notes, a bottom row, and a
 * divider before the next group. getView inflates one of five layouts by viewType and fills it
 * from that row's data. The bookmark comes from LastReadNoteHelper in refresh or refreshBookmark,
 * and taps on note cells reach clickListener through the three note click listener classes.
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
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.base.image.ImageLoadHelper;
import com.baidu.k12edu.base.image.processor.RoundProcessor;
import com.baidu.k12edu.page.note.entity.NoteGroupEntity;
import com.baidu.k12edu.page.note.entity.NoteItemEntity;
import com.baidu.k12edu.page.note.entity.NoteListEntity;
import com.baidu.k12edu.page.note.entity.UserProfileEntity;
import com.baidu.k12edu.page.note.util.LastReadNoteHelper;
import com.baidu.k12edu.page.note.util.NoteIconHelper;
import com.baidu.k12edu.page.note.listener.NoteListItemClickListener;

import java.util.ArrayList;

public class NoteListAdapter extends BaseAdapter {

    /**
     * The flattened rows, rebuilt by refresh. Position in this list is the ListView position, and
     * each entry's viewType selects the layout.
     */
    private ArrayList<ListItem> items = new ArrayList<ListItem>();
    private Activity activity;
    /**
     * ListView needs every value returned by getItemViewType to lie in 0..count-1; the five
     * ListItem types 0..4 fit exactly, so adding a type means raising this.
     */
    private static final int VIEW_TYPE_COUNT = 5;
    /**
     * Package-private because the note click listener classes read it when a cell is tapped; null
     * means taps do nothing.
     */
    NoteListItemClickListener clickListener;

    /**
     * The nid of the note that gets the bookmark icon; null or empty hides the icon on every cell.
     */
    String bookmarkedId;

    public NoteListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setNoteListItemClickListener(NoteListItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Clears and rebuilds every row from the entity and then notifies the list. A null entity
     * leaves an empty list, and a year whose list is null or empty gets no title row.
     */
    public void refresh(NoteListEntity noteListEntity) {

        items.clear();
        // The bookmark is re-read on each refresh, so a full refresh also picks up a changed
        // last-read note.
        this.bookmarkedId = LastReadNoteHelper.getLastReadNote();

        if (noteListEntity != null) {
            if (noteListEntity.notes2016 != null && noteListEntity.notes2016.size() > 0) {
                ListItem header = new ListItem();
                header.viewType = ListItem.TYPE_TITLE;
                // Stored as a boxed Integer; getView unboxes it to choose between the 2016 and
                // 2015 title images.
                header.data = 2016;
                items.add(header);

                for (int noteGroupIndex = 0; noteGroupIndex < noteListEntity.notes2016
                        .size(); noteGroupIndex++) {
                    NoteGroupEntity noteGroup = noteListEntity.notes2016.get(noteGroupIndex);
                    // A null group adds nothing, not even the divider, because the divider step
                    // sits inside this check.
                    if (noteGroup != null) {
                        // The person row comes before that group's notes, so a group with a
                        // champion but no notes shows only the person row and a divider.
                        if (noteGroup.champion != null) {
                            ListItem person = new ListItem();
                            person.viewType = ListItem.TYPE_PERSON;
                            person.data = noteGroup.champion;
                            items.add(person);
                        }

                        if (noteGroup.noteList != null && noteGroup.noteList.size() > 0) {
                            // The number of full rows of three. For 7 notes this is 2: rows take
                            // indexes 0-2 and 3-5, and the remainder branch below takes index 6.
                            int colCount = noteGroup.noteList.size() / 3;
                            for (int i = 0; i < colCount; i++) {
                                NoteRowHolder row = new NoteRowHolder();
                                row.note1 = noteGroup.noteList.get(i * 3);
                                row.note2 = noteGroup.noteList.get(i * 3 + 1);
                                row.note3 = noteGroup.noteList.get(i * 3 + 2);
                                ListItem item = new ListItem();
                                item.data = row;
                                item.viewType = ListItem.TYPE_NOTE;
                                items.add(item);
                            }

                            // One note left over fills only the first cell. For 7 notes this is
                            // index 6, and the other two cells stay null so getView hides them.
                            if (noteGroup.noteList.size() % 3 == 1) {
                                NoteRowHolder row = new NoteRowHolder();
                                row.note1 = noteGroup.noteList.get(colCount * 3);
                                row.note2 = null;
                                row.note3 = null;

                                ListItem item = new ListItem();
                                item.data = row;
                                item.viewType = ListItem.TYPE_NOTE;
                                items.add(item);
                            } else if (noteGroup.noteList.size() % 3 == 2) {
                                NoteRowHolder row = new NoteRowHolder();
                                row.note1 = noteGroup.noteList.get(colCount * 3);
                                row.note2 = noteGroup.noteList.get(colCount * 3 + 1);
                                row.note3 = null;

                                ListItem item = new ListItem();
                                item.data = row;
                                item.viewType = ListItem.TYPE_NOTE;
                                items.add(item);
                            }

                            // The bottom row closes the note block and is only added when the
                            // group has at least one note.
                            ListItem bottom = new ListItem();
                            bottom.viewType = ListItem.TYPE_BOTTOM;
                            items.add(bottom);
                        }

                        // No divider follows the last group by index. If the last group is null,
                        // the group before it still gets a divider.
                        if (noteGroupIndex < noteListEntity.notes2016.size() - 1) {
                            ListItem divider = new ListItem();
                            divider.viewType = ListItem.TYPE_DIVIDER;
                            items.add(divider);
                        }
                    }
                }
            }
            // Same layout as the 2016 block, so its rows follow the 2016 rows and are headed by
            // their own title row.
            if (noteListEntity.notes2015 != null && noteListEntity.notes2015.size() > 0) {
                ListItem header = new ListItem();
                header.viewType = ListItem.TYPE_TITLE;
                header.data = 2015;
                items.add(header);

                for (int noteGroupIndex = 0; noteGroupIndex < noteListEntity.notes2015
                        .size(); noteGroupIndex++) {
                    NoteGroupEntity noteGroup = noteListEntity.notes2015.get(noteGroupIndex);
                    if (noteGroup != null) {
                        if (noteGroup.champion != null) {
                            ListItem person = new ListItem();
                            person.viewType = ListItem.TYPE_PERSON;
                            person.data = noteGroup.champion;
                            items.add(person);
                        }

                        if (noteGroup.noteList != null && noteGroup.noteList.size() > 0) {
                            int colCount = noteGroup.noteList.size() / 3;
                            for (int i = 0; i < colCount; i++) {
                                NoteRowHolder row = new NoteRowHolder();
                                row.note1 = noteGroup.noteList.get(i * 3);
                                row.note2 = noteGroup.noteList.get(i * 3 + 1);
                                row.note3 = noteGroup.noteList.get(i * 3 + 2);
                                ListItem item = new ListItem();
                                item.data = row;
                                item.viewType = ListItem.TYPE_NOTE;
                                items.add(item);
                            }

                            if (noteGroup.noteList.size() % 3 == 1) {
                                NoteRowHolder row = new NoteRowHolder();
                                row.note1 = noteGroup.noteList.get(colCount * 3);
                                row.note2 = null;
                                row.note3 = null;

                                ListItem item = new ListItem();
                                item.data = row;
                                item.viewType = ListItem.TYPE_NOTE;
                                items.add(item);
                            } else if (noteGroup.noteList.size() % 3 == 2) {
                                NoteRowHolder row = new NoteRowHolder();
                                row.note1 = noteGroup.noteList.get(colCount * 3);
                                row.note2 = noteGroup.noteList.get(colCount * 3 + 1);
                                row.note3 = null;

                                ListItem item = new ListItem();
                                item.data = row;
                                item.viewType = ListItem.TYPE_NOTE;
                                items.add(item);
                            }

                            ListItem bottom = new ListItem();
                            bottom.viewType = ListItem.TYPE_BOTTOM;
                            items.add(bottom);
                        }

                        if (noteGroupIndex < noteListEntity.notes2015.size() - 1) {
                            ListItem divider = new ListItem();
                            divider.viewType = ListItem.TYPE_DIVIDER;
                            items.add(divider);
                        }
                    }
                }
            }
        }

        // Called even for a null entity, so the list then shows as empty.
        notifyDataSetChanged();
    }

    /**
     * Updates only the bookmark id and redraws. The rows are kept, so this is enough when only the
     * last-read note changed.
     */
    public void refreshBookmark() {
        bookmarkedId = LastReadNoteHelper.getLastReadNote();
        notifyDataSetChanged();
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
        // The position doubles as the id, so ids are not stable across refresh.
        return position;
    }

    /**
     * First gets a holder: either by inflating the layout for this position's type, or from the
     * recycled view's tag. It then fills the holder from the row's data. Divider and bottom rows
     * have no holder and no binding.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoteItemHolder itemHolder = null;
        TitleHolder titleHolder = null;
        PersonHolder personHolder = null;

        int viewType = getItemViewType(position);
        // A recycled convertView is assumed to match viewType, which ListView provides because it
        // recycles per getItemViewType.
        if (convertView == null) {
            switch (viewType) {
                case ListItem.TYPE_NOTE:
                    convertView = activity.getLayoutInflater().inflate(
                            R.layout.layout_new_note_list_item, null
                    );
                    itemHolder = new NoteItemHolder();
                    // The three note cells share one sub-layout, so each cell's child views are
                    // looked up inside that cell rather than in the whole row.
                    itemHolder.row1 = convertView.findViewById(R.id.l_note_1);
                    itemHolder.row2 = convertView.findViewById(R.id.l_note_2);
                    itemHolder.row3 = convertView.findViewById(R.id.l_note_3);

                    itemHolder.row1Background = itemHolder.row1
                            .findViewById(R.id.rl_noteitem_bg);
                    itemHolder.row1Bookmark = (ImageView)
                            itemHolder.row1.findViewById(R.id.iv_note_shuqian);
                    itemHolder.row1Title = (TextView) itemHolder.row1
                            .findViewById(R.id.tv_noteItem_title);
                    itemHolder.row1FavCount = (TextView) itemHolder.row1
                            .findViewById(R.id.tv_noteItem_favCount);
                    itemHolder.row1Exchange = (ImageView)
                            itemHolder.row1.findViewById(R.id.iv_noteItem_exchange);

                    itemHolder.row2Background = itemHolder.row2
                            .findViewById(R.id.rl_noteitem_bg);
                    itemHolder.row2Bookmark = (ImageView)
                            itemHolder.row2.findViewById(R.id.iv_note_shuqian);
                    itemHolder.row2Title = (TextView) itemHolder.row2
                            .findViewById(R.id.tv_noteItem_title);
                    itemHolder.row2FavCount = (TextView) itemHolder.row2
                            .findViewById(R.id.tv_noteItem_favCount);
                    itemHolder.row2Exchange = (ImageView)
                            itemHolder.row2.findViewById(R.id.iv_noteItem_exchange);

                    itemHolder.row3Background = itemHolder.row3
                            .findViewById(R.id.rl_noteitem_bg);
                    itemHolder.row3Bookmark = (ImageView)
                            itemHolder.row3.findViewById(R.id.iv_note_shuqian);
                    itemHolder.row3Title = (TextView) itemHolder.row3
                            .findViewById(R.id.tv_noteItem_title);
                    itemHolder.row3FavCount = (TextView) itemHolder.row3
                            .findViewById(R.id.tv_noteItem_favCount);
                    itemHolder.row3Exchange = (ImageView)
                            itemHolder.row3.findViewById(R.id.iv_noteItem_exchange);
                    convertView.setTag(itemHolder);
                    break;
                // The divider has no dynamic content, so it gets no tag and nothing is bound to
                // it.
                case ListItem.TYPE_DIVIDER:
                    convertView = activity.getLayoutInflater().inflate(
                            R.layout.layout_new_note_divider, null
                    );
                    break;
                case ListItem.TYPE_TITLE:
                    convertView = activity.getLayoutInflater().inflate(
                            R.layout.layout_new_note_list_title, null
                    );
                    titleHolder = new TitleHolder();
                    titleHolder.titleImage = (ImageView) convertView.findViewById(R.id
                            .iv_note_title
                    );
                    convertView.setTag(titleHolder);
                    break;
                case ListItem.TYPE_PERSON:
                    convertView = activity.getLayoutInflater().inflate(
                            R.layout.layout_new_note_list_person, null
                    );
                    personHolder = new PersonHolder();
                    personHolder.avatar = (ImageView) convertView
                            .findViewById(R.id.iv_new_note_person_head);
                    personHolder.nameText = (TextView) convertView
                            .findViewById(R.id.tv_new_note_person_name);
                    personHolder.wenLiText = (TextView) convertView
                            .findViewById(R.id.tv_new_note_person_wen_li);
                    personHolder.kaoquText = (TextView) convertView
                            .findViewById(R.id.tv_new_note_person_kaoqu);
                    personHolder.scoreText = (TextView) convertView
                            .findViewById(R.id.tv_new_note_person_score);
                    personHolder.zhongxueText = (TextView) convertView
                            .findViewById(R.id.tv_new_note_person_zhongxue);
                    personHolder.daxueText = (TextView) convertView
                            .findViewById(R.id.tv_new_note_person_daxue);
                    convertView.setTag(personHolder);
                    break;
                // The last case in the switch, so falling off its end has no effect; like the
                // divider, it gets no holder.
                case ListItem.TYPE_BOTTOM:
                    convertView = activity
                            .getLayoutInflater()
                            .inflate(R.layout.layout_new_note_list_item_bottom, null);

            }
        } else {
            // Only types with a holder read the tag; divider and bottom views are returned as they
            // are.
            switch (viewType) {
                case ListItem.TYPE_NOTE:
                    itemHolder = (NoteItemHolder) convertView.getTag();
                    break;
                case ListItem.TYPE_TITLE:
                    titleHolder = (TitleHolder) convertView.getTag();
                    break;
                case ListItem.TYPE_PERSON:
                    personHolder = (PersonHolder) convertView.getTag();
                    break;
            }
        }
        switch (getItemViewType(position)) {
            case ListItem.TYPE_NOTE:
                // For a note row, data is always a NoteRowHolder whose note1 is set by refresh;
                // note2 and note3 may be null.
                NoteRowHolder row = (NoteRowHolder) items.get(position).data;
                if (row.note1 != null) {
                    itemHolder.row1.setVisibility(View.VISIBLE);
                    // courseId must be a decimal integer string; otherwise parseInt throws
                    // NumberFormatException while this row is drawn. The parsed id picks both the
                    // cell background and the exchange icon.
                    itemHolder.row1Background.setBackgroundDrawable(NoteIconHelper
                            .getNoteItemIcon(activity, Integer.parseInt(row.note1.courseId))
                    );
                    itemHolder.row1Title.setText(row.note1.course);
                    // Shows the exchange count followed by a fixed text suffix.
                    itemHolder.row1FavCount.setText(row.note1.exchangeNum + "人兑换");

                    // Every branch sets visibility, because a recycled cell may still show the
                    // icon from a previous note.
                    if (row.note1.fav) {
                        itemHolder.row1Exchange.setImageDrawable(NoteIconHelper
                                .getNoteExchangeIcon(activity, Integer.parseInt(row.note1.courseId))
                        );
                        itemHolder.row1Exchange.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.row1Exchange.setVisibility(View.GONE);
                    }

                    // Only a non-empty bookmarkedId that equals this note's nid shows the icon;
                    // INVISIBLE otherwise keeps the cell's layout unchanged.
                    if (!TextUtils.isEmpty(bookmarkedId)
                            && bookmarkedId.equals(row.note1.nid)) {
                        itemHolder.row1Bookmark.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.row1Bookmark.setVisibility(View.INVISIBLE);
                    }

                    // A new listener is bound on each draw so that a recycled cell taps through to
                    // the note now shown in it, not an older one.
                    itemHolder.row1.setOnClickListener(new FirstNoteClickListener(this, row));
                } else {
                    // INVISIBLE rather than GONE keeps the cell's space, so a short last row stays
                    // aligned with full rows above it.
                    itemHolder.row1.setVisibility(View.INVISIBLE);
                }

                // Same binding as the first cell, for note2, with its tap routed through
                // SecondNoteClickListener.
                if (row.note2 != null) {
                    itemHolder.row2.setVisibility(View.VISIBLE);
                    itemHolder.row2Background.setBackgroundDrawable(NoteIconHelper
                            .getNoteItemIcon(activity, Integer.parseInt(row.note2.courseId))
                    );
                    itemHolder.row2Title.setText(row.note2.course);
                    itemHolder.row2FavCount.setText(row.note2.exchangeNum + "人兑换");
                    if (row.note2.fav) {
                        itemHolder.row2Exchange.setImageDrawable(NoteIconHelper
                                .getNoteExchangeIcon(activity, Integer.parseInt(row.note2.courseId))
                        );
                        itemHolder.row2Exchange.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.row2Exchange.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(bookmarkedId)
                            && bookmarkedId.equals(row.note2.nid)) {
                        itemHolder.row2Bookmark.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.row2Bookmark.setVisibility(View.INVISIBLE);
                    }
                    itemHolder.row2.setOnClickListener(new SecondNoteClickListener(this, row));
                } else {
                    itemHolder.row2.setVisibility(View.INVISIBLE);
                }

                // Same binding for note3, with its tap routed through ThirdNoteClickListener.
                if (row.note3 != null) {
                    itemHolder.row3.setVisibility(View.VISIBLE);
                    itemHolder.row3Background.setBackgroundDrawable(NoteIconHelper
                            .getNoteItemIcon(activity, Integer.parseInt(row.note3.courseId))
                    );
                    itemHolder.row3Title.setText(row.note3.course);
                    itemHolder.row3FavCount.setText(row.note3.exchangeNum + "人兑换");
                    if (row.note3.fav) {
                        itemHolder.row3Exchange.setImageDrawable(NoteIconHelper
                                .getNoteExchangeIcon(activity, Integer.parseInt(row.note3.courseId))
                        );
                        itemHolder.row3Exchange.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.row3Exchange.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(bookmarkedId)
                            && bookmarkedId.equals(row.note3.nid)) {
                        itemHolder.row3Bookmark.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.row3Bookmark.setVisibility(View.INVISIBLE);
                    }

                    itemHolder.row3.setOnClickListener(new ThirdNoteClickListener(this, row));
                } else {
                    itemHolder.row3.setVisibility(View.INVISIBLE);
                }
                break;
            case ListItem.TYPE_TITLE:
                // Any year other than 2016 gets the 2015 title image.
                if ((Integer) items.get(position).data == 2016) {
                    titleHolder.titleImage.setImageDrawable(
                            activity.getResources().getDrawable(R.drawable.note_2016_title));
                } else {
                    titleHolder.titleImage.setImageDrawable(
                            activity.getResources().getDrawable(R.drawable.note_2015_title));
                }
                break;
            case ListItem.TYPE_PERSON:
                // For a person row, data is the group's champion.
                UserProfileEntity data = (UserProfileEntity) items.get(position).data;
                //用于圆形图片不做fadein
                ImageLoadHelper.getInstance().setmIsFadeIn(false);
                ImageLoadHelper.getInstance().loadImage(data.picture, personHolder
                        .avatar, new RoundProcessor(), 0, 0, 0, 0);
                personHolder.nameText.setText(data.uname);
                // The label is province, then course type, then a fixed suffix, joined with no
                // separators.
                personHolder.wenLiText.setText(data.province + data.courseType + "状元");
                // The background depends on courseTypeId, matched against ListItem.FLAG_LIKED.
                setLikeBackground(personHolder.wenLiText, data.courseTypeId);
                // The region text is cleared when empty so a recycled view does not keep an older
                // person's region.
                if (!TextUtils.isEmpty(data.eregion)) {
                    personHolder.kaoquText.setText("" + data.eregion);
                } else {
                    personHolder.kaoquText.setText("");
                }
                setScoreText(personHolder.scoreText, data.score);
                personHolder.zhongxueText.setText(data.senior);
                personHolder.daxueText.setText(data.college);
                break;
        }
        return convertView;
    }

    /**
     * Reads the type stored in the row, so it must agree with the layouts built in getView for
     * that row.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * Only FLAG_LIKED ("2") picks the like background. Any other value, including FLAG_NOT_LIKED,
     * gets the other background.
     */
    private void setLikeBackground(TextView textView, String flag) {
        if (flag.equals(ListItem.FLAG_LIKED)) {
            textView.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.bg_new_note_person_like));
        } else {
            textView.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.bg_new_note_person_wenke));
        }
    }

    /**
     * Builds a fixed prefix, then the score, then a fixed suffix, and colors only the score. For
     * score "650", the prefix has length 2, so the span covers indexes 2 to 5.
     */
    private void setScoreText(TextView scoreText, String score) {
        StringBuffer text = new StringBuffer();
        text.append("高考");
        int startIndex = text.length();
        text.append(score);
        int endIndex = text.length();
        text.append("分");

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(
                R.color.color_fffc7668
        ));
        // trim can only remove trailing or leading whitespace here. Since the text starts with the
        // prefix and ends with the suffix, the span indexes still match.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(
                text.toString().trim());
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the score does not take its
        // color.
        spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreText.setText(spannableString);
    }

    /**
     * One note row of up to three notes in order; a null entry means an empty, invisible cell.
     */
    class NoteRowHolder {
        public NoteItemEntity note1;
        public NoteItemEntity note2;
        public NoteItemEntity note3;
    }

    /**
     * A row in items: viewType is one of the TYPE constants. data is an Integer year for TITLE, a
     * UserProfileEntity for PERSON, a NoteRowHolder for NOTE, and unset for DIVIDER and BOTTOM.
     */
    class ListItem {
        public static final int TYPE_TITLE = 0;
        public static final int TYPE_PERSON = 1;
        public static final int TYPE_NOTE = 2;
        public static final int TYPE_DIVIDER = 3;
        public static final int TYPE_BOTTOM = 4;

        public static final String FLAG_NOT_LIKED = "1";
        public static final String FLAG_LIKED = "2";

        public int viewType;
        public Object data;
    }

    /**
     * Cached views for a note row, one set per cell, all looked up once at inflation.
     */
    class NoteItemHolder {
        View row1;
        View row1Background;
        TextView row1Title;
        ImageView row1Bookmark;
        TextView row1FavCount;
        ImageView row1Exchange;

        View row2;
        View row2Background;
        TextView row2Title;
        ImageView row2Bookmark;
        TextView row2FavCount;
        ImageView row2Exchange;

        View row3;
        View row3Background;
        TextView row3Title;
        ImageView row3Bookmark;
        TextView row3FavCount;
        ImageView row3Exchange;
    }

    /**
     * Cached views for a person row, looked up once at inflation.
     */
    class PersonHolder {
        public ImageView avatar;
        public TextView nameText;
        public TextView wenLiText;
        public TextView kaoquText;
        public TextView scoreText;
        public TextView zhongxueText;
        public TextView daxueText;
    }

    class TitleHolder {
        public ImageView titleImage;
    }

}
