/*
 * Turns one answer-report result into a flat list of typed rows and draws each row for an Android
 * list. setData fills two lists in a fixed order: knowledge summary, per-ability answer grids,
 * wrong-question recommendations, the ability card, knowledge points, then ability changes. items
 * holds the rows on screen, while allItems keeps every row except the ability-change ones. A group
 * with more than five answers puts only its first grid row and a "more" row into items;
 * collapseGroup and expandRange later remove or copy back the hidden grid rows by position and
 * object identity. openWrongQuestionSet and openVipPage start the wrong-question screen, the VIP
 * web page or login, and log statistics.
 */
package com.baidu.k12edu.page.kaoti.widget.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.R;
import com.baidu.k12edu.asset.PersonalAssetsManager;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.page.cuoti.CuotiSetActivity;
import com.baidu.k12edu.page.kaoti.entity.AbEntity;
import com.baidu.k12edu.page.kaoti.entity.CourseEntity;
import com.baidu.k12edu.page.kaoti.entity.DatiResultEntity;
import com.baidu.k12edu.page.kaoti.entity.KnowledgePointEntity;
import com.baidu.k12edu.page.kaoti.entity.WrongTypeEntity;
import com.baidu.k12edu.page.kaoti.widget.KaotiReportAbilityView;
import com.baidu.k12edu.page.webview.webactivity.CommonWebActivity;
import com.baidu.k12edu.widget.AnimationProgressBar;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 答题报告页
 */
public class KaotiReportAdapter extends BaseAdapter {
    /**
     * Answer cells per grid row, matching the five cell TextViews drawn in getView; a group with
     * more answers than this starts collapsed behind a "more" row.
     */
    public final static int MAX_ITEMS_PER_ROW = 5;
    /**
     * Stays true until getView draws its first title row in non-compact mode, which then becomes
     * the answer card. Neither setData nor clearAll resets it, so relabelling after a reload needs
     * it set back to true.
     */
    public boolean titlePending = true;
    /**
     * The title row relabelled as the answer card, so later redraws keep that label.
     */
    private ReportItem answerCardItem;
    /**
     * Rows currently shown; getCount, getItem and getView all index this list, so collapsing and
     * expanding change positions.
     */
    public List<ReportItem> items = new ArrayList<>();
    /**
     * Full row set that expandRange copies hidden grid rows back from; setData keeps it in step
     * with items except for the ability-change rows, which only go into items.
     */
    private List<ReportItem> allItems = new ArrayList<>();
    private Context context;
    /**
     * 做题卡加载更多点击监听
     */
    private View.OnClickListener moreClickListener = new ToggleClickListener(this);
    private LayoutInflater inflater;
    /**
     * Attached to every grid cell at bind time; each cell carries its AnswerEntity as the view
     * tag.
     */
    private View.OnClickListener itemClickListener;
    /**
     * When true, grid rows use the compact layout and no title row is relabelled as the answer
     * card.
     */
    private boolean useCompactLayout = false;
    private boolean showAbilityCard = false;//是否显示能力报告卡

    /**
     * 构造器
     *
     * @param context           上下文
     * @param data              数据
     * @param useCompactLayout  是否显示compact模式的UI
     * @param showAbilityCard   是否显示能力报告卡
     */
    public KaotiReportAdapter(Context context, DatiResultEntity data, boolean useCompactLayout, boolean showAbilityCard) {
        // Only stores the context and rendering flags; the adapter has no rows until setData is
        // called.
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.useCompactLayout = useCompactLayout;
        this.showAbilityCard = showAbilityCard;
    }

