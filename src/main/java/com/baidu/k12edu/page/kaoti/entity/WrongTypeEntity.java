/*
 * Tag record whose label, remark and count have defaults until set.
 */
package com.baidu.k12edu.page.kaoti.entity;

public class WrongTypeEntity{
	public String label = "重点做本专题"; // name
	public String remark = "";
	public String id;  // id
	public int count = 0;
}
