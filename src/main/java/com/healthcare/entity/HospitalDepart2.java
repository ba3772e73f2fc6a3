/*
 * Describes one second-level department, the leaf of the HospitalDepart tree, with a name, an int
 * id and an int department code.
 */
package com.healthcare.entity;

import java.io.Serializable;

public class HospitalDepart2 implements Serializable{
	private static final long serialVersionUID = 1L;
	private String SecondName;
	/**
	 * Both int fields default to 0 when never set, so a stored 0 cannot be told apart from a
	 * missing value.
	 */
	private int SecondId;
	private int SecondHospitalDepartmentCode;
	
	public int getSecondId() {
		return SecondId;
	}
	public void setSecondId(int secondId) {
		SecondId = secondId;
	}
	public int getSecondHospitalDepartmentCode() {
		return SecondHospitalDepartmentCode;
	}
	public void setSecondHospitalDepartmentCode(int secondHospitalDepartmentCode) {
		SecondHospitalDepartmentCode = secondHospitalDepartmentCode;
	}
	public String getSecondName() {
		return SecondName;
	}
	public void setSecondName(String secondName) {
		SecondName = secondName;
	}
	
}