    /**
     * Read when a grid row is drawn, so a listener set later reaches only rows drawn after that;
     * cells keep a null listener if none was set.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 设置列表声明的数据
     *
     * @param data Entity实例
     */
    public void setData(DatiResultEntity data) {
        // 重置所有item
        items.clear();
        // Both lists are rebuilt from scratch, but titlePending and answerCardItem keep their
        // values from earlier draws.
        allItems.clear();
        // The knowledge summary goes in first, so its title sits at position 0; the divider rule
        // for TYPE_KNOWLEDGE_ITEM at position 1 depends on this order.
        if(data.subQuestions != null && data.subQuestions.size() > 0){
            ReportItem item = new ReportItem();
            item.type = ReportItem.TYPE_KNOWLEDGE_TITLE;
            item.title = context.getString(R.string.kaoti_report_knowledge_summarize_title);
            this.items.add(item);
            this.allItems.add(item);

            for (KnowledgePointEntity subQuestion : data.subQuestions) {
                ReportItem subItem = new ReportItem();
                subItem.type = ReportItem.TYPE_KNOWLEDGE_ITEM;
                subItem.knowledgeName = subQuestion.name;
                subItem.progress = subQuestion.level;
                subItem.progressText = subQuestion.levelAdd;
                subItem.B = subQuestion.displayName;
                subItem.C = subQuestion.path;
                // Concatenating with "" turns a null parentName into the text "null" instead of
                // passing null on.
                subItem.A = subQuestion.parentName + "";
                this.allItems.add(subItem);
                this.items.add(subItem);
            }
        }

        // 以AbilityID分组
        HashMap<Integer, List<DatiResultEntity.AnswerEntity>> answerMap = data.getAnswerMap();

        // 列出所有答案
        Set<Integer> keyset = answerMap.keySet();

        // Groups come out in HashMap key order, which is neither the insertion order nor sorted,
        // so group order in the report is unspecified.
        for (Integer id : keyset) {
            // 同一个AbilityID的答案列表
            List<DatiResultEntity.AnswerEntity> entityList = answerMap.get(id);
            // A null or empty answer list adds nothing, not even the group title.
            if (entityList != null && entityList.size() > 0) {
                // title
                ReportItem abilityItem = new ReportItem();
                abilityItem.type = ReportItem.TYPE_TITLE;
                abilityItem.abilityId = id;
                this.items.add(abilityItem);
                this.allItems.add(abilityItem);
                // grids
                ReportItem gridHeaderItem = null;
                int size = entityList.size();
                // 答案的个数是否超过每列最大数
                boolean moreThanMaxItemCount = size > MAX_ITEMS_PER_ROW;
                for (int i = 0; i < size; i++) {
                    // A new grid row starts at i = 0, 5, 10, …; since i = 0 always starts one,
                    // gridHeaderItem is never null when an answer is added.
                    if (i % MAX_ITEMS_PER_ROW == 0) {
                        gridHeaderItem = new ReportItem();
                        gridHeaderItem.type = ReportItem.TYPE_GRID;
                        // In a collapsible group only the first grid row is shown; later rows go
                        // only into allItems. For 12 answers, items gets 1 grid row and allItems
                        // gets 3.
                        if (!moreThanMaxItemCount || i == 0) {
                            this.items.add(gridHeaderItem);
                        }
                        this.allItems.add(gridHeaderItem);
                    }
                    DatiResultEntity.AnswerEntity entity = entityList.get(i);
                    // Reassigned for every answer, so the group title shows the typeName and type
                    // icon of the group's last answer.
                    abilityItem.title = entity.typeName;
                    abilityItem.iconResId = entity.getTypeResourceId(entity.typeCode);
                    gridHeaderItem.questions.add(entity);
                }
                // The "more" row follows the group's last grid row in both lists; collapseGroup
                // and expandRange depend on title, grid rows and "more" row being adjacent.
                if (moreThanMaxItemCount) {
                    ReportItem gridFooterItem = new ReportItem();
                    gridFooterItem.type = ReportItem.TYPE_MORE;
                    gridFooterItem.expanded = false;
                    this.allItems.add(gridFooterItem);
                    this.items.add(gridFooterItem);
                }
            }
        }

        // 显示错题集推荐
        if(data.groups != null && data.groups.size() > 0) {
            ReportItem item = new ReportItem();
            item.type = ReportItem.TYPE_SUBTITLE;
            item.title = context.getString(R.string.kaoti_detail_footer_card_supplyBook);
            item.iconResId = R.drawable.kaoti_detail_report_footer_paper_ability_tip;
            this.items.add(item);
            this.allItems.add(item);

            for(int i=0;i<data.groups.size();i++){
                WrongTypeEntity wrongTypeEntity = data.groups.get(i);
                ReportItem subItem = new ReportItem();
                subItem.type = ReportItem.TYPE_GUIDE;
                // Only the last guide row gets showDivider false, but the TYPE_GUIDE branch of
                // getView decides its divider from the next row's type and does not read this
                // flag.
                if(i == data.groups.size() - 1){
                    subItem.showDivider = false;
                }
                subItem.guideTitle = wrongTypeEntity.id;
                subItem.difficulty = wrongTypeEntity.count;
                subItem.guidePageNum = wrongTypeEntity.remark;
                subItem.guideSummary = wrongTypeEntity.label;
                this.allItems.add(subItem);
                this.items.add(subItem);
            }
        }

        // 显示分科能力报告
        boolean isVip = false;
        // 在用户登录且拉取到用户信息时，isVip才可能为true
        if (PersonalAssetsManager.getInstance().getAssets().flag != null) {
            isVip = PersonalAssetsManager.getInstance().getAssets().flag.isVip;
        }
        if (showAbilityCard) {
            if (isVip) {
                // 显示分科能力
                if (data.sections != null && data.sections.size() > 0) {
                    ReportItem item = new ReportItem();
                    item.type = ReportItem.TYPE_TITLE;
                    item.title = context.getString(R.string.kaoti_detail_footer_card_ability);
                    item.iconResId = R.drawable.kaoti_detail_report_footer_paper_ability_tip;
                    this.items.add(item);
                    this.allItems.add(item);

                    for (int i = 0; i < data.sections.size(); i++) {
                        CourseEntity courseEntity = data.sections.get(i);
                        ReportItem subItem = new ReportItem();
                        subItem.type = ReportItem.TYPE_VIP_ABILITY;
                        subItem.abilityCode = courseEntity.id;
                        // courseId takes the course's description and abilityCode takes its id;
                        // both go to DetailClickListener when the row is drawn.
                        subItem.courseId = courseEntity.description;
                        subItem.abilityName = courseEntity.name;
                        subItem.wrongCount = courseEntity.count;
                        // Clearing showDivider on the last section row hides its bottom line in
                        // getView.
                        if (i == data.sections.size() - 1) {
                            subItem.showDivider = false;
                        }
                        this.allItems.add(subItem);
                        this.items.add(subItem);
                    }
                }
            } else {
                // 显示"开通VIP"卡片
                ReportItem item = new ReportItem();
                // Non-VIP users always get the title plus a single TYPE_NOT_VIP row, whatever
                // data.sections holds.
                item.type = ReportItem.TYPE_TITLE;
                item.title = context.getString(R.string.kaoti_detail_footer_card_ability);
                item.iconResId = R.drawable.kaoti_detail_report_footer_paper_ability_tip;
                this.items.add(item);
                this.allItems.add(item);

                // 开通会员
                ReportItem subItem = new ReportItem();
                subItem.type = ReportItem.TYPE_NOT_VIP;
                this.allItems.add(subItem);
                this.items.add(subItem);
            }
        }

        // 显示知识点
        if (data.questions != null && data.questions.size() > 0) {
            // 知识点标题
            ReportItem item = new ReportItem();
            // Uses TYPE_TITLE, so this header can also be the first title drawn and be relabelled
            // as the answer card.
            item.type = ReportItem.TYPE_TITLE;
            item.title = context.getString(R.string.kaoti_detail_footer_card_knowledge);
            item.iconResId = R.drawable.kaoti_detail_report_footer_paper_knowledge_tip;
            this.items.add(item);
            this.allItems.add(item);

            for (KnowledgePointEntity q : data.questions) {
                ReportItem subItem = new ReportItem();
                subItem.type = ReportItem.TYPE_KNOWLEDGE;
                subItem.knowledgeName = q.name;
                // 加入知识点列表
                this.allItems.add(subItem);
                this.items.add(subItem);
            }
        }

        // 能力值变化
        if (data.blocks != null && data.blocks.size() > 0) {
            ReportItem item = new ReportItem();
            item.type = ReportItem.TYPE_TITLE;
            item.title = context.getString(R.string.ablity_change);
            // A non-empty D makes getView show the change description and hide the title's content
            // view.
            item.D = context.getString(R.string.report_ability_change_dis);
            item.iconResId = R.drawable.kaoti_detail_report_footer_paper_ability_change;
            // This header and its rows go only into items, so expandRange can never copy them
            // back; they are last, after every collapsible group.
            this.items.add(item);
            for (AbEntity ab : data.blocks) {
                ReportItem subItem = new ReportItem();
                subItem.type = ReportItem.TYPE_ABILITY;
                subItem.abilityName = ab.abName;
                subItem.abilityAfter = ab.currentNum;
                subItem.abilityBefore = ab.historyNum;
                subItem.abilityChange = ab.allNum;
                this.items.add(subItem);
            }
        }
        // One notification after both lists are rebuilt, so the list redraws once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so a row's id changes whenever rows above it are collapsed or
        // expanded.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the row's raw type constant, from 0 to 10.
        return this.items.get(position).type;
    }

