/*
 * Supplies a RecyclerView with learning-plan cards kept in an internal list, choosing one of five
 * layouts from each entity's card type (1 history, 2 knowledge, 3 exam, 4 next cell, 5 restart).
 * setData or updateItem replaces the list contents and notifies the view. getItemViewType then
 * reads the type, onCreateViewHolder inflates the matching layout and looks up its child views
 * once into a holder, and onBindViewHolder fills those views and attaches new per-position click
 * listeners. Those listener classes read the package-level context and listener fields to call
 * back into the OnItemClickListener given to the constructor. Knowledge and exam card headers are
 * tinted by applyCardColor, which cycles colors by position.
 */
package com.baidu.k12edu.page.onetoonelearnplan.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.onetoonelearnplan.entity.CardItemEntity;
import com.baidu.k12edu.page.onetoonelearnplan.manager.OnItemClickListener;
import com.baidu.k12edu.utils.CountFormat;
import com.baidu.k12edu.widget.AnimationProgressBar;

import java.util.ArrayList;
import java.util.List;

public class LearnPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter and refilled in place by setData and updateItem, so the caller's list
     * is copied element by element and later changes to it are not seen until the next call.
     */
    private List<CardItemEntity> items;
    private LayoutInflater inflater;
    /**
     * Package-private so the click listener classes can reach it, for example the history card
     * toast; also used here to resolve strings and colors.
     */
    Context context;
    /**
     * Package-private because every click listener in this package calls it directly; it must be
     * non-null by the time any card is clicked.
     */
    OnItemClickListener listener;

    /**
     * ItemType定义,支持最大类型数目
     */
    public static final int CARD_TYPE_COUNT = 5;


    /**
     * Starts with an empty list, so getItemCount reports zero until setData is called.
     */
    public LearnPlanAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }


    /**
     * 数据初始设置
     * @param cards 待设置的数据
     */
    public void setData(List<CardItemEntity> cards) {
        // Clearing before adding makes this a full replacement rather than an append; a null
        // argument throws from addAll after the old items are already gone and before any notify
        // call.
        items.clear();
        items.addAll(cards);
        // Every visible card is rebound, since positions and types may all have changed.
        notifyDataSetChanged();
    }

    /**
     * 更新部分卡片数据
     * @param list 待更新的数据
     * @param position 待刷新对象位置
     */
    public void updateItem(List<CardItemEntity> list, int position){
        // The whole list is replaced but only one position is redrawn, so the caller must pass a
        // list whose other entries match what is already shown; otherwise those cards keep stale
        // content until they are rebound for another reason.
        items.clear();
        items.addAll(list);
        notifyItemChanged(position);
    }


    @Override
    public int getItemViewType(int position) {
        // The entity's card type is used directly as the view type, so card types must lie in 1 to
        // 5 for onCreateViewHolder to build a holder.
        return items.get(position).getCardType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 1 to 5, since the default branch creates
        // nothing.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            // Each branch finds the child views once at creation so binding only sets values; the
            // holder type chosen here is what the instanceof checks in onBindViewHolder expect.
            case 1: // history card
                View cardHistoryView = inflater
                        .inflate(R.layout.layout_learn_plan_history_card, parent, false);
                HistoryCardHolder cardHistoryHolder = new HistoryCardHolder(cardHistoryView);
                cardHistoryHolder.startRestudyText = (TextView) cardHistoryView
                        .findViewById(R.id.tv_history_card_start_restudy);
                cardHistoryHolder.knowledgeNumText = (TextView) cardHistoryView
                        .findViewById(R.id.tv_history_card_knowledge_num);
                cardHistoryHolder.learnTimeText = (TextView) cardHistoryView
                        .findViewById(R.id.tv_history_card_learn_time);
                cardHistoryHolder.estimateTimeUnitText = (TextView) cardHistoryView
                        .findViewById(R.id.tv_estimate_time_show_unit_view);
                cardHistoryHolder.exerciseTotalText = (TextView) cardHistoryView
                        .findViewById(R.id.tv_history_card_exercise_total);
                cardHistoryHolder.completeIcon = (ImageView) cardHistoryView
                        .findViewById(R.id.iv_complete_icon);
                viewHolder = cardHistoryHolder;
                break;
            // Knowledge card: header, progress bar and three rating bars are cached for binding.
            case 2: // knowledge card
                View cardKnowledgeView = inflater
                        .inflate(R.layout.layout_learn_plan_knowledge_card, parent, false);
                KnowledgeCardHolder cardKnowledgeHolder = new KnowledgeCardHolder(cardKnowledgeView);
                cardKnowledgeHolder.headView = (LinearLayout) cardKnowledgeView
                        .findViewById(R.id.ll_learn_plan_history_card_head_view);
                cardKnowledgeHolder.studyText = (TextView)cardKnowledgeView
                        .findViewById(R.id.tv_knowledge_card_study);
                cardKnowledgeHolder.nameText = (TextView)cardKnowledgeView
                        .findViewById(R.id.tv_knowldege_card_name);
                cardKnowledgeHolder.dayOrderText = (TextView)cardKnowledgeView
                        .findViewById(R.id.tv_knowldege_card_learn_day_order);
                cardKnowledgeHolder.peopleTotalText = (TextView)cardKnowledgeView
                        .findViewById(R.id.tv_knowldege_card_learn_people_total);
                cardKnowledgeHolder.progressBar = (AnimationProgressBar)cardKnowledgeView
                        .findViewById(R.id.pbar_knowledge_card_progress_bar);
                cardKnowledgeHolder.progressText = (TextView)cardKnowledgeView
                        .findViewById(R.id.tv_knowledge_card_knowledge_progress_text_view);
                cardKnowledgeHolder.importantRateBar = (RatingBar) cardKnowledgeView
                        .findViewById(R.id.rb_knowledge_card_knowledge_important_rate_view);
                cardKnowledgeHolder.chapterRateBar = (RatingBar) cardKnowledgeView
                        .findViewById(R.id.rb_knowledge_card_knowledge_chapter_rate_view);
                cardKnowledgeHolder.masteryRateBar =  (RatingBar) cardKnowledgeView
                        .findViewById(R.id.rb_knowledge_card_knowledge_zhangwo_rate_view);
                cardKnowledgeHolder.completeIcon = (ImageView) cardKnowledgeView
                        .findViewById(R.id.iv_complete_icon);
                viewHolder = cardKnowledgeHolder;
                break;
            case 3: // exam card
                View cardExamView = inflater
                        .inflate(R.layout.layout_learn_plan_exam_card, parent, false);
                ExamCardHolder cardExamHolder = new ExamCardHolder(cardExamView);
                cardExamHolder.headView = (LinearLayout) cardExamView
                        .findViewById(R.id.ll_learn_plan_exam_card_head_view);
                // The exam layout reuses the same study text id as the knowledge and next cell
                // layouts.
                cardExamHolder.studyText = (TextView)cardExamView
                        .findViewById(R.id.tv_knowledge_card_study);
                cardExamHolder.nameText = (TextView)cardExamView
                        .findViewById(R.id.tv_knowldege_exam_card_name);
                cardExamHolder.dayOrderText = (TextView)cardExamView
                        .findViewById(R.id.tv_knowldege_exam_card_learn_day_order);
                cardExamHolder.peopleTotalText = (TextView)cardExamView
                        .findViewById(R.id.tv_knowldege_exam_card_learn_people_total);
                cardExamHolder.knowledgeNumText = (TextView)cardExamView
                        .findViewById(R.id.tv_knowledge_exam_card_knowledge_num);
                cardExamHolder.learnTimeText = (TextView)cardExamView
                        .findViewById(R.id.tv_knowledge_exam_card_learn_time);
                cardExamHolder.exerciseTotalText = (TextView)cardExamView
                        .findViewById(R.id.tv_knowledge_exam_card_exercise_total);
                cardExamHolder.wealthSecondText = (TextView)cardExamView
                        .findViewById(R.id.tv_wealth_second_part_view);
                cardExamHolder.wealthFiveText = (TextView)cardExamView
                        .findViewById(R.id.tv_wealth_five_part_view);
                cardExamHolder.rateBar = (RatingBar) cardExamView
                        .findViewById(R.id.rb_get_wealth_rate_view);
                cardExamHolder.completeIcon = (ImageView) cardExamView
                        .findViewById(R.id.iv_complete_icon);
                viewHolder = cardExamHolder;
                break;

            // Next cell card needs only its study text, name and people count.
            case 4: // next cell card
                View cardNextCellView = inflater
                        .inflate(R.layout.layout_learn_plan_next_cell_card, parent, false);
                NextCellCardHolder cardNextCellHolder = new NextCellCardHolder(cardNextCellView);
                cardNextCellHolder.studyText = (TextView) cardNextCellView
                        .findViewById(R.id.tv_knowledge_card_study);
                cardNextCellHolder.nameText = (TextView) cardNextCellView
                        .findViewById(R.id.tv_next_cell_card_name);
                cardNextCellHolder.peopleTotalText = (TextView) cardNextCellView
                        .findViewById(R.id.tv_nextcell_card_learn_people_total);
                viewHolder = cardNextCellHolder;
                break;
            // Restart card holds just its two clickable texts; nothing from the entity is shown on
            // it.
            case 5: // restart card
                View cardRestartView = inflater
                        .inflate(R.layout.layout_learn_plan_restart_card, parent, false);
                RestartCardHolder cardRestartHolder = new RestartCardHolder(cardRestartView);
                cardRestartHolder.goToTikuText = (TextView) cardRestartView
                        .findViewById(R.id.tv_go_to_tiku_view);
                cardRestartHolder.restartStudyText = (TextView) cardRestartView
                        .findViewById(R.id.tv_restart_study_view);
                viewHolder = cardRestartHolder;
                break;
            default:
                break;

        }
        return viewHolder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position at or beyond the current list size binds nothing and leaves the holder as it
        // was.
        if (position < items.size()){
            CardItemEntity item = items.get(position);

            // Dispatch is by the entity's type, and each branch also checks the holder class, so a
            // mismatched holder is skipped instead of cast.
            switch (getItemViewType(position)) {
                case 1: // history card
                    if (holder instanceof HistoryCardHolder) {
                        ((HistoryCardHolder)holder).exerciseTotalText.setText("" + item.exerciseTotal);
                        // Values above 999 go through CountFormat.formatMinutes with the hour unit
                        // string, others are shown raw with the plain unit string; for example
                        // 1200 takes the first branch and 999 the second. Both branches set the
                        // unit so a recycled holder never keeps the previous card's unit.
                        if (item.estimateTime > 999){
                            String fmtTime = CountFormat.formatMinutes(item.estimateTime);
                            ((HistoryCardHolder)holder).learnTimeText.setText(fmtTime);
                            ((HistoryCardHolder)holder).estimateTimeUnitText.setText(R.string.learn_plan_history_card_hour_time_unit);
                        }else {
                            ((HistoryCardHolder)holder).learnTimeText.setText("" + item.estimateTime);
                            ((HistoryCardHolder)holder).estimateTimeUnitText.setText(R.string.learn_plan_history_card_time_unit);
                        }
                        ((HistoryCardHolder)holder).knowledgeNumText.setText("" + item.knowledgeTotal);
                        ((HistoryCardHolder)holder).startRestudyText.setOnClickListener(new HistoryClickListener(this, item, position));
                    }
                    break;
                case 2: // knowledge card
                    if (holder instanceof KnowledgeCardHolder) {
                        ((KnowledgeCardHolder) holder).dayOrderText.setText(item.dayOrder);
                        // The people count is widened to long for CountFormat.formatCount and the
                        // result is inserted into the shared people-count format string, the same
                        // way exam and next cell cards do it.
                        String fmtPeopleTotal = CountFormat.formatCount((long)item.learnPeople);
                        String textPeopleTotal = context.getString(R.string.learn_plan_knowledge_card_learn_people, fmtPeopleTotal);
                        ((KnowledgeCardHolder) holder).peopleTotalText.setText(textPeopleTotal);
                        ((KnowledgeCardHolder) holder).nameText.setText(item.cardName);
                        ((KnowledgeCardHolder) holder).importantRateBar.setRating(item.importantRate);
                        // The progress number is joined with the unit string, so a progress of 40
                        // shows as 40 followed by that unit.
                        String progressTxt = item.learnProgress + context.getString(R.string.learn_plan_history_card_progress_unit);
                        ((KnowledgeCardHolder) holder).progressText.setText(progressTxt);
                        ((KnowledgeCardHolder) holder).progressBar.setProgress(item.learnProgress);
                        ((KnowledgeCardHolder) holder).studyText.setText(context.getString(R.string.learn_plan_knowledge_card_start_learn));
                        if(item.learnProgress == 100){
                            ((KnowledgeCardHolder) holder).studyText.setText(context.getString(R.string.learn_plan_knowledge_card_restudy));
                            ((KnowledgeCardHolder) holder).completeIcon.setVisibility(View.VISIBLE);
                        }else {
                            ((KnowledgeCardHolder) holder).completeIcon.setVisibility(View.GONE);
                            // Reached only when progress is not 100, so this covers 1 to 99 and
                            // anything above 100.
                            if(item.learnProgress > 0){
                                ((KnowledgeCardHolder) holder).studyText.setText(context.getString(R.string.learn_plan_knowledge_card_learning));
                            }
                        }
                        ((KnowledgeCardHolder) holder).chapterRateBar.setRating(item.knowledgeDifficult);
                        ((KnowledgeCardHolder) holder).masteryRateBar.setNumStars(item.proficiencyTotal);
                        ((KnowledgeCardHolder) holder).masteryRateBar.setStepSize(1);
                        ((KnowledgeCardHolder) holder).masteryRateBar.setRating(item.proficiencyRate);
                        // Header and day-order colors depend only on the card's position, not on
                        // its data.
                        applyCardColor(position, ((KnowledgeCardHolder) holder).headView, ((KnowledgeCardHolder) holder).dayOrderText);
                        ((KnowledgeCardHolder) holder).studyText.setOnClickListener(new KnowledgeClickListener(this, position));

                    }
                    break;
                case 3: // exam card
                    if (holder instanceof ExamCardHolder){
                        ((ExamCardHolder)holder).nameText.setText(item.cardName);
                        ((ExamCardHolder)holder).dayOrderText.setText(item.dayOrder);
                        String fmtPeopleTotal = CountFormat.formatCount((long)item.learnPeople);
                        String textPeopleTotal = context.getString(R.string.learn_plan_knowledge_card_learn_people, fmtPeopleTotal);
                        ((ExamCardHolder)holder).peopleTotalText.setText(textPeopleTotal);
                        ((ExamCardHolder)holder).knowledgeNumText.setText("" + item.knowledgeTotal);
                        ((ExamCardHolder)holder).learnTimeText.setText("" + item.estimateTime);
                        ((ExamCardHolder)holder).exerciseTotalText.setText("" + item.exerciseTotal);
                        ((ExamCardHolder)holder).wealthSecondText.setText("" + item.answerRightTotal);
                        ((ExamCardHolder)holder).wealthFiveText.setText("" + item.wealthNum);
                        // For exam cards any progress above 0 counts as done: the complete icon
                        // shows and the restudy label is used; 0 or below hides the icon and uses
                        // the exam label.
                        if (item.learnProgress > 0){
                            ((ExamCardHolder) holder).completeIcon.setVisibility(View.VISIBLE);
                            ((ExamCardHolder) holder).studyText.setText(context.getString(R.string.learn_plan_cell_restudy_exam_card_name));
                        }else {
                            ((ExamCardHolder) holder).completeIcon.setVisibility(View.GONE);
                            ((ExamCardHolder) holder).studyText.setText(context.getString(R.string.learn_plan_cell_exam_card_name));
                        }
                        ((ExamCardHolder)holder).rateBar.setNumStars(item.exerciseTotal);
                        ((ExamCardHolder)holder).rateBar.setStepSize(1);
                        ((ExamCardHolder)holder).rateBar.setRating(item.wealthNum);
                        applyCardColor(position, ((ExamCardHolder)holder).headView, ((ExamCardHolder)holder).dayOrderText);
                        ((ExamCardHolder)holder).studyText.setOnClickListener(new ExamClickListener(this, position));

                    }
                    break;
                case 4: // next cell card
                    if (holder instanceof NextCellCardHolder){
                        ((NextCellCardHolder)holder).nameText.setText(item.cardName);
                        String fmtPeopleTotal = CountFormat.formatCount((long)item.learnPeople);
                        String textPeopleTotal = context.getString(R.string.learn_plan_knowledge_card_learn_people, fmtPeopleTotal);
                        ((NextCellCardHolder)holder).peopleTotalText.setText(textPeopleTotal);
                        ((NextCellCardHolder)holder).studyText.setOnClickListener(new NextCellClickListener(this, position));
                    }
                    break;
                case 5: // restart card
                    // Only click handlers are attached here; the restart card's texts come from
                    // its layout.
                    if (holder instanceof RestartCardHolder){
                        ((RestartCardHolder)holder).goToTikuText.setOnClickListener(new GoToXitiListener(this, position));
                        ((RestartCardHolder)holder).restartStudyText.setOnClickListener(new RestartListener(this, position));

                    }
                    break;
                default:
                    break;
            }
        }
    }



    @Override
    public int getItemCount() {
        // Matches the internal list, which onBindViewHolder also checks against before reading an
        // item.
        return items.size();
    }

    /**
     * 给知识卡片顶部头部视图设置颜色
     * @param position item位置
     * @param headLayout 卡片头部视图控件
     * @param dayOrderText 卡片头部视图中部天数序号控件
     */
    private void applyCardColor(int position, LinearLayout headLayout, TextView dayOrderText){
        // Position modulo CARD_TYPE_COUNT picks a pair of header background color and day-order
        // tint: position 7 gives 2 and the second pair, while positions 0, 5 and 10 give 0 and
        // fall to the default pair.
        int colorId, tintColorId;
        switch (position%LearnPlanAdapter.CARD_TYPE_COUNT){
        case 1:
            colorId = R.color.color_ffceb5e0;
            tintColorId = R.color.color_ffc49ee4;
            break;
        case 2:
            colorId = R.color.color_fffdc387;
            tintColorId = R.color.color_ffffae66;
            break;
        case 3:
            colorId = R.color.color_ff98ddd1;
            tintColorId = R.color.color_ff70d0c1;
            break;
        case 4:
            colorId = R.color.color_ff85c8f3;
            tintColorId = R.color.color_ff59b5f4;
            break;
        default:
            colorId = R.color.color_ff9cd788;
            tintColorId = R.color.color_ff8bc677;
        }
        // Both views are null-checked, so a layout without a header or day-order view is left
        // untouched.
        if (null != headLayout) {
            headLayout.setBackgroundResource(colorId);
        }
        if (null != dayOrderText) {
            ((GradientDrawable)dayOrderText.getBackground()).
                    setColor(context.getResources().getColor(tintColorId));
        }
    }


    /**
     * Holders are plain sets of fields filled in onCreateViewHolder; as inner classes each keeps a
     * reference to this adapter.
     */
    public class HistoryCardHolder extends RecyclerView.ViewHolder {
        public TextView startRestudyText;
        public TextView knowledgeNumText;
        public TextView learnTimeText;
        public TextView estimateTimeUnitText;
        public TextView exerciseTotalText;
        public ImageView completeIcon;

        public HistoryCardHolder(View view){
            super(view);
        }
    }


    /**
     * Holds the knowledge card views, including the three rating bars that applyCardColor and
     * onBindViewHolder fill in.
     */
    public class KnowledgeCardHolder extends RecyclerView.ViewHolder {
        public LinearLayout headView;
        public TextView studyText;
        public TextView nameText;
        public TextView dayOrderText;
        public TextView peopleTotalText;
        public AnimationProgressBar progressBar;
        public TextView progressText;
        public ImageView completeIcon;
        public RatingBar importantRateBar;
        public RatingBar chapterRateBar;
        public RatingBar masteryRateBar;

        public KnowledgeCardHolder(View view){
            super(view);
        }
    }


    /**
     * Holds the exam card views, including the two value texts and the rating bar filled in
     * onBindViewHolder.
     */
    public class ExamCardHolder extends RecyclerView.ViewHolder {
        public LinearLayout headView;
        public TextView studyText;
        public TextView nameText;
        public TextView dayOrderText;
        public TextView peopleTotalText;
        public TextView knowledgeNumText;
        public TextView learnTimeText;
        public TextView exerciseTotalText;
        public TextView wealthSecondText;
        public TextView wealthFiveText;
        public RatingBar rateBar;
        public ImageView iconSecond;
        public ImageView completeIcon;

        public ExamCardHolder(View view){
            super(view);
        }
    }


    public class NextCellCardHolder extends RecyclerView.ViewHolder {
        public TextView studyText;
        public TextView nameText;
        public TextView peopleTotalText;

        public NextCellCardHolder(View view){
            super(view);
        }
    }

    public class RestartCardHolder extends RecyclerView.ViewHolder {
        public TextView goToTikuText;
        public TextView restartStudyText;

        public RestartCardHolder(View view){
            super(view);
        }
    }
}
