/*
 * A hospital record that is both a LitePal row and Serializable, so the same object can be cached
 * and also passed in an Intent; fields are read-only and int fields default to 0.
 */
package com.healthcare.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 医院
 */
public class NewHospitalEntity extends DataSupport implements Serializable{
	private static final long serialVersionUID = 1L;
	private int ID;
	private String Name;
	/**
	 * The value 0, which is the default when the field is absent, matches none of the listed
	 * levels.
	 */
	private int HospitalLevel;//1 一级 2 二级 3 三级 4 社区
	private String Address;
	private String Phone;
	private String PicUrl;
	/**
	 * Only 1 is documented as bookable, so test for equality with 1 rather than for a non-zero
	 * value.
	 */
	private int IsConnectedHospital;//1 可预约
	private String DepartmentCode;//医院科室编码，按科室筛选时才有
	private String DepartmentName;
	private String Description;//简介
	private String ViewCount;

	public int getID() {
		return ID;
	}
	public String getName() {
		return Name;
	}
	public int getHospitalLevel() {
		return HospitalLevel;
	}
	public String getAddress() {
		return Address;
	}
	public String getPhone() {
		return Phone;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public int getIsConnectedHospital() {
		return IsConnectedHospital;
	}
	public String getDepartmentCode() {
		return DepartmentCode;
	}
	public String getDepartmentName() {
		return DepartmentName;
	}
	public String getDescription() {
		return Description;
	}
	public String getViewCount() {
		return ViewCount;
	}
}
