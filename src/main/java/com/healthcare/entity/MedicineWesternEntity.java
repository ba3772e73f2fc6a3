/*
 * A western medicine row with six string columns; A8 here is the code, while in
 * MedicineChineseEntity A8 is the remark, so never copy fields between the two classes by name.
 */
package com.healthcare.entity;

/**
 * 西药
 */
public class MedicineWesternEntity {
	private String A7;//类别
	private String A8;//编码
	private String A9;//药名
	private String A10;//英文名
	private String A11;//剂型/用法
	private String A12;//备注

	public String getA7() {
		return A7;
	}
	public String getA8() {
		return A8;
	}
	public String getA9() {
		return A9;
	}
	public String getA10() {
		return A10;
	}
	public String getA11() {
		return A11;
	}
	public String getA12() {
		return A12;
	}
}
