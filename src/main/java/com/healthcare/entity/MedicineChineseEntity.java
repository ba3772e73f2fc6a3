/*
 * A Chinese patent medicine row; its A-numbers do not line up with MedicineWesternEntity's, where
 * A7 is the category rather than the name.
 */
package com.healthcare.entity;

/**
 * 中成药
 */
public class MedicineChineseEntity {
	private String A5;//类别
	private String A6;//编码
	private String A7;//药名
	private String A8;//备注

	public String getA5() {
		return A5;
	}
	public String getA6() {
		return A6;
	}
	public String getA7() {
		return A7;
	}
	public String getA8() {
		return A8;
	}
}
