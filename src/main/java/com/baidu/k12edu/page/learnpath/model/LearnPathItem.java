/*
 * Holds one display row, either a header (TYPE_TITLE) or a content row (TYPE_CONTENT), with its
 * title and text.
 */
package com.baidu.k12edu.page.learnpath.model;

public class LearnPathItem {
    public final static int TYPE_TITLE = 0;
    public final static int TYPE_CONTENT = 1;

    public int type;
    public String title;
    public String content;

    public LearnPathItem(int type, String title, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
    }
}
