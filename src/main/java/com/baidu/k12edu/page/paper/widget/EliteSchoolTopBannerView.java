/*
 * A FrameLayout that inflates the banner layout into itself and sets a BannerClickListener on
 * itself. Both constructors run the same setup, so the banner behaves the same whether it is
 * created in code or from XML.
 */
package com.baidu.k12edu.page.paper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.k12edu.R;

public class EliteSchoolTopBannerView extends FrameLayout{

    /**
     * This keeps the constructor's context for use in initView.
     */
    Context context;

    public EliteSchoolTopBannerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public EliteSchoolTopBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView(){
        // Passing this as the root attaches the inflated views directly as children of the banner.
        inflate(context, R.layout.layout_elite_school_banner, this);
        setOnClickListener(new BannerClickListener(this));
    }
}
