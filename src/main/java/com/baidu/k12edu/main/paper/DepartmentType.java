/*
 * Maps a department category between its stored int id, a Chinese label and free text. getTypeById
 * reverses getId for all four constants, while getTypeByName matches by substring.
 */
package com.baidu.k12edu.main.paper;

/**
 * 文理科、其他
 */
public enum DepartmentType {

    LIKE(1), WENKE(2), ALL(0), NOVALUE(255);

    private int typeId;

    private DepartmentType(int typeId) {
        this.typeId = typeId;
    }

    public int getId() {
        return typeId;
    }


    /**
     * Substrings are checked in a fixed order, so text containing both "理科" and "文科" yields LIKE.
     * Null or empty input gives null, and text matching none gives NOVALUE.
     */
    public static DepartmentType getTypeByName(String name){
        if (name == null || name.length() <= 0){
            return null;
        }
        if (name.contains("理科")){
            return DepartmentType.LIKE;
        } else if (name.contains("文科")){
            return DepartmentType.WENKE;
        } else if (name.contains("其他")){
            return DepartmentType.ALL;
        }
        return DepartmentType.NOVALUE;
    }

    public static DepartmentType getTypeById(int typeId) {
        DepartmentType departTpe;
        switch (typeId) {
            case 0:
                departTpe = DepartmentType.ALL;
                break;
            case 1:
                departTpe = DepartmentType.LIKE;
                break;
            case 2:
                departTpe = DepartmentType.WENKE;
                break;
            default:
                departTpe = DepartmentType.NOVALUE;
                break;
        }
        return departTpe;
    }


    /**
     * NOVALUE has no case here, so its name stays null.
     */
    public String getName() {
        String name = null;
        switch (this) {
            case LIKE:
                name = "理科";
                break;
            case WENKE:
                name = "文科";
                break;
            case ALL:
                name = "其他";
                break;
        }
        return name;
    }

}
