/*
 * Sorts VerticalViewPager.ItemInfo objects by ascending position. The raw compare method casts
 * both arguments, so any other element type throws ClassCastException.
 */
package com.baidu.zuowen.widget;

import java.util.Comparator;

/**
 * Orders item infos by position.
 */
final class ItemOffsetComparator implements Comparator {

    @Override
    public int compare(Object object1, Object object2) {
        return compareItems((VerticalViewPager.ItemInfo) object1, (VerticalViewPager.ItemInfo) object2);
    }

    public int compareItems(VerticalViewPager.ItemInfo lhs, VerticalViewPager.ItemInfo rhs) {
        return lhs.position - rhs.position;
    }

}