    /**
     * Called with the index of a "more" row; removes rows moving upward until the row above is
     * TYPE_TITLE. Example: [title, g0, g1, g2, more] with position 4 removes g2, then g1, and
     * leaves [title, g0, more]. With no title above, it removes everything down to index 1.
     */
    final void collapseGroup(int position) {
        // 收起：保留标题后的第一行，移除该分组的其余行
        int i = position - 1;
        // The i >= 1 bound keeps the lookup of i - 1 from going below index 0.
        while (i >= 1) {
            ReportItem item = this.items.get(i - 1);
            // Any row of type 0 stops the walk, including a row whose type was never set, because
            // TYPE_HEADER and TYPE_TITLE share the value 0.
            if (item.type == ReportItem.TYPE_TITLE) {
                break;
            }
            // Removing at i shifts the "more" row and everything below it up by one, while i - 1
            // still points at the next row to check.
            this.items.remove(i);
            i--;
        }
        notifyDataSetChanged();
    }

    /**
     * Walks allItems from the end; after passing start it inserts every earlier row at pos until
     * it reaches end. Example: allItems [title, g0, g1, g2, more], items [title, g0, more], pos 2,
     * start more, end g0: g2 is inserted at 2, then g1 at 2, giving [title, g0, g1, g2, more]. If
     * end is never met, every row before start is inserted.
     */
    final void expandRange(int pos, ReportItem start, ReportItem end) {
        boolean found = false;
        ReportItem item;
        int len = this.allItems.size();
        for (int i = len - 1; i >= 0; i--) {
            item = this.allItems.get(i);
            // ReportItem does not override equals, so this compares object identity; start and end
            // must be the same instances held in allItems.
            if (item.equals(start)) {
                found = true;
                continue;
            }
            if (found) {
                if (item.equals(end)) {
                    break;
                }
                // Inserting each earlier row at the same pos while walking backward puts the rows
                // back in their forward order.
                this.items.add(pos, item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each known type inflates a new layout and ignores convertView; only an unmatched type
        // returns convertView as passed in.
        int itemType = getItemViewType(position);
        View convertView0 = null;
        ReportItem item = this.items.get(position);


        if (itemType == ReportItem.TYPE_TITLE) {
            convertView0 = LayoutInflater.from(context).inflate(R.layout.layout_kaoti_detail_footer_view_report_title, null);
            TextView title = (TextView) convertView0.findViewById(R.id.tv_kaoti_detail_report_item_title);
            title.setText(item.title);
            // Only the ability-change header sets D, so this reveals its description and hides the
            // usual content area.
            if (!TextUtils.isEmpty(item.D)) {
                convertView0.findViewById(R.id.tv_report_ability_change_dis).setVisibility(View.VISIBLE);
                convertView0.findViewById(R.id.vContentView).setVisibility(View.GONE);
            }

            // The ability-card title is recognised by comparing its text with the localized card
            // string, not by a flag.
            if (context.getString(R.string.kaoti_detail_footer_card_ability).equals(item.title)) {
                convertView0.findViewById(R.id.vContentView).setVisibility(View.GONE);
            }

            convertView0.setVisibility(View.VISIBLE);
            ImageView logo = (ImageView) convertView0.findViewById(R.id.kaoti_detail_report_footer_paper_answer_tip_imageview);
            // The first title row drawn while titlePending is true becomes the answer card and is
            // remembered in answerCardItem, so redraws of that row keep the answer-card text and
            // icon. Every other title shows its own text and iconResId.
            if (!useCompactLayout && (this.titlePending || item == this.answerCardItem)) {
                this.titlePending = false;
                this.answerCardItem = item;
                // 做题卡
                title.setText(context.getString(R.string.kaoti_detail_footer_card));
                logo.setImageResource(R.drawable.kaoti_detail_report_footer_paper_answer_tip);
            } else {
                title.setText(item.title);
                logo.setImageResource(item.iconResId);
            }
        } else if (itemType == ReportItem.TYPE_KNOWLEDGE_TITLE) {
            convertView0 = LayoutInflater.from(context).inflate(R.layout.layout_new_kaoti_report_knowledge_title_item, null);
        } else if (itemType == ReportItem.TYPE_MORE) {
            convertView0 = LayoutInflater.from(context).inflate(R.layout.layout_kaoti_detail_footer_view_report_click, null);
            // The tag holds the row's position at bind time; after a collapse or expand it is
            // correct only once the row is drawn again.
            convertView0.setTag(position);
            convertView0.setOnClickListener(moreClickListener);
            convertView0.setVisibility(View.VISIBLE);
            // expanded is read from the item rather than kept in the view, so the flipped arrow
            // survives a redraw.
            if (this.items.get(position).expanded) {
                ImageView icon = (ImageView) convertView0.findViewById(R.id.iv_report_more_click);
                // A 180° turn about the icon's centre with zero duration and fill-after, so the
                // icon appears already flipped.
                RotateAnimation anim = new RotateAnimation(0, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(0);
                anim.setFillAfter(true);
                icon.startAnimation(anim);
            }
        } else if (itemType == ReportItem.TYPE_KNOWLEDGE) {
            convertView0 = inflater.inflate(R.layout.layout_kaoti_report_footer_view_knowledge_item, null);
            TextView name = (TextView) convertView0.findViewById(R.id.tv_kaoti_report_knowledge_item);
            name.setText(item.knowledgeName);
            convertView0.setVisibility(View.VISIBLE);
        } else if (itemType == ReportItem.TYPE_KNOWLEDGE_ITEM) {
            // Row for one summary knowledge point from data.subQuestions; diliverView is the
            // divider line above it.
            convertView0 = inflater.inflate(R.layout.layout_new_kaoti_report_knowledge_item, null);
            View diliverView = convertView0.findViewById(R.id.diliver_view);
            TextView name = (TextView) convertView0.findViewById(R.id.tv_knowledge_name_view);
            // 知识点详情：总答
            TextView tvTotalAnswerSummarize = (TextView) convertView0.findViewById(R.id.tv_knowledge_answer_summarize_view);
            // 知识点详情：答错
            TextView tvAnswerRight = (TextView) convertView0.findViewById(R.id.tv_knowledge_answer_right_view);
            // 知识点详情：正确率
            TextView tvAnswerAccuracy = (TextView) convertView0.findViewById(R.id.tv_knowledge_answer_accuracy_view);
            // 动画进度条
            AnimationProgressBar animationProgressBar = (AnimationProgressBar) convertView0.findViewById(R.id.pb_knowledge_progress_bar);
            // 进度百分比文本
            TextView tvProcessBar = (TextView) convertView0.findViewById(R.id.tv_knowledge_progress_bar);
            if(position == 1){//知识点第一个元素为标题，因此第一个知识点详情的position为1，不显示其分隔线
                diliverView.setVisibility(View.GONE);
            }else{
                diliverView.setVisibility(View.VISIBLE);
            }
            // 总答
            tvTotalAnswerSummarize.setText(context.getString(R.string.taoti_report_paper_kaoti_knowledge_total, item.A));
            // 答错
            tvAnswerRight.setText(context.getString(R.string.taoti_report_paper_kaoti_knowledge_wrong, item.B));
            // 正确率
            tvAnswerAccuracy.setText(context.getString(R.string.taoti_report_paper_kaoti_knowledge_accurracy, item.C));
            // progress must be a decimal integer string; Integer.valueOf throws
            // NumberFormatException for null or any other text.
            animationProgressBar.setProgressAnimated(Integer.valueOf(item.progress), false);
            name.setText(item.knowledgeName);
            tvProcessBar.setText(item.progressText);
        } else if (itemType == ReportItem.TYPE_VIP_ABILITY) {
            convertView0 = inflater.inflate(R.layout.layout_kaoti_report_footer_view_ability_vip_item, null);
            TextView name = (TextView) convertView0.findViewById(R.id.tv_ability_name);
            name.setText(item.abilityName);
            TextView goErrorSet = (TextView) convertView0.findViewById(R.id.tv_ability_go_error_set);
            // A new listener carries this row's code, course id, name and wrong count; those
            // values are fixed when the row is drawn.
            goErrorSet.setOnClickListener(new DetailClickListener(this, item.abilityCode, item.courseId, item.abilityName, item.wrongCount));
            if (!item.showDivider) {
                convertView0.findViewById(R.id.tv_ability_line).setVisibility(View.GONE);
            }

            convertView0.setVisibility(View.VISIBLE);
        } else if (itemType == ReportItem.TYPE_NOT_VIP) {
            convertView0 = inflater.inflate(R.layout.layout_kaoti_report_footer_view_ability_not_vip, null);
            View goVip = convertView0.findViewById(R.id.tv_go_vip);
            // The open-VIP button gets a listener built on this adapter.
            goVip.setOnClickListener(new RetryClickListener(this));

            convertView0.setVisibility(View.VISIBLE);
        } else if (itemType == ReportItem.TYPE_GRID_HEADER) {
            if (this.useCompactLayout) {
                convertView0 = LayoutInflater.from(context).inflate(R.layout.layout_kaoti_detail_footer_listview_item3, null);
            } else {
                convertView0 = LayoutInflater.from(context).inflate(R.layout.layout_kaoti_detail_footer_listview_item, null);
            }
            int currentColor;
            TextView gridItem1 = (TextView) convertView0.findViewById(R.id.tv_kaoti_detail_footer_grid_item1);
            TextView gridItem2 = (TextView) convertView0.findViewById(R.id.tv_kaoti_detail_footer_grid_item2);
            TextView gridItem3 = (TextView) convertView0.findViewById(R.id.tv_kaoti_detail_footer_grid_item3);
            TextView gridItem4 = (TextView) convertView0.findViewById(R.id.tv_kaoti_detail_footer_grid_item4);
            TextView gridItem5 = (TextView) convertView0.findViewById(R.id.tv_kaoti_detail_footer_grid_item5);
            // 初始化都是隐藏
            gridItem1.setVisibility(View.INVISIBLE);
            gridItem2.setVisibility(View.INVISIBLE);
            gridItem3.setVisibility(View.INVISIBLE);
            gridItem4.setVisibility(View.INVISIBLE);
            gridItem5.setVisibility(View.INVISIBLE);
            if(itemClickListener != null)
            {
                gridItem1.setOnClickListener(itemClickListener);
                gridItem2.setOnClickListener(itemClickListener);
                gridItem3.setOnClickListener(itemClickListener);
                gridItem4.setOnClickListener(itemClickListener);
                gridItem5.setOnClickListener(itemClickListener);
            }
            // The wrong and right colours come from the same resource, so only unanswered cells
            // differ in text colour.
            int color_g = context.getResources().getColor(R.color.color_ffffffff);
            int color_r = context.getResources().getColor(R.color.color_ffffffff);
            int color_b = context.getResources().getColor(R.color.color_ff4bacee);
            // currentColor is shared by all five cells, so a status matching none of the three
            // branches keeps the colour of the cell before it, starting from color_b.
            currentColor = color_b;
            // 状态：1 答错，2 答对，0 未答
            if (item.questions.size() >= 1) {
                DatiResultEntity.AnswerEntity entity = item.questions.get(0);
                gridItem1.setText(String.valueOf(entity.number));
                gridItem1.setVisibility(View.VISIBLE);
                gridItem1.setTag(entity);

                // Numbers of four or more characters get the smaller size: "1024" is drawn at
                // 15dip, "12" at 18dip.
                if(entity.number.length() >= 4){
                    gridItem1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                }else{
                    gridItem1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                }

                if (entity.status == DatiResultEntity.AnswerEntity.STATUS_WRONG) {
                    gridItem1.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_red_stroke);
                    currentColor = color_r;
                } else if (entity.status == DatiResultEntity.AnswerEntity.STATUS_RIGHT) {
                    gridItem1.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_green_stroke);
                    currentColor = color_g;
                } else if (entity.status == DatiResultEntity.AnswerEntity.STATUS_UNANSWERED) {
                    gridItem1.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_blue_stroke);
                    currentColor = color_b;
                }
                gridItem1.setTextColor(currentColor);
            }

            // Cells 2 to 5 repeat cell 1's steps for answers at indexes 1 to 4; a row never has
            // more than MAX_ITEMS_PER_ROW answers.
            if (item.questions.size() >= 2) {
                DatiResultEntity.AnswerEntity entity = item.questions.get(1);
                gridItem2.setVisibility(View.VISIBLE);
                if(entity.number.length() >= 4){
                    gridItem2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                }else{
                    gridItem2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                }
                gridItem2.setText(String.valueOf(entity.number));
                gridItem2.setTag(entity);


                if (entity.status == DatiResultEntity.AnswerEntity.STATUS_WRONG) {
                    gridItem2.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_red_stroke);
                    currentColor = color_r;
                } else if (entity.status == DatiResultEntity.AnswerEntity.STATUS_RIGHT) {
                    gridItem2.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_green_stroke);
                    currentColor = color_g;
                } else if (entity.status == DatiResultEntity.AnswerEntity.STATUS_UNANSWERED) {
                    gridItem2.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_blue_stroke);
                    currentColor = color_b;
                }
                gridItem2.setTextColor(currentColor);
            }

