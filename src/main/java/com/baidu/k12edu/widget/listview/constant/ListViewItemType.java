/*
 * Integer view-type codes for list rows: header 0, item 1 and footer 2.
 */
package com.baidu.k12edu.widget.listview.constant;

public class ListViewItemType {

    // 这里定义app中局部替换listViewItem的类型定义

    /**
     * 列表头
     */
    public static final int TYPE_HEADER = 0;
    /**
        * 列表项
            */
    public static final int TYPE_ITEM = 1;

    /**
        * 列表尾
            */
    public static final int TYPE_FOOTER = 2;

}
