/*
 * A second-level standard department with a numeric ID and a display Name; the ID is 0 when
 * absent.
 */
package com.healthcare.entity;

/**
 * 首页科室横向列表的二级标准科室
 */
public class DepartChildrenEntity {
	private int ID;
	private String Name;

	public int getID() {
		return ID;
	}
	public String getName() {
		return Name;
	}
}