            if (item.questions.size() >= 3) {
                DatiResultEntity.AnswerEntity entity = item.questions.get(2);
                gridItem3.setVisibility(View.VISIBLE);
                if(entity.number.length() >= 4){
                    gridItem3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                }else{
                    gridItem3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                }
                gridItem3.setText(String.valueOf(entity.number));
                gridItem3.setTag(entity);


                if (entity.status == DatiResultEntity.AnswerEntity.STATUS_WRONG) {
                    gridItem3.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_red_stroke);
                    currentColor = color_r;
                } else if (entity.status == DatiResultEntity.AnswerEntity.STATUS_RIGHT) {
                    gridItem3.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_green_stroke);
                    currentColor = color_g;
                } else if (entity.status == DatiResultEntity.AnswerEntity.STATUS_UNANSWERED) {
                    gridItem3.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_blue_stroke);
                    currentColor = color_b;
                }
                gridItem3.setTextColor(currentColor);
            }

            if (item.questions.size() >= 4) {
                DatiResultEntity.AnswerEntity entity = item.questions.get(3);
                gridItem4.setVisibility(View.VISIBLE);
                if(entity.number.length() >= 4){
                    gridItem4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                }else{
                    gridItem4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                }
                gridItem4.setText(String.valueOf(entity.number));
                gridItem4.setTag(entity);


                if (entity.status == DatiResultEntity.AnswerEntity.STATUS_WRONG) {
                    gridItem4.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_red_stroke);
                    currentColor = color_r;
                } else if (entity.status == DatiResultEntity.AnswerEntity.STATUS_RIGHT) {
                    gridItem4.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_green_stroke);
                    currentColor = color_g;
                } else if (entity.status == DatiResultEntity.AnswerEntity.STATUS_UNANSWERED) {
                    gridItem4.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_blue_stroke);
                    currentColor = color_b;
                }
                gridItem4.setTextColor(currentColor);
            }

            if (item.questions.size() >= 5) {
                DatiResultEntity.AnswerEntity entity = item.questions.get(4);
                gridItem5.setVisibility(View.VISIBLE);
                if(entity.number.length() >= 4){
                    gridItem5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                }else{
                    gridItem5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                }
                gridItem5.setText(String.valueOf(entity.number));
                gridItem5.setTag(entity);


                if (entity.status == DatiResultEntity.AnswerEntity.STATUS_WRONG) {
                    gridItem5.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_red_stroke);
                    currentColor = color_r;
                } else if (entity.status == DatiResultEntity.AnswerEntity.STATUS_RIGHT) {
                    gridItem5.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_green_stroke);
                    currentColor = color_g;
                } else if (entity.status == DatiResultEntity.AnswerEntity.STATUS_UNANSWERED) {
                    gridItem5.setBackgroundResource(R.drawable.bg_kaoti_detail_card_item_blue_stroke);
                    currentColor = color_b;
                }
                gridItem5.setTextColor(currentColor);
            }
        } else if (itemType == ReportItem.TYPE_ABILITY) {
            convertView0 = inflater.inflate(R.layout.layout_kaoti_detail_footer_view_report_ability, null);
            TextView name = (TextView) convertView0.findViewById(R.id.tv_item_name);
            name.setText(item.abilityName);
            KaotiReportAbilityView view = (KaotiReportAbilityView) convertView0.findViewById(R.id.krav_process);
            // The before, after and change values are passed as the strings from the block,
            // unconverted.
            view.setAbilityValuesFromStrings(item.abilityBefore, item.abilityAfter, item.abilityChange);
            convertView0.setVisibility(View.VISIBLE);
        } else if (itemType == ReportItem.TYPE_SUBTITLE) {
            convertView0 = inflater.inflate(R.layout.layout_kaoti_detail_footer_view_report_subtitle, null);
            TextView title = (TextView) convertView0.findViewById(R.id.tv_kaoti_detail_report_item_title);
            ImageView logo = (ImageView) convertView0.findViewById(R.id.kaoti_detail_report_footer_paper_answer_tip_imageview);
            title.setText(item.title);
            // Uses a fixed icon; the iconResId that setData stores on the subtitle row is not read
            // here.
            logo.setImageResource(R.drawable.ic_kaoti_report_supplybook);
            TextView tvSubtitle = (TextView)convertView0.findViewById(R.id.tv_kaoti_detail_report_item_subtitle);
            tvSubtitle.setText(context.getString(R.string.report_supplybook_tip));
        }else if(itemType == ReportItem.TYPE_GUIDE){
            convertView0 = inflater.inflate(R.layout.layout_kaoti_detail_footer_view_report_guid, null);
            TextView tvGuideTitle = (TextView) convertView0.findViewById(R.id.tv_kaoti_detail_footer_view_report_guid_title);
            TextView tvGuidePageNum = (TextView) convertView0.findViewById(R.id.tv_kaoti_detail_footer_view_report_guid_pageNum);
            TextView tvGuideSuggest = (TextView) convertView0.findViewById(R.id.tv_kaoti_detail_footer_view_report_guid_suggest);

            tvGuideTitle.setText(item.guideTitle);
            // The divider shows only when the next row is also a guide. For the list's last row
            // the check is skipped and the divider keeps its layout default.
            int currentPostion = position+1;

            if(currentPostion < getCount()){
                if(items.get(currentPostion).type != ReportItem.TYPE_GUIDE){
                    convertView0.findViewById(R.id.view_kaoti_detail_footer_view_report_guid_divider).setVisibility(View.GONE);
                }else{
                    convertView0.findViewById(R.id.view_kaoti_detail_footer_view_report_guid_divider).setVisibility(View.VISIBLE);
                }
            }
            // Three trailing spaces separate the summary from the difficulty label appended after
            // it.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(item.guideSummary+"   ");
            // Difficulty 0, 1 and 2 each add an icon and a coloured label; any other value leaves
            // only the summary.
            if(item.difficulty == 0){
                SpannableString spannableString = new SpannableString("  绿色题目");
                // The label string is two spaces plus four characters, six in all: the ImageSpan
                // replaces character 0 with the icon, and the colour span covers characters 2 to
                // 6, the label.
                spannableString.setSpan(new ImageSpan(context, R.drawable.ic_difficulty_level_easy, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff7dc166)), spannableString.length()-4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString);
            }else if(item.difficulty == 1){
                SpannableString spannableString = new SpannableString("  蓝色题目");
                spannableString.setSpan(new ImageSpan(context, R.drawable.ic_difficulty_level_middle, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff4bacee)), spannableString.length()-4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString);
            }else if(item.difficulty == 2){
                SpannableString spannableString = new SpannableString("  红色题目");
                spannableString.setSpan(new ImageSpan(context, R.drawable.ic_difficulty_level_hard, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_fffc786a)), spannableString.length()-4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString);
            }
            tvGuideSuggest.setText(spannableStringBuilder);
            tvGuidePageNum.setText(item.guidePageNum);
        } else {
            // The returned view may be whatever the list passed in, including null.
            convertView0 = convertView;
        }
        return convertView0;
    }
    /**
     * Opens the wrong-question set with the four values as string extras, then records the click
     * in both statistics services.
     */
    final void openWrongQuestionSet(String abilityId, String courseId, String title, String nums) {
        Intent intent = new Intent(context, CuotiSetActivity.class);
        intent.putExtra("ability_id", abilityId);
        intent.putExtra("course_id", courseId);
        intent.putExtra("title", title);
        intent.putExtra("nums", nums);
        context.startActivity(intent);
        StatService.onEvent(context,"openYicuoJiFromDiagnosisNum",
                "检测分析报告的易错题集按钮点击量");
        StatisticsManager.getInstance().sendEvent("dati_report_cuotiset_pv",
                new Object[]{"act_id", NLogConstants.ACT_ID_REPORT_CUOTISET,
                "ctj_common_param_1", abilityId});
    }

    /**
     * A logged-in user gets the VIP web page; otherwise the account is logged out and the login
     * screen is opened. The click is counted in both cases.
     */
    final void openVipPage() {
        if (SapiAccountManager.getInstance().isLogin()) {
            //去html5开通vip的页面
            Intent intent = new Intent(context, CommonWebActivity.class);
            intent.putExtra("from", "report_taoti_footer");
            intent.putExtra("url", UrlConstants.OPEN_VIP_URL);
            // From an Activity the page starts with request code 1001, so its result goes to that
            // Activity's onActivityResult.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 1001);
            } else {
                context.startActivity(intent);
            }
        } else {
            // logout runs before login, so any stale account state is cleared first.
            SapiAccountManager.getInstance().logout();
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
        StatService.onEvent(context,"openVipFromDiagnosisnNum",
                "检测分析报告的开通vip按钮点击量");
        StatisticsManager.getInstance().sendEvent("open_vip_from_diagnosis_page_pv",
                new Object[]{"act_id", NLogConstants.ACT_ID_OPEN_VIP_FROM_DIAGNOSIS});
    }
    /**
     * Empties both lists and redraws; titlePending and answerCardItem are left as they are.
     */
    public void clearAll() {
        items.clear();
        allItems.clear();
        notifyDataSetChanged();
    }
    /**
     * One report row; type selects the getView branch and which fields matter. As a non-static
     * inner class each instance is tied to an adapter.
     */
    public class ReportItem {

        /**
         * The public TYPE_HEADER, TYPE_GRID_HEADER and TYPE_MORE equal TYPE_TITLE, TYPE_GRID and
         * TYPE_MORE_ROW (0, 1, 2); getView tests the public names while setData assigns the
         * others.
         */
        public static final int TYPE_HEADER = 0;

        public static final int TYPE_GRID_HEADER = 1;

        public static final int TYPE_MORE = 2;

        static final int TYPE_TITLE = 0;
        static final int TYPE_GRID = TYPE_TITLE + 1;
        static final int TYPE_MORE_ROW = TYPE_TITLE + 2;
        static final int TYPE_KNOWLEDGE = TYPE_TITLE + 3;
        static final int TYPE_VIP_ABILITY = 4;
        static final int TYPE_NOT_VIP = 5;
        static final int TYPE_SUBTITLE = 6;
        static final int TYPE_GUIDE = 7;
        static final int TYPE_ABILITY = 8;
        static final int TYPE_KNOWLEDGE_TITLE = 9;
        static final int TYPE_KNOWLEDGE_ITEM = 10;
        /**
         * Key of the answer group this title belongs to, from data.getAnswerMap().
         */
        public int abilityId;
        /**
         * Answers in one grid row, at most MAX_ITEMS_PER_ROW.
         */
        public List<DatiResultEntity.AnswerEntity> questions = new ArrayList<>();
        /**
         * setData sets it to false on every "more" row; getView flips the arrow when it is true.
         */
        public boolean expanded = false;
        /**
         * Must hold an integer as text, because getView parses it for the progress bar.
         */
        public String progress;
        public String progressText = "";
        // list item名字
        public String knowledgeName = "";
        public String title = "";
        public String abilityCode = "";
        public String courseId = "";
        public String abilityName = "";
        // 知识点：总答
        public String A;
        // 知识点：答错
        public String B;
        // 知识点 : 正确率
        public String C;
        // 能力值变化说明
        public String D = "";
        public int wrongCount = 0;
        /**
         * Cleared only on the last guide row and the last VIP section row.
         */
        public boolean showDivider = true;
        /**
         * Defaults to 0, so a row whose type is never set is drawn as a title.
         */
        int type = TYPE_HEADER;
        /**
         * Default icon for title rows whose setup does not set its own.
         */
        int iconResId = R.drawable.kaoti_detail_report_footer_paper_xuanze_tip;
        // 补充错题推荐（名称, 备注, 讲义页数）
        public String guideTitle, guideSummary, guidePageNum;
        // 上方表格显示能力值使用, 加载后能力
        public String abilityAfter = "";
        // 能力值变化
        public String abilityChange = "";
        // 加载前能力
        public String abilityBefore = "";
        // 难度（绿：0， 蓝 ： 1， 红 ： 2） TYPE_GUIDE使用
        public int difficulty;
    }
}
