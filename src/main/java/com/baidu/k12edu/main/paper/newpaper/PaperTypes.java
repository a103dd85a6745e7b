/*
 * Shared string and int constants; the fragment passes MODE_ALTERNATE to PaperStatistics whenever
 * its page becomes visible.
 */
package com.baidu.k12edu.main.paper.newpaper;

public class PaperTypes {
    public static final String MODULE_NEWPAPER = "newpaper";
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;

    public static final String TYPE_NATIONAL_1 = "quanguo1";
    public static final String TYPE_NATIONAL_2 = "quanguo2";
    public static final String TYPE_EXAMS = "exams";
}
