/*
 * A list of fixed id strings, added in order when constructed; the fragment reference is stored,
 * but the list never reads it.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import java.util.ArrayList;

class NewKaotiDetailIdList extends ArrayList<String> {

    final NewKaotiDetailBaseFragment fragment;

    /*package*/ NewKaotiDetailIdList(NewKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
        add("3176");
        add("3226");
        add("3225");
        add("3236");
        add("3241");
        add("3238");
        add("3240");
    }
}
