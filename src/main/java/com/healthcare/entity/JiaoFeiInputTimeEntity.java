/*
 * Holds a single year value as text; nothing checks that it is numeric.
 */
package com.healthcare.entity;

import java.io.Serializable;

public class JiaoFeiInputTimeEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String Year;
	
	public String getYear() {
		return Year;
	}
	public void setYear(String year) {
		Year = year;
	}
	
}
