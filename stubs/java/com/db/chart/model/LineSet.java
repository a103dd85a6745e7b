package com.db.chart.model;

/**
 * Stand-in for WilliamChart (see README): the points of one line and how it is drawn.
 */
public class LineSet {
    public String[] labels = new String[0];
    public float[] values = new float[0];
    public boolean dots;
    public int dotsColor;
    public float dotsRadius;
    public float dotsStrokeThickness;
    public int dotsStrokeColor;
    public int lineColor;
    public float lineThickness = 1;
    public int begin;
    public int end;

    public void addPoints(String[] labels, float[] values) {
        this.labels = labels;
        this.values = values;
        end = values.length;
    }

    public LineSet setDots(boolean dots) {
        this.dots = dots;
        return this;
    }

    public LineSet setDotsColor(int color) {
        dotsColor = color;
        return this;
    }

    public LineSet setDotsRadius(float radius) {
        dotsRadius = radius;
        return this;
    }

    public LineSet setDotsStrokeThickness(float thickness) {
        dotsStrokeThickness = thickness;
        return this;
    }

    public LineSet setDotsStrokeColor(int color) {
        dotsStrokeColor = color;
        return this;
    }

    public LineSet setLineColor(int color) {
        lineColor = color;
        return this;
    }

    public LineSet setLineThickness(float thickness) {
        lineThickness = thickness;
        return this;
    }

    /** The line starts at this point index (points before it are only labelled). */
    public LineSet beginAt(int index) {
        begin = index;
        return this;
    }

    /** The line ends before this point index. */
    public LineSet endAt(int index) {
        end = index;
        return this;
    }
}
