/*
 * Lists the two classify options with fixed ids 0 and 1, which are stored as the Classify column
 * value, together with their display labels.
 */
package com.baidu.k12edu.personal.type;

public enum ClassifyType implements IdentifiableType {
    WENKE(0),
    LIKE(1);

    /**
     * The constants in id order.
     */
    public static ClassifyType[] types = {
            WENKE,
            LIKE
    };

    private int id;

    ClassifyType(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        String name = "";
        switch (this) {
            case WENKE:
                name = "文科";
                break;

            case LIKE:
                name = "理科";
                break;
        }
        return name;
    }

    /**
     * Turns a stored id back into a constant; any id other than 0 or 1 gives WENKE.
     */
    public static ClassifyType getTypeById(int id) {
        ClassifyType type = WENKE;
        switch (id) {
            case 0:
                type = WENKE;
                break;

            case 1:
                type = LIKE;
                break;
        }

        return type;
    }
}
