/*
 * A FrameLayout for the large banner at the top of the elite-school paper list page; both
 * constructors keep the Context in a field and then run initView, so setup placed there applies
 * whether the view is built in code or inflated from XML.
 */
package com.baidu.k12edu.page.paper.paperdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 名校试卷列表页-顶部大Banner广告
 */
public class EliteSchoolTopBannerView extends FrameLayout {
    private Context context;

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

    private void initView() {
    }
}
