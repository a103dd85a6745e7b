/*
 * Enumerates the regions that can be chosen, each carrying an integer region code, plus two extra
 * entries that carry the negated codes of Hebei and Guizhou. getTypeByName matches Chinese region
 * names by substring and returns null when nothing matches. getTypeById maps a code back to its
 * constant and falls back to BEIJING for unknown codes. A second overload swaps Hebei or Guizhou
 * for those extra entries when the kebiao flag is 1. getName returns the Chinese display name, the
 * reverse of the name lookup.
 */
package com.baidu.k12edu.main.zhenti;

/**
 * 地区选项
 */
public enum ProvinceType {
    /**
     * Each argument is the code returned by getId and matched by the switch in getTypeById(int).
     * The two entries after the last province negate the HEBEI and GUIZHOU codes, so the codes
     * stay unique.
     */
    BEIJING(37),
    SHANGHAI(93),
    TIANJIN(211),
    CHONGQING(160),
    HEBEI(1817),
    HENAN(348),
    YUNNAN(1597),
    LIAONING(1180),
    HEILONGJIANG(1247),
    HUNAN(1496),
    ANHUI(852),
    SHANDONG(253),
    XINJIANG(1059),
    ZHEJIANG(654),
    JIANGSU(552),
    JIANGXI(1360),
    HUBEI(463),
    GUANGXI(1111),
    GANSU(1757),
    SHANNXI(1306),
    NEIMENGGU(965),
    JILIN(909),
    FUJIAN(799),
    GUIZHOU(1912),
    GUANGDONG(1427),
    QINGHAI(1720),
    XIZANG(1882),
    SICHUAN(1654),
    NINGXIA(1027),
    SHANXI(741),
    HAINAN(1567),
    // 河北新课标1
    XINKEBIAO1(-1817),
    // 贵州新课标2
    XINKEBIAO2(-1912);


    /**
     * Set once by the constructor and never changed after that.
     */
    private int regionCode;

    private ProvinceType(int regionCode) {
        this.regionCode = regionCode;
    }

    /**
     * Returns the region code, which may be negative for the two extra entries.
     */
    public int getId() {
        return regionCode;
    }


    /**
     * Matching uses contains, so full names work: "河北省" gives HEBEI. The first branch that matches
     * wins, so a string naming two regions resolves to whichever is tested first. The two extra
     * entries are never returned, and text with no known region gives null.
     */
    public static ProvinceType getTypeByName(String name) {
        ProvinceType type = null;
        // Null or empty input returns null right away, before any matching.
        if (name == null || name.length() <= 0) {
            return type;
        } else if (name.contains("北京")) {
            type = ProvinceType.BEIJING;
        } else if (name.contains("上海")) {
            type = ProvinceType.SHANGHAI;
        } else if (name.contains("天津")) {
            type = ProvinceType.TIANJIN;
        } else if (name.contains("重庆")) {
            type = ProvinceType.CHONGQING;
        } else if (name.contains("河北")) {
            type = ProvinceType.HEBEI;
        } else if (name.contains("河南")) {
            type = ProvinceType.HENAN;
        } else if (name.contains("云南")) {
            type = ProvinceType.YUNNAN;
        } else if (name.contains("辽宁")) {
            type = ProvinceType.LIAONING;
        } else if (name.contains("黑龙江")) {
            type = ProvinceType.HEILONGJIANG;
        } else if (name.contains("湖南")) {
            type = ProvinceType.HUNAN;
        } else if (name.contains("安徽")) {
            type = ProvinceType.ANHUI;
        } else if (name.contains("山东")) {
            type = ProvinceType.SHANDONG;
        } else if (name.contains("新疆")) {
            type = ProvinceType.XINJIANG;
        } else if (name.contains("浙江")) {
            type = ProvinceType.ZHEJIANG;
        } else if (name.contains("江苏")) {
            type = ProvinceType.JIANGSU;
        } else if (name.contains("江西")) {
            type = ProvinceType.JIANGXI;
        } else if (name.contains("广西")) {
            type = ProvinceType.GUANGXI;
        } else if (name.contains("甘肃")) {
            type = ProvinceType.GANSU;
        } else if (name.contains("陕西")) {
            type = ProvinceType.SHANNXI;
        } else if (name.contains("湖北")) {
            type = ProvinceType.HUBEI;
        } else if (name.contains("内蒙古")) {
            type = ProvinceType.NEIMENGGU;
        } else if (name.contains("吉林")) {
            type = ProvinceType.JILIN;
        } else if (name.contains("福建")) {
            type = ProvinceType.FUJIAN;
        } else if (name.contains("贵州")) {
            type = ProvinceType.GUIZHOU;
        } else if (name.contains("广东")) {
            type = ProvinceType.GUANGDONG;
        } else if (name.contains("青海")) {
            type = ProvinceType.QINGHAI;
        } else if (name.contains("西藏")) {
            type = ProvinceType.XIZANG;
        } else if (name.contains("四川")) {
            type = ProvinceType.SICHUAN;
        } else if (name.contains("宁夏")) {
            type = ProvinceType.NINGXIA;
        } else if (name.contains("山西")) {
            type = ProvinceType.SHANXI;
        } else if (name.contains("海南")) {
            type = ProvinceType.HAINAN;
        }
        return type;
    }

