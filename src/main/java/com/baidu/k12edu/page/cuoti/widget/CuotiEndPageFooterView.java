/*
 * Footer card with a summary line, a skill line, a back button and a play-game link. The summary
 * shows the count set through setTiCount, and the skill line shows a percentage computed from
 * progress counters kept in StorageFactory storage. The two buttons hand off to listeners set by
 * the host: the back button to the footer listener, and the game link to the play-game listener
 * after H5GameActivity is opened. refreshData and reset do nothing for this card.
 */
package com.baidu.k12edu.page.cuoti.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.game.H5GameActivity;
import com.baidu.k12edu.page.kaoti.entity.KaotiAnswerEntity;
import com.baidu.k12edu.page.kaoti.widget.KaotiCardBase;
import com.baidu.k12edu.page.kaoti.widget.KaotiFooterView;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.mobstat.StatService;

import java.util.HashMap;

public class CuotiEndPageFooterView extends KaotiCardBase implements View.OnClickListener {

    private static final String TAG = "CuotiEndPageFooterView";
    public Context context;

    private ViewGroup footerLayout;

    private TextView playGameView;
    private TextView button;
    private TextView skillPrefixView;
    private TextView skillView;
    private int tiCount;
    private int savedCount;
    private CardFooterClickListener footerClickListener;
    private SubmitClickListener playGameClickListener;

    public CuotiEndPageFooterView(Context context) {
        super(context);
        init(context);
    }

    public CuotiEndPageFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // Inflating with this view as the root attaches the layout to it and returns this view, so
        // the lookups below search the inflated children.
        footerLayout = (ViewGroup) inflate(context, R.layout.layout_cuoti_detail_footer_view, this);
        skillPrefixView = (TextView) footerLayout.findViewById(R.id.tv_get_skill_prefix);
        skillView = (TextView) footerLayout.findViewById(R.id.tv_get_skill);
        button = (TextView) footerLayout.findViewById(R.id.tv_button);
        playGameView = (TextView) footerLayout.findViewById(R.id.tv_play_game);

        // Both buttons go through onClick below, which tells them apart by view id.
        button.setOnClickListener(this);
        playGameView.setOnClickListener(this);

    }

    @Override
    public void refreshData(HashMap<Integer, KaotiAnswerEntity> integerKaotiAnswerEntityHashMap) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void setKaotiCardFooterClick(CardFooterClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    public void setKaotiCardFooterPlayGameClick(SubmitClickListener playGameClickListener) {
        this.playGameClickListener = playGameClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //玩游戏
            case R.id.tv_play_game:
                // The game screen starts before the listener is told, and the click is also
                // counted as a stat event; playGameClickListener must be set before this click.
                Intent intent = new Intent(context, H5GameActivity.class);
                context.startActivity(intent);
                StatService.onEvent(context,"kaotiDetailPlayGameNum","playGame");
                playGameClickListener.onSubmitBtnClick(null);
                break;

            //返回
            case R.id.tv_button:
                // The back button does nothing itself; footerClickListener decides what happens
                // and must be set before the click.
                footerClickListener.onSubmitBtnClick(null);
                break;
        }
    }

    @Override
    public void setTiCount(int count) {
        // A new count redraws both texts at once, which needs the views found in init, and both
        // constructors run init first.
        this.tiCount = count;
        updateSkillText();
    }

    public void updateSkillText() {

        String prefixText = String.format(
                context.getString(R.string.cuoti_detail_footer_learn_get_skill_perfix),
                tiCount);
        // The same rule as the wrong-question detail page: 50 plus the share of points done, kept
        // within 50..95.
        int done = StorageFactory.getStorage().getInt("cur_learn_done", 0);
        // With no stored total, 100 is used, and a stored total of 0 is also replaced by 100 in
        // the division below.
        int total = StorageFactory.getStorage().getInt("cur_learn_total", 100);
        // For example, 30 done of 100 gives 30 + 50 = 80, 60 of 100 gives 110 and is capped to 95,
        // and 0 done gives 50.
        double skill = Math.min(95.0, Math.max(50.0, 100.0 * done / (total != 0 ? total : 100) + 50.0));
        String skillText = String.format(
                context.getString(R.string.kaoti_detail_footer_learn_get_skill),
                formatPercent(skill));
        skillPrefixView.setText(prefixText);
        skillView.setText(skillText);
    }



    /**
     * Builds a separate KaotiFooterView from the same strings instead of updating this card, and
     * fills the skill text with a literal percent sign rather than a computed value.
     */
    protected View createFooterView() {
        String backText = context.getString(R.string.kaoti_detail_footer_back);
        String learnFinishText = context
                .getString(R.string.kaoti_detail_footer_learn_finish);
        String prefix = context.getString(R.string.cuoti_detail_footer_learn_get_skill_perfix);
        String getSkillText = context
                .getString(R.string.kaoti_detail_footer_learn_get_skill);

        String learnCountText = String.format(prefix, tiCount);
        String skillText = String.format(getSkillText, "%");

        KaotiFooterView footerView = new KaotiFooterView(context);
        footerView.setLearnCountText(learnCountText);
        footerView.setGetSkillText(skillText);
        footerView.setLearnOverText(learnFinishText);
        footerView.setButtonText(backText);
        return footerView;
    }

    /**
     * 先格式化为一位小数，再取小数点前的整数部分
     */
    protected static String formatPercent(double percent) {
        // Rounding happens at the one-decimal step, so 79.96 becomes "80.0" and then "80", not 79;
        // the cut is made only when a dot is found.
        String fp = String.format("%.1f", percent);
        int index = fp.indexOf(".");
        if (index > 0) {
            fp = fp.substring(0, index);
        }
        return fp;
    }
}
