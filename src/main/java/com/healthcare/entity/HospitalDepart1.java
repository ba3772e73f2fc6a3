/*
 * Describes one first-level department: its name, an int code, an int id, and the list of
 * second-level HospitalDepart2 entries beneath it.
 */
package com.healthcare.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HospitalDepart1 implements Serializable{
	private static final long serialVersionUID = 1L;
	private String FirstName;
	private int FirstHospitalDepartmentCode;
	private int FirstId;
	/**
	 * Despite its name, this field is the list of child entries, not a name. The child's own name
	 * is in HospitalDepart2.getSecondName, which returns a String. The list starts empty.
	 */
	private List<HospitalDepart2> SecondName=new ArrayList<HospitalDepart2>();
	
	public String getFirstName() {
		return FirstName;
	}
	public void setFirstName(String firstName) {
		FirstName = firstName;
	}
	public int getFirstHospitalDepartmentCode() {
		return FirstHospitalDepartmentCode;
	}
	public void setFirstHospitalDepartmentCode(int firstHospitalDepartmentCode) {
		FirstHospitalDepartmentCode = firstHospitalDepartmentCode;
	}
	public int getFirstId() {
		return FirstId;
	}
	public void setFirstId(int firstId) {
		FirstId = firstId;
	}
	public List<HospitalDepart2> getSecondName() {
		return SecondName;
	}
	public void setSecondName(List<HospitalDepart2> secondName) {
		SecondName = secondName;
	}
	
}
