/*
 * Builds, once when the class is first initialized, an int table indexed by PaperType.ordinal()
 * that gives each of 23 listed constants a case number from 1 to 23 in the order listed below. The
 * static array is the only state, and the static initializer fills it one entry at a time. Each
 * assignment is guarded separately, so a constant absent from the loaded PaperType leaves its slot
 * at 0 without stopping the rest. Constants never listed also read 0, which is never a valid case
 * number here.
 */
package com.baidu.k12edu.main.paper;

// Maps each PaperType ordinal to its switch case index.
class PaperTypeOrdinalMap {
    /**
     * Sized from PaperType.values() at run time, so the ordinal of every loaded constant is a
     * valid index even after constants are added; a new constant reads 0 until it is listed here.
     * The array is package-visible and its contents stay writable, so other code in the package
     * should only read it.
     */
    static final int[] $SwitchMap$com$baidu$k12edu$main$paper$PaperType = new int[PaperType.values().length];

    static {
        try {
            // Case numbers follow the order of this list, not the order of declaration in the
            // enum: QUANGUO_XINKEBIAO_1 gets 1 wherever it sits in PaperType.
            $SwitchMap$com$baidu$k12edu$main$paper$PaperType[PaperType.QUANGUO_XINKEBIAO_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$PaperType[PaperType.QUANGUO_XINKEBIAO_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$PaperType[PaperType.BEIJING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$PaperType[PaperType.TIANJIN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$PaperType[PaperType.SHANGHAI.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$PaperType[PaperType.CHONGQING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$PaperType[PaperType.ZHEJIANG.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$PaperType[PaperType.SHANDONG.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$PaperType[PaperType.SHANNXI.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$PaperType[PaperType.JIANGSU.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$PaperType[PaperType.SICHUAN.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$PaperType[PaperType.GUANGDONG.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$PaperType[PaperType.ANHUI.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$PaperType[PaperType.FUJIAN.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$PaperType[PaperType.HAINAN.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$PaperType[PaperType.HUBEI.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$PaperType[PaperType.HUNAN.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$PaperType[PaperType.JIANGXI.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$PaperType[PaperType.LIAONING.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$PaperType[PaperType.DAGANGQUANGUO.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$PaperType[PaperType.DAGANGQUANGUO1.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$PaperType[PaperType.DAGANGQUANGUO2.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            // The plain QUANGUO_XINKEBIAO is listed last and gets 23, separate from the _1 and _2
            // variants numbered 1 and 2.
            $SwitchMap$com$baidu$k12edu$main$paper$PaperType[PaperType.QUANGUO_XINKEBIAO.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
    }
}
