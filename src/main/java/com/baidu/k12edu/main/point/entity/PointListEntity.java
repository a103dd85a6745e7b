/*
 * Groups a list of PointEntity items with a total count and a done count.
 */
package com.baidu.k12edu.main.point.entity;

import java.util.ArrayList;

public class PointListEntity {
	public int totalCount;
	public int doneCount;
	public ArrayList<PointEntity> pointList;
}
