/*
 * Wraps a department-list response: a message, a success flag kept as the text "true" rather than
 * a boolean, an int code, and a Data list of first-level HospitalDepart1 entries. Each of those
 * entries holds its own HospitalDepart2 children, forming a two-level tree.
 */
package com.healthcare.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HospitalDepart implements Serializable{
	private static final long serialVersionUID = 1L;
	private String Message;//"获取科别数据成功",
	private String IsSuccess;//"true",
	/**
	 * Because Code is an int, an unset code reads as 0.
	 */
	private int Code;//"1,
	private List<HospitalDepart1> Data=new ArrayList<HospitalDepart1>();
	
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public String getIsSuccess() {
		return IsSuccess;
	}
	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}
	public int getCode() {
		return Code;
	}
	public void setCode(int code) {
		Code = code;
	}
	public List<HospitalDepart1> getData() {
		return Data;
	}
	public void setData(List<HospitalDepart1> data) {
		Data = data;
	}
	
}
