/*
 * Serializable bean with a doctor's job level name, view count and specialty, each a String stored
 * and returned as given.
 */
package com.healthcare.entity;

import java.io.Serializable;

public class HomeCenterReserveDetailsDoctorEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String JobLevelName;
	private String ViewCount;
	private String GoodAt;
	
	public String getJobLevelName() {
		return JobLevelName;
	}
	public void setJobLevelName(String jobLevelName) {
		JobLevelName = jobLevelName;
	}
	public String getViewCount() {
		return ViewCount;
	}
	public void setViewCount(String viewCount) {
		ViewCount = viewCount;
	}
	public String getGoodAt() {
		return GoodAt;
	}
	public void setGoodAt(String goodAt) {
		GoodAt = goodAt;
	}
	/**
	 * Static accessor that returns the class's serialVersionUID constant, 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
