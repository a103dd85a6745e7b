/*
 * Enumerates the selectable provinces, each tied to a numeric id, plus two XINKEBIAO entries that
 * carry negated ids. It converts in three directions: free text to a constant by substring search,
 * an id (optionally with a kebiao type) to a constant, and a constant to its name string.
 * getTypeByName can return null, while both getTypeById forms always return a constant.
 */
package com.baidu.k12edu.main.paper;

public enum ProvinceType {
    /**
     * Ids are distinct across all constants, which getTypeById relies on to map each id back to
     * exactly one constant.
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

    // negated ids of existing provinces, to tell them apart from the province types
    XINKEBIAO1(-1817),
    XINKEBIAO2(-1912);

    /**
     * The id given at construction. getTypeById reverses it, and MSG_INIT passes it through
     * keepProvinceId to each paper tab.
     */
    private int provinceId;

    ProvinceType(int id){
        this.provinceId = id;
    }

    public int getId(){
        return this.provinceId;
    }

    /**
     * Null or empty names give null. Otherwise the checks run in the listed order using contains,
     * so extra text around a province name still matches, and a string naming two provinces yields
     * the first one checked. Names that match no branch also give null, and the XINKEBIAO
     * constants are never returned.
     */
    public static ProvinceType getTypeByName(String name){
        ProvinceType provinceType = null;
        if(name !=null && name.length() > 0 ){

            if(name.contains("北京")){
                provinceType = BEIJING;
            }else if(name.contains("上海")){
                provinceType = SHANGHAI;
            }else if(name.contains("天津")){
                provinceType = TIANJIN;
            }else if(name.contains("重庆")){
                provinceType = CHONGQING;
            }else if(name.contains("河北")){
                provinceType = HEBEI;
            }else if(name.contains("河南")){
                provinceType = HENAN;
            }else if(name.contains("云南")){
                provinceType = YUNNAN;
            }else if(name.contains("辽宁")){
                provinceType = LIAONING;
            }else if(name.contains("黑龙江")){
                provinceType = HEILONGJIANG;
            }else if(name.contains("湖南")){
                provinceType = HUNAN;
            }else if(name.contains("安徽")){
                provinceType = ANHUI;
            }else if(name.contains("山东")){
                provinceType = SHANDONG;
            }else if(name.contains("新疆")){
                provinceType = XINJIANG;
            }else if(name.contains("浙江")){
                provinceType = ZHEJIANG;
            }else if(name.contains("江苏")){
                provinceType = JIANGSU;
            }else if(name.contains("江西")){
                provinceType = JIANGXI;
            }else if(name.contains("广西")){
                provinceType = GUANGXI;
            }else if(name.contains("甘肃")){
                provinceType = GANSU;
            }else if(name.contains("陕西")){
                provinceType = SHANNXI;
            }else if(name.contains("湖北")){
                provinceType = HUBEI;
            }  else if(name.contains("内蒙古")){
                provinceType = NEIMENGGU;
            }  else if(name.contains("吉林")){
                provinceType = JILIN;
            }  else if(name.contains("福建")){
                provinceType = FUJIAN;
            }  else if(name.contains("贵州")){
                provinceType = GUIZHOU;
            }  else if(name.contains("广东")){
                provinceType = GUANGDONG;
            }  else if(name.contains("青海")){
                provinceType = QINGHAI;
            }  else if(name.contains("西藏")){
                provinceType = XIZANG;
            }  else if(name.contains("四川")){
                provinceType = SICHUAN;
            }  else if(name.contains("宁夏")){
                provinceType = NINGXIA;
            }  else if(name.contains("山西")){
                provinceType = SHANXI;
            }  else if(name.contains("海南")){
                provinceType = HAINAN;
            }
        }
        return provinceType;
    }

    /**
     * Resolves the plain id first, then upgrades HEBEI to XINKEBIAO1 and GUIZHOU to XINKEBIAO2
     * when kebiaoType is 1. Example: (1817, 1) gives XINKEBIAO1, (1817, 0) gives HEBEI and (1912,
     * 1) gives XINKEBIAO2. Any other kebiaoType leaves the result unchanged.
     */
    public static ProvinceType getTypeById(int id, int kebiaoType){
        ProvinceType type = getTypeById(id);
        // The one-argument lookup never returns null, so type.getId() cannot throw here. An
        // unknown id has already become BEIJING and is not upgraded.
        if (type.getId() == HEBEI.getId() && kebiaoType == 1){
            type = XINKEBIAO1;
        } else if (type.getId() == GUIZHOU.getId() && kebiaoType == 1){
            type = XINKEBIAO2;
        }

        return type;
    }

