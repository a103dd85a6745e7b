/*
 * Lists the exam-year choices with the integer ids that are stored and submitted; OTHER uses id 1
 * rather than a year. Both lookups fold 2016 into OTHER, so neither ever returns _2016, while
 * getTypeById also accepts 2016 from older stored values.
 */
package com.baidu.k12edu.page.personal.gaokaoinfo;

public enum TimeType {
    _2016(2016), _2017(2017), _2018(2018), _2019(2019), OTHER(1);

    private int id;

    TimeType(int id) {
        this.id = id;
    }

    /**
     * Matches by substring in year order, so a name containing both 2016 and 2018 gives OTHER.
     * Null, empty or unmatched input returns null.
     */
    public static TimeType getTypeByName(String name) {
        TimeType type = null;
        if (name == null || name.length() <= 0) {
            return type;
        }
        if (name.contains("2016")) {
            type = OTHER;
        } else if (name.contains("2017")) {
            type = _2017;
        } else if (name.contains("2018")) {
            type = _2018;
        } else if (name.contains("2019")) {
            type = _2019;
        } else if (name.contains("其他")) {
            type = OTHER;
        }
        return type;
    }

    /**
     * Unlike getTypeByName, an unknown id never yields null: for example, 0 falls back to _2017.
     */
    public static TimeType getTypeById(int id) {
        TimeType timeType = null;
        switch (id) {
            case 1:
                timeType = OTHER;
                break;
            case 2016:
                timeType = OTHER;
                break;
            case 2017:
                timeType = _2017;
                break;
            case 2018:
                timeType = _2018;
                break;
            case 2019:
                timeType = _2019;
                break;
            default:
                timeType = _2017;
                break;
        }
        return timeType;
    }

    public int getId() {
        return this.id;
    }

    /**
     * _2016 and OTHER return the same string; every other year returns its digits followed by 年.
     */
    public String getName() {
        String name = null;
        switch (this) {
            case _2016:
                name = "";
                break;
            case _2017:
                name = "2017年";
                break;
            case _2018:
                name = "2018年";
                break;
            case _2019:
                name = "2019年";
                break;
            case OTHER:
                name = "";
                break;
            default:
                name = "2017年";
                break;
        }
        return name;
    }
}
