/*
 * A hospital's department, made Serializable so it can go into Intent extras;
 * HospitalDepartmentCode is the department's code and Name is its label.
 */
package com.healthcare.entity;

import java.io.Serializable;

/**
 * 医院科室
 */
public class HospitalDepartmentEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String Name;
	private String HospitalDepartmentCode;

	public String getName() {
		return Name;
	}
	public String getHospitalDepartmentCode() {
		return HospitalDepartmentCode;
	}
}
