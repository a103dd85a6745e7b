/*
 * Holds the layout constants for the paged question view: content margins, line spacing, column
 * and row sizes, text sizes, an image width limit, a page width, alignment codes and a default
 * padding point. The only mutable value, pageMaxHeight, is set by the static initializer from
 * ScreenUtils.isLargeScreen.
 */
package com.baidu.k12edu.page.kaoti.napager.config;

import android.graphics.Point;

import com.baidu.commonx.util.ScreenUtils;

public class PagerConfig {
    public static final int CONTENT_MARGIN_LEFT = 14;
    public static final int CONTENT_MARGIN_RIGHT = 14;
    public static final int CONTENT_MARGIN_TOP = 7;
    public static final int CONTENT_MARGIN_BOTTOM = 7;

    public static final int LINE_SPACING = 6;

    public static final int COLUMN_COUNT = 4;
    public static final int ROW_HEIGHT = 80;

    public static final int TITLE_TEXT_SIZE = 14;
    public static final int OPTION_TEXT_SIZE = 15;

    public static final int IMAGE_MAX_WIDTH = 44;

    public static final int ANSWER_TEXT_SIZE = 13;
    public static final int ANALYSIS_TEXT_SIZE = 13;

    public static final int PAGE_WIDTH = 1300;

    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int ALIGN_JUSTIFY = 3;

    /**
     * Pairs the left margin with the top margin, giving x = 14 and y = 7.
     */
    public static final Point DEFAULT_PADDING = new Point(CONTENT_MARGIN_LEFT, CONTENT_MARGIN_TOP);

    public static int pageMaxHeight = 1000;

    static {
        // Runs once when the class loads, so large screens get 2000 and other screens keep 1000. A
        // later change to isLargeScreen is not picked up.
        if (!ScreenUtils.isLargeScreen) {
            pageMaxHeight = 1000;
        } else {
            pageMaxHeight = 2000;
        }
    }
}
