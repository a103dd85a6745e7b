/*
 * Course-style record with id, name, description and count, plus selection, collection, url and
 * list-position state.
 */
package com.baidu.k12edu.page.kaoti.entity;

public class KaotiInfoEntity{	
	/** 课程ID*/
	public String id;	
	/** 课程名称*/
	public String name;
	/** 课程描述*/
	public String description;
	/** 课程下开放题目数*/
	public int count;
	
	public boolean selected;
	public boolean collected;
	public String url;
	public int position;
}
