/*
 * Lists the nine subjects with fixed ids 0 to 8, which are stored as the Subject column value, and
 * gives each a display label. The ids, the order of the types array and the cases in getTypeById
 * line up, so adding a subject means updating all three.
 */
package com.baidu.k12edu.personal.type;

public enum SubjectType implements IdentifiableType {
    MATHEMATICS(0),
    PHYSICS(1),
    CHEMISTRY(2),
    BIOLOGY(3),
    CHINESE(4),
    GEOGRAPHY(5),
    HISTORY(6),
    POLITICS(7),
    ENGLISH(8);

    /**
     * The constants in id order, so types[i].getId() equals i for each entry.
     */
    public static SubjectType[] types = {
            MATHEMATICS,
            PHYSICS,
            CHEMISTRY,
            BIOLOGY,
            CHINESE,
            GEOGRAPHY,
            HISTORY,
            POLITICS,
            ENGLISH
    };

    private int id;

    SubjectType(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        // Every constant has a case below, so this initial label is only a fallback.
        String name = "数学";
        switch (this) {
            case MATHEMATICS:
                name = "数学";
                break;

            case PHYSICS:
                name = "物理";
                break;

            case CHEMISTRY:
                name = "化学";
                break;

            case BIOLOGY:
                name = "生物";
                break;

            case CHINESE:
                name = "语文";
                break;

            case GEOGRAPHY:
                name = "地理";
                break;

            case HISTORY:
                name = "历史";
                break;

            case POLITICS:
                name = "政治";
                break;

            case ENGLISH:
                name = "英语";
                break;
        }
        return name;
    }

    /**
     * Ids outside 0 to 8 fall back to MATHEMATICS; for example getTypeById(9) returns MATHEMATICS,
     * while a new PersonalSettings defaults to ENGLISH.
     */
    public static SubjectType getTypeById(int id) {
        SubjectType type = MATHEMATICS;
        switch (id) {
            case 0:
                type = MATHEMATICS;
                break;

            case 1:
                type = PHYSICS;
                break;

            case 2:
                type = CHEMISTRY;
                break;

            case 3:
                type = BIOLOGY;
                break;

            case 4:
                type = CHINESE;
                break;

            case 5:
                type = GEOGRAPHY;
                break;

            case 6:
                type = HISTORY;
                break;

            case 7:
                type = POLITICS;
                break;

            case 8:
                type = ENGLISH;
                break;
        }

        return type;
    }
}
