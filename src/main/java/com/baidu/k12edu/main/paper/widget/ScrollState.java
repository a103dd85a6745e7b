package com.baidu.k12edu.main.paper.widget;

/**
 * The state of scrolling.
 * STOP when the scroll position did not change,
 * UP when the contents up, and DOWN when the contents down.
 */
public enum ScrollState {
    /**
     * Computed in updateScrollPosition by comparing successive scrollY values.
     */
    STOP, UP, DOWN
}
