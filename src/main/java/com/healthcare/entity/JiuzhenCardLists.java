/*
 * A bound visit card holding its own Id, the HospitalId as text, and the hospital-side patient ID;
 * it is Serializable, and GloableEntity keeps a list of these.
 */
package com.healthcare.entity;

import java.io.Serializable;

/**
 * 已绑定的就诊卡
 */
public class JiuzhenCardLists implements Serializable{
	private static final long serialVersionUID = 1L;
	private String Id;
	private String HospitalId;
	private String PlatformPassportId;//医院端的患者ID

	public String getId() {
		return Id;
	}
	public String getHospitalId() {
		return HospitalId;
	}
	public String getPlatformPassportId() {
		return PlatformPassportId;
	}
}
