/*
 * Stores one history string in a LitePal DataSupport subclass, so instances inherit that library's
 * save and query methods.
 */
package com.healthcare.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 搜索医生，科室，医院历史类
 */
public class SearchHistoryEntity extends DataSupport implements Serializable {
	private static final long serialVersionUID = 1L;
	private String hospitalHistory;

	public String getHospitalHistory() {
		return hospitalHistory;
	}

	public void setHospitalHistory(String hospitalHistory) {
		this.hospitalHistory = hospitalHistory;
	}

}
