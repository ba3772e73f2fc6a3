/*
 * An area's ID and Name, both read-only strings that stay null unless set by reflection.
 */
package com.healthcare.db;

/**
 * 区域（ID 与名称）
 */
public class DbAreaIdClass {
	private String ID;
	private String Name;

	public String getID() {
		return ID;
	}
	public String getName() {
		return Name;
	}
}
