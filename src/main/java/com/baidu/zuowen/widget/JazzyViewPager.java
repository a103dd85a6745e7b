package com.baidu.zuowen.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager whose pages OutlineContainer wraps. Only what the container reads is written:
 * outlineColor, the colour of the outline drawn around each page (white unless set).
 */
public class JazzyViewPager extends ViewPager {

    public static int outlineColor = Color.WHITE;

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
