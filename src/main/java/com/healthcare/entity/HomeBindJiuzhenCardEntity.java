/*
 * A hospital that accepts visit-card binding, stored as a LitePal row; HospitalId is an int and is
 * 0 when absent.
 */
package com.healthcare.entity;

import org.litepal.crud.DataSupport;

/**
 * 可绑定就诊卡的医院，LitePal 缓存此表
 */
public class HomeBindJiuzhenCardEntity extends DataSupport {
	private int HospitalId;
	private String Name;

	public int getHospitalId() {
		return HospitalId;
	}
	public String getName() {
		return Name;
	}
}