    /**
     * Relies on getTypeById(int) never returning null, because unknown codes become BEIJING. So id
     * 1912 with kebiao 1 gives XINKEBIAO2, and id 9999 with kebiao 1 gives BEIJING.
     */
    public static ProvinceType getTypeById(int id, int kebiao) {
        ProvinceType type = getTypeById(id);
        // Only kebiao 1 changes the result. Any other kebiao value, or any other province, returns
        // the plain lookup.
        if (type.getId() == ProvinceType.HEBEI.getId() && kebiao == 1) {
            type = ProvinceType.XINKEBIAO1;
        } else if (type.getId() == ProvinceType.GUIZHOU.getId() && kebiao == 1) {
            type = ProvinceType.XINKEBIAO2;
        }
        return type;
    }

    /**
     * Every constant's code has its own case here, including the negative codes, so
     * getTypeById(x.getId()) returns x for every constant.
     */
    public static ProvinceType getTypeById(int id) {
        ProvinceType type;

        switch (id) {
            case 37:
                type = ProvinceType.BEIJING;
                break;
            case 93:
                type = ProvinceType.SHANGHAI;
                break;
            case 211:
                type = ProvinceType.TIANJIN;
                break;
            case 160:
                type = ProvinceType.CHONGQING;
                break;
            case 1817:
                type = ProvinceType.HEBEI;
                break;
            case 348:
                type = ProvinceType.HENAN;
                break;
            case 1597:
                type = ProvinceType.YUNNAN;
                break;
            case 1180:
                type = ProvinceType.LIAONING;
                break;
            case 1247:
                type = ProvinceType.HEILONGJIANG;
                break;
            case 1496:
                type = ProvinceType.HUNAN;
                break;
            case 852:
                type = ProvinceType.ANHUI;
                break;
            case 253:
                type = ProvinceType.SHANDONG;
                break;
            case 1059:
                type = ProvinceType.XINJIANG;
                break;
            case 654:
                type = ProvinceType.ZHEJIANG;
                break;
            case 552:
                type = ProvinceType.JIANGSU;
                break;
            case 1360:
                type = ProvinceType.JIANGXI;
                break;
            case 463:
                type = ProvinceType.HUBEI;
                break;
            case 1111:
                type = ProvinceType.GUANGXI;
                break;
            case 1757:
                type = ProvinceType.GANSU;
                break;
            case 1306:
                type = ProvinceType.SHANNXI;
                break;
            case 965:
                type = ProvinceType.NEIMENGGU;
                break;
            case 909:
                type = ProvinceType.JILIN;
                break;
            case 799:
                type = ProvinceType.FUJIAN;
                break;
            case 1427:
                type = ProvinceType.GUANGDONG;
                break;
            case 1912:
                type = ProvinceType.GUIZHOU;
                break;
            case 1720:
                type = ProvinceType.QINGHAI;
                break;
            case 1882:
                type = ProvinceType.XIZANG;
                break;
            case 1654:
                type = ProvinceType.SICHUAN;
                break;
            case 1027:
                type = ProvinceType.NINGXIA;
                break;
            case 741:
                type = ProvinceType.SHANXI;
                break;
            case 1567:
                type = ProvinceType.HAINAN;
                break;
            // The negative codes map straight to the extra entries, without needing the kebiao
            // overload.
            case -1817:
                type = ProvinceType.XINKEBIAO1;
                break;
            case -1912:
                type = ProvinceType.XINKEBIAO2;
                break;
            // An unknown code gives BEIJING rather than null: id 0 returns BEIJING.
            default:
                type = ProvinceType.BEIJING;
                break;

        }

        return type;
    }

    /**
     * For provinces, getTypeByName(getName()) gives back the same constant. The two extra entries
     * return "新课标I" and "新课标II", which contain no province name, so getTypeByName gives null for
     * them.
     */
    public String getName() {
        String name;
        switch (this) {
            case BEIJING:
                name = "北京";
                break;
            case SHANGHAI:
                name = "上海";
                break;
            case TIANJIN:
                name = "天津";
                break;
            case CHONGQING:
                name = "重庆";
                break;
            case HEBEI:
                name = "河北";
                break;
            case HENAN:
                name = "河南";
                break;
            case YUNNAN:
                name = "云南";
                break;
            case LIAONING:
                name = "辽宁";
                break;
            case HEILONGJIANG:
                name = "黑龙江";
                break;
            case HUNAN:
                name = "湖南";
                break;
            case ANHUI:
                name = "安徽";
                break;
            case SHANDONG:
                name = "山东";
                break;
            case XINJIANG:
                name = "新疆";
                break;
            case ZHEJIANG:
                name = "浙江";
                break;
            case JIANGSU:
                name = "江苏";
                break;
            case JIANGXI:
                name = "江西";
                break;
            case GUANGXI:
                name = "广西";
                break;
            case GANSU:
                name = "甘肃";
                break;
            case SHANNXI:
                name = "陕西";
                break;
            case HUBEI:
                name = "湖北";
                break;
            case NEIMENGGU:
                name = "内蒙古";
                break;
            case JILIN:
                name = "吉林";
                break;
            case FUJIAN:
                name = "福建";
                break;
            case GUANGDONG:
                name = "广东";
                break;
            case GUIZHOU:
                name = "贵州";
                break;
            case QINGHAI:
                name = "青海";
                break;
            case XIZANG:
                name = "西藏";
                break;
            case SICHUAN:
                name = "四川";
                break;
            case NINGXIA:
                name = "宁夏";
                break;
            case SHANXI:
                name = "山西";
                break;
            case HAINAN:
                name = "海南";
                break;
            case XINKEBIAO1:
                name = "新课标I";
                break;
            case XINKEBIAO2:
                name = "新课标II";
                break;
            default:
                name = "北京";
                break;
        }

        return name;
    }
}