    /**
     * Exact inverse of the constructor ids for every constant, including -1817 and -1912. Any
     * other id, such as 0, falls through the switch and returns BEIJING rather than null.
     */
    public static ProvinceType getTypeById(int id){
        ProvinceType provinceType = BEIJING;
        switch(id){
            case 37:provinceType = BEIJING;break;
            case 93:provinceType = SHANGHAI;break;
            case 211:provinceType = TIANJIN;break;
            case 160:provinceType = CHONGQING;break;
            case 1817:provinceType = HEBEI;break;
            case 348:provinceType = HENAN;break;
            case 1597:provinceType = YUNNAN;break;
            case 1180:provinceType = LIAONING;break;
            case 1247:provinceType = HEILONGJIANG;break;
            case 1496:provinceType = HUNAN;break;
            case 852:provinceType = ANHUI;break;
            case 253:provinceType = SHANDONG;break;
            case 1059:provinceType = XINJIANG;break;
            case 654:provinceType = ZHEJIANG;break;
            case 552:provinceType = JIANGSU;break;
            case 1360:provinceType = JIANGXI;break;
            case 1111:provinceType = GUANGXI;break;
            case 1757:provinceType = GANSU;break;
            case 1306:provinceType = SHANNXI;break;
            case 463:provinceType = HUBEI;break;
            case 965:provinceType = NEIMENGGU;break;
            case 909:provinceType = JILIN;break;
            case 799:provinceType = FUJIAN;break;
            case 1912:provinceType = GUIZHOU;break;
            case 1427:provinceType = GUANGDONG;break;
            case 1720:provinceType = QINGHAI;break;
            case 1882:provinceType = XIZANG;break;
            case 1654:provinceType = SICHUAN;break;
            case 1027:provinceType = NINGXIA;break;
            case 1567:provinceType = HAINAN;break;
            case 741:provinceType = SHANXI;break;

            // A negative id selects a XINKEBIAO constant directly, with no kebiao type needed; for
            // example, -1912 returns XINKEBIAO2.
            case -1817:
                provinceType = XINKEBIAO1;break;
            case -1912:
                provinceType = XINKEBIAO2;break;
        }
        return provinceType;
    }

    /**
     * Returns the name string for this constant, and every constant has its own case. The two
     * XINKEBIAO names contain none of the strings getTypeByName searches for, so they cannot be
     * mapped back through it.
     */
    public String getName(){
        String name = "北京";
        switch (this){
            case BEIJING: name="北京";break;
            case SHANGHAI: name="上海" ;break;
            case TIANJIN: name="天津" ;break;
            case CHONGQING: name="重庆";break;
            case HEBEI: name="河北";break;
            case HENAN:name="河南";break;
            case YUNNAN:name="云南";break;
            case LIAONING:name="辽宁";break;
            case HEILONGJIANG:name="黑龙江";break;
            case HUNAN:name="湖南";break;
            case ANHUI:name="安徽";break;
            case SHANDONG:name="山东";break;
            case XINJIANG: name="新疆";break;
            case ZHEJIANG: name="浙江";break;
            case JIANGSU: name="江苏";break;
            case JIANGXI: name="江西";break;
            case HUBEI: name="湖北";break;
            case GUANGXI: name="广西";break;
            case GANSU: name="甘肃";break;
            case SHANNXI: name="陕西" ;break;
            case NEIMENGGU: name = "内蒙古";break;
            case JILIN: name = "吉林";break;
            case FUJIAN: name = "福建";break;
            case GUIZHOU: name="贵州";break;
            case GUANGDONG: name="广东";break;
            case QINGHAI: name="青海";break;
            case XIZANG: name = "西藏";break;
            case SICHUAN: name = "四川";break;
            case NINGXIA: name = "宁夏";break;
            case HAINAN:name="海南";break;
            case SHANXI:name="山西";break;

            case XINKEBIAO1: name="新课标I" ;break;
            case XINKEBIAO2: name="新课标II" ;break;

            default:break;
        }
        return name;
    }
}
