/*
 * Holds one area option as a pair of strings: AreaValue, a field that JiaoFeiJumpConfirmsEntity
 * also carries, and AreaText beside it. Both are null until set.
 */
package com.healthcare.entity;

import java.io.Serializable;

public class JiaoFeiInputPlaceEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String AreaValue;
	private String AreaText;
	
	public String getAreaValue() {
		return AreaValue;
	}
	public void setAreaValue(String areaValue) {
		AreaValue = areaValue;
	}
	public String getAreaText() {
		return AreaText;
	}
	public void setAreaText(String areaText) {
		AreaText = areaText;
	}
	
}
