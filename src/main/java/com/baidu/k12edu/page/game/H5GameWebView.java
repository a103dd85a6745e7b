/*
 * Defines the web view type used by the game layout. It adds nothing to BaseWebview beyond two
 * constructors, and the one taking an AttributeSet lets it be inflated from XML.
 */
package com.baidu.k12edu.page.game;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.k12edu.base.BaseWebview;

/**
 * H5小游戏容器
 */
public class H5GameWebView extends BaseWebview {

    public H5GameWebView(Context context) {
        super(context);
    }

    public H5GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
