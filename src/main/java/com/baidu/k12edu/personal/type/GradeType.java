/*
 * Lists the grades; GAO3 is the only one, with id 0 stored as the Grade column value.
 */
package com.baidu.k12edu.personal.type;

public enum GradeType implements IdentifiableType {
    GAO3(0);

    public static GradeType[] types = {
            GAO3
    };

    private int id;

    GradeType(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        // The empty initial label is overwritten for GAO3, the only constant.
        String name = "";
        switch (this) {
            case GAO3:
                name = "高三";
                break;
        }
        return name;
    }

    /**
     * Every id, known or not, maps to GAO3.
     */
    public static GradeType getTypeById(int id) {
        GradeType type = GAO3;
        switch (id) {
            case 0:
                type = GAO3;
                break;
        }

        return type;
    }
}
