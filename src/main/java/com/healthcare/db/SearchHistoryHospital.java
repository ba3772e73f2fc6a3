/*
 * LitePal model holding one hospital search entry as a single hospitalHistory string. The disease,
 * doctor and drug history models use the same field in their own tables.
 */
package com.healthcare.db;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
* 搜索历史医院
 * @ClassName: SearchHistoryHospital
*/
public class SearchHistoryHospital extends DataSupport implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String hospitalHistory;

	public String getHospitalHistory() {
		return hospitalHistory;
	}

	public void setHospitalHistory(String hospitalHistory) {
		this.hospitalHistory = hospitalHistory;
	}
	
}
