/*
 * Builds a lookup from ProvinceType.ordinal() to case numbers 1 to 33 for the same 33 province
 * constants as ProvinceTypeOrderMap, but in its own order, starting with ANHUI, BEIJING, CHONGQING
 * and FUJIAN. The static initializer is the only code; it runs once, when the class is first used,
 * and writes one slot per listed constant. Each write is wrapped separately, so a NoSuchFieldError
 * for a constant the loaded enum lacks skips only that slot. Such slots, and slots of constants
 * never listed, stay 0.
 */
package com.baidu.k12edu.main.paper;

// Maps each ProvinceType ordinal to its switch case index.
class ProvinceTypeOrdinalMap {
    /**
     * Its length comes from ProvinceType.values() when the class initializes, so ordinal() of any
     * loaded constant is in range. Each entry holds either 0 or a number from 1 to 33.
     */
    static final int[] $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType = new int[ProvinceType.values().length];

    static {
        try {
            // A 1 read from this table stands for ANHUI, while a 1 in ProvinceTypeOrderMap stands
            // for BEIJING. Values from the two tables must not be compared or mixed.
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.ANHUI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.BEIJING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.CHONGQING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.FUJIAN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.GANSU.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.GUANGDONG.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.GUANGXI.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.GUIZHOU.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.HAINAN.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.HEBEI.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.HENAN.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            // HEILONGJIANG follows HENAN here with 12, so the order is not strict spelling order;
            // numbers must be kept as written rather than regenerated by sorting names.
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.HEILONGJIANG.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.HUBEI.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.HUNAN.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.JILIN.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.JIANGSU.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.JIANGXI.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.LIAONING.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.NEIMENGGU.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.NINGXIA.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.QINGHAI.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.SHANDONG.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            // SHANXI (23) and SHANNXI (24) are distinct adjacent entries, each with its own
            // number.
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.SHANXI.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.SHANNXI.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            // SHANGHAI comes after SHANNXI with 25. Any insertion earlier in the list would
            // renumber it and every entry after it.
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.SHANGHAI.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.SICHUAN.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.TIANJIN.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.XIZANG.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.XINJIANG.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.YUNNAN.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.ZHEJIANG.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            // XINKEBIAO1 and XINKEBIAO2 come last with 32 and 33, the same numbers they carry in
            // ProvinceTypeOrderMap.
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.XINKEBIAO1.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            // The highest value, 33, equals the number of listed constants, so valid case numbers
            // here are exactly 1 to 33.
            $SwitchMap$com$baidu$k12edu$main$paper$ProvinceType[ProvinceType.XINKEBIAO2.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
    }
}
