/*
 * Deprecated plain holder of a point's code, title and level, with no logic.
 */
package com.baidu.k12edu.page.point.entity;

public
@Deprecated
class LegacyPointEntity {
    public String code;
    public String title;
    public int level;
}
