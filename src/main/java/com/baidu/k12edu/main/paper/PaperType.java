/*
 * Enumerates paper variants, each holding a numeric id, and converts between id, constant and
 * Chinese label. getTypeById is the reverse of getId, getName gives the display label, and types
 * lists all 23 constants in declaration order. getEliteSchoolType is a separate lookup from small
 * type codes to paper-category labels and does not involve the constants.
 */
package com.baidu.k12edu.main.paper;

/**
 * 试卷类型
 */
public enum PaperType {

    /**
     * Ids run from 1975 to 1998 with 1992 unused. getTypeById must be kept in step whenever an id
     * is added or changed here.
     */
    QUANGUO_XINKEBIAO_1(1975), QUANGUO_XINKEBIAO_2(1976),
    BEIJING(1977), TIANJIN(1978), SHANGHAI(1979), CHONGQING(1980),
    ZHEJIANG(1981), SHANDONG(1982), SHANNXI(1983), JIANGSU(1984),
    SICHUAN(1985), GUANGDONG(1986), ANHUI(1987), FUJIAN(1988),
    HAINAN(1989), HUBEI(1990), HUNAN(1991),

    JIANGXI(1993), LIAONING(1994), DAGANGQUANGUO(1995),
    DAGANGQUANGUO1(1996), DAGANGQUANGUO2(1997),

    QUANGUO_XINKEBIAO(1998);

    /**
     * Same constants and order as the declaration above. A constant added to the enum is not added
     * here by itself, unlike what values() returns.
     */
    public static PaperType[] types = new PaperType[]{
            QUANGUO_XINKEBIAO_1, QUANGUO_XINKEBIAO_2,
            BEIJING, TIANJIN, SHANGHAI, CHONGQING, ZHEJIANG, SHANDONG, SHANNXI, JIANGSU,
            SICHUAN, GUANGDONG, ANHUI, FUJIAN, HAINAN, HUBEI, HUNAN,
            JIANGXI, LIAONING, DAGANGQUANGUO, DAGANGQUANGUO1, DAGANGQUANGUO2, QUANGUO_XINKEBIAO
    };

    /**
     * Fixed per constant by the constructor; getId returns it and getTypeById maps it back.
     */
    private int paperId;

    private PaperType(int paperId) {
        this.paperId = paperId;
    }

    /**
     * Every declared id maps back to its own constant. Any other value, including 1992, falls to
     * QUANGUO_XINKEBIAO_1, so an unknown id cannot be told apart from 1975. For example,
     * getTypeById(1984) returns JIANGSU and getTypeById(0) returns QUANGUO_XINKEBIAO_1.
     */
    public static PaperType getTypeById(int typeId) {
        PaperType paperTpe;
        switch (typeId) {
            case 1975:
                paperTpe = PaperType.QUANGUO_XINKEBIAO_1;
                break;
            case 1976:
                paperTpe = PaperType.QUANGUO_XINKEBIAO_2;
                break;
            case 1977:
                paperTpe = PaperType.BEIJING;
                break;
            case 1978:
                paperTpe = PaperType.TIANJIN;
                break;
            case 1979:
                paperTpe = PaperType.SHANGHAI;
                break;
            case 1980:
                paperTpe = PaperType.CHONGQING;
                break;
            case 1981:
                paperTpe = PaperType.ZHEJIANG;
                break;
            case 1982:
                paperTpe = PaperType.SHANDONG;
                break;
            case 1983:
                paperTpe = PaperType.SHANNXI;
                break;
            case 1984:
                paperTpe = PaperType.JIANGSU;
                break;
            case 1985:
                paperTpe = PaperType.SICHUAN;
                break;
            case 1986:
                paperTpe = PaperType.GUANGDONG;
                break;
            case 1987:
                paperTpe = PaperType.ANHUI;
                break;
            case 1988:
                paperTpe = PaperType.FUJIAN;
                break;
            case 1989:
                paperTpe = PaperType.HAINAN;
                break;
            case 1990:
                paperTpe = PaperType.HUBEI;
                break;
            case 1991:
                paperTpe = PaperType.HUNAN;
                break;
            case 1993:
                paperTpe = PaperType.JIANGXI;
                break;
            case 1994:
                paperTpe = PaperType.LIAONING;
                break;
            case 1995:
                paperTpe = PaperType.DAGANGQUANGUO;
                break;
            case 1996:
                paperTpe = PaperType.DAGANGQUANGUO1;
                break;
            case 1997:
                paperTpe = PaperType.DAGANGQUANGUO2;
                break;
            case 1998:
                paperTpe = PaperType.QUANGUO_XINKEBIAO;
                break;
            default:
                paperTpe = PaperType.QUANGUO_XINKEBIAO_1;
                break;
        }
        return paperTpe;
    }

    /**
     * 精品校试卷类型
     */
    public static String getEliteSchoolType(int type) {
        // Codes 29 and 31 to 37 have labels. Code 30 and any other code keep the starting value,
        // so callers get an empty string, never null.
        String key = "";
        switch (type) {
            case 29:
                key = "高考试卷";
                break;
            case 31:
                key = "会考试卷";
                break;
            case 32:
                key = "期末试卷";
                break;
            case 33:
                key = "期中试卷";
                break;
            case 34:
                key = "月考试卷";
                break;
            case 35:
                key = "中考试卷";
                break;
            case 36:
                key = "中考模拟试卷";
                break;
            case 37:
                key = "原创试卷";
                break;
        }
        return key;
    }

    public int getId() {
        return paperId;
    }

    /**
     * Each of the 23 constants has its own case, so the default branch is taken by none of them
     * and null is never returned.
     */
    public String getName() {
        String name = null;
        switch (this) {
            case QUANGUO_XINKEBIAO_1:
                name = "新课标卷I";
                break;
            case QUANGUO_XINKEBIAO_2:
                name = "新课标卷II";
                break;
            case BEIJING:
                name = "北京卷";
                break;
            case TIANJIN:
                name = "天津卷";
                break;
            case SHANGHAI:
                name = "上海卷";
                break;
            case CHONGQING:
                name = "重庆卷";
                break;
            case ZHEJIANG:
                name = "浙江卷";
                break;
            case SHANDONG:
                name = "山东卷";
                break;
            case SHANNXI:
                name = "陕西卷";
                break;
            case JIANGSU:
                name = "江苏卷";
                break;
            case SICHUAN:
                name = "四川卷";
                break;
            case GUANGDONG:
                name = "广东卷";
                break;
            case ANHUI:
                name = "安徽卷";
                break;
            case FUJIAN:
                name = "福建卷";
                break;
            case HAINAN:
                name = "海南卷";
                break;
            case HUBEI:
                name = "湖北卷";
                break;
            case HUNAN:
                name = "湖南卷";
                break;
            case JIANGXI:
                name = "江西卷";
                break;
            case LIAONING:
                name = "辽宁卷";
                break;
            case DAGANGQUANGUO:
                name = "大纲卷";
                break;
            case DAGANGQUANGUO1:
                name = "大纲卷I";
                break;
            case DAGANGQUANGUO2:
                name = "大纲卷II";
                break;
            case QUANGUO_XINKEBIAO:
                name = "新课标卷";
                break;
            // Fallback label, the same text as DAGANGQUANGUO1's case.
            default:
                name = "大纲卷I";
                break;
        }
        return name;
    }

}
