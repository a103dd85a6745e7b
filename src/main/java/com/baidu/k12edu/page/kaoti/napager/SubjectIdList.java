/*
 * A list of seven fixed id strings, filled in the order added when it is constructed. It keeps the
 * fragment reference but never reads it.
 */
package com.baidu.k12edu.page.kaoti.napager;

import java.util.ArrayList;

class SubjectIdList extends ArrayList<String> {

    final NativeKaotiDetailBaseFragment fragment;

    SubjectIdList(NativeKaotiDetailBaseFragment fragment) {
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
