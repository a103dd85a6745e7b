/*
 * An ImageView that acts as a toggle for one answer choice. Each constructor applies the normal
 * background and registers the view as its own click listener. Each click then flips isChose and
 * swaps between the normal and clicked backgrounds. setSize installs fresh RelativeLayout params,
 * so it has to run before setMargins, which edits the existing params.
 */
package com.baidu.k12edu.page.kaoti.napager.detailview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.k12edu.R;

public class DetailChoiceView extends ImageView implements View.OnClickListener {
    public int      choiceIndex;
    public boolean  isChose = false;

    public DetailChoiceView(Context context) {
        super(context);
        initView();
    }

    public DetailChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DetailChoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void initView() {
        this.setBackgroundResource(R.drawable.bg_question_choice_normal_bg);
        registerClick();
    }

    public void registerClick() {
        this.setOnClickListener(this);
    }

    /**
     * Replaces any earlier layout params, which drops margins that were set before.
     */
    public void setSize(int iWidth, int iHeight) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iWidth, iHeight);

        this.setLayoutParams(layoutParams);
    }

    public void setMargins(int mleft, int mtop) {
        // Throws if the current params are not RelativeLayout.LayoutParams. The right and bottom
        // margins are forced to 0.
        RelativeLayout.LayoutParams lpChoiceItem = (RelativeLayout.LayoutParams) this.getLayoutParams();
        lpChoiceItem.setMargins(mleft, mtop, 0, 0);

        this.setLayoutParams(lpChoiceItem);
    }

    @Override
    public void onClick(View v) {
        // The flag and the background always change together, so isChose reflects what the user
        // sees.
        if (isChose == true) {
            this.setBackgroundResource(R.drawable.bg_question_choice_normal_bg);
            isChose = false;
        } else {
            this.setBackgroundResource(R.drawable.bg_question_choice_click);
            isChose = true;
        }
    }
}
