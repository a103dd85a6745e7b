/*
 * Row record for the pinned-list demo; PinnedItemListener takes its type as the row's view type.
 */
package com.baidu.k12edu.widget.listview.demo;

public class ListItem {

    public int type;
    public String text;
    public int level;

    public ListItem(int type, String text, int level) {
        this.type = type;
        this.text = text;
        this.level = level;
    }
}
