/*
 * Plain data holder with no parsing of its own. toString joins every field into one line, each
 * preceded by an m-prefixed label.
 */
package com.baidu.k12edu.main.paper.newpaper.model;

public class PaperHitRate {
    public String year;
    public String region;
    public int regionId;
    public float hitRate;
    public String course;
    public String courseId;
    public int useful;
    public int count;

    @Override
    public String toString() {
        return "mYear:" + year + " mRegion:" + region + " mRegionId:" + regionId
                + " mHitRate:" + hitRate + " mCourse:" + course + " mCourseId:"
                + courseId + " mUseful:" + useful + " mCount" + count;

    }
}
