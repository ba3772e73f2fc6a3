/*
 * Serializable bean describing a doctor: hospital and department IDs and names, a nested
 * department object, name, avatar, job level, specialty and view count. It only stores values, and
 * no field is derived from another.
 */
package com.healthcare.entity;

import java.io.Serializable;

public class DoctorEntity implements Serializable{

	/**
	 * Explicit serial version ID; serialized DoctorEntity data stays readable only while this
	 * value is left unchanged.
	 */
	private static final long serialVersionUID = 620287349843235508L;
	/**
	 * 从哪里过来的（不是后台接口，方便）
	 */
	private String FromHospitalName;
	/**
	 * 科室ID
	 */
	private String DepartmentId;
	/**
	 * 医院医生编码
	 */
	private String HospitalDoctorCode;
	public String getFromHospitalName() {
		return FromHospitalName;
	}
	public void setFromHospitalName(String fromHospitalName) {
		FromHospitalName = fromHospitalName;
	}
	public String getDepartmentId() {
		return DepartmentId;
	}
	public void setDepartmentId(String departmentId) {
		DepartmentId = departmentId;
	}
	public String getHospitalDoctorCode() {
		return HospitalDoctorCode;
	}
	public void setHospitalDoctorCode(String hospitalDoctorCode) {
		HospitalDoctorCode = hospitalDoctorCode;
	}
	/**
	 * 医院ID
	 */
	private int HospitalId;
	/**
	 * ID
	 */
	private int ID;
	/**
	 * 姓名
	 */
	private String Name;
	/**
	 * 头像
	 */
	private String PicUrl;
	/**
	 * 职称
	 */
	private String JobLevelId;
	/**
	 * 职称名称
	 */
	private String JobLevelName;
	/**
	 * 科室名称
	 */
	private String DepartmentName;
	public String getDepartmentName() {
		return DepartmentName;
	}
	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}
	/**
	 * 医生主治  其他
	 */
	private String GoodAt;
	/**
	 * 挂号科室
	 */
	private HospitalDepartmentEntity Department;
	/**
	 * 医院名
	 */
	private String HospitalName;

	private String ViewCount;
	
	/**
	 * Department is a separate object from DepartmentId and DepartmentName, and setting one never
	 * updates the others. For this Serializable class to serialize with a non-null Department,
	 * HospitalDepartmentEntity must be serializable too.
	 */
	public HospitalDepartmentEntity getDepartment() {
		return Department;
	}
	public void setDepartment(HospitalDepartmentEntity department) {
		Department = department;
	}
	public String getHospitalName() {
		return HospitalName;
	}
	public void setHospitalName(String hospitalName) {
		HospitalName = hospitalName;
	}
	/**
	 * ViewCount is kept as a String, so any counting or comparison must parse it first.
	 */
	public String getViewCount() {
		return ViewCount;
	}
	public void setViewCount(String viewCount) {
		ViewCount = viewCount;
	}
	/**
	 * HospitalId and ID are ints and read as 0 until set, while the String fields read as null.
	 */
	public int getHospitalId() {
		return HospitalId;
	}
	public void setHospitalId(int hospitalId) {
		HospitalId = hospitalId;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public String getJobLevelId() {
		return JobLevelId;
	}
	public void setJobLevelId(String jobLevelId) {
		JobLevelId = jobLevelId;
	}
	public String getJobLevelName() {
		return JobLevelName;
	}
	public void setJobLevelName(String jobLevelName) {
		JobLevelName = jobLevelName;
	}
	public String getGoodAt() {
		return GoodAt;
	}
	public void setGoodAt(String goodAt) {
		GoodAt = goodAt;
	}
}
