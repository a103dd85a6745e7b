/*
 * Orders LazyViewPager items by ascending position. For example, positions 3 and 5 compare as −2,
 * so position 3 sorts first.
 */
package com.baidu.k12edu.widget;

import java.util.Comparator;

final class ItemPositionComparator implements Comparator<LazyViewPager.ItemInfo> {

    public final int compare(LazyViewPager.ItemInfo itemInfo1, LazyViewPager.ItemInfo itemInfo2) {
        return itemInfo1.position - itemInfo2.position;
    }

}
