package com.db.chart.view;

/**
 * Stand-in for WilliamChart (see README): where an axis draws its labels.
 */
public class AxisController {
    public enum LabelPosition { NONE, OUTSIDE }
}
