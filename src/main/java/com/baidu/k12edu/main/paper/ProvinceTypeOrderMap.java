/*
 * Builds a lookup from ProvinceType.ordinal() to a case number for 33 province constants, filled
 * once by the static initializer in the order listed here. BEIJING, SHANGHAI, TIANJIN and
 * CHONGQING take 1 to 4, and XINKEBIAO1 and XINKEBIAO2 close the list as 32 and 33. It covers the
 * same 33 constants as ProvinceTypeOrdinalMap but numbers them differently, so a value read from
 * one table is meaningful only against that same table's case numbers. Each assignment sits in its
 * own try block, so a constant missing from the loaded enum leaves a 0 slot and the rest still
 * fill.
 */
package com.baidu.k12edu.main.paper;

// Maps each ProvinceType ordinal to its switch case index, in a second case order.
class ProvinceTypeOrderMap {
    /**
     * One slot per constant of the loaded ProvinceType. Slots of unlisted or missing constants
     * keep the default 0, which matches none of the case numbers 1 to 33.
     */
    static final int[] $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType = new int[ProvinceType.values().length];

    static {
        try {
            // The numbering differs from the other ProvinceType table. BEIJING reads 1 here but 2
            // in ProvinceTypeOrdinalMap, and ANHUI reads 11 here against 1 there.
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.BEIJING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.SHANGHAI.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.TIANJIN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.CHONGQING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.HEBEI.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.HENAN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.YUNNAN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.LIAONING.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.HEILONGJIANG.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.HUNAN.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.ANHUI.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.SHANDONG.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.XINJIANG.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.ZHEJIANG.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.JIANGSU.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.JIANGXI.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.HUBEI.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.GUANGXI.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.GANSU.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            // SHANNXI and SHANXI are separate constants with separate numbers, 20 here and 30
            // below, so they must stay as two entries when this list is edited.
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.SHANNXI.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.NEIMENGGU.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.JILIN.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.FUJIAN.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.GUIZHOU.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.GUANGDONG.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.QINGHAI.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.XIZANG.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.SICHUAN.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.NINGXIA.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            // Inserting an entry mid-list would shift every later number by one, and any reader
            // that compares against the current values would then see different results for those
            // constants.
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.SHANXI.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.HAINAN.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            // XINKEBIAO1 and XINKEBIAO2 take 32 and 33 in both ProvinceType tables; they are the
            // only entries whose numbers agree between the two.
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.XINKEBIAO1.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            // The highest case number, 33, equals the count of listed constants, so the numbers
            // run from 1 to 33 without gaps or repeats.
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.XINKEBIAO2.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
    }
}
