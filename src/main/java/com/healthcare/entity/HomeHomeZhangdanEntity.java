/*
 * Groups bill lines under one period label: DateSpan holds a year-month label and OrderPayRecord
 * holds the HomeHomeZhangdanChildEntity lines for that period.
 */
package com.healthcare.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeHomeZhangdanEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String DateSpan;//"2016-12",
	private List<HomeHomeZhangdanChildEntity> OrderPayRecord=new ArrayList<HomeHomeZhangdanChildEntity>();
	
	public String getDateSpan() {
		return DateSpan;
	}
	public void setDateSpan(String dateSpan) {
		DateSpan = dateSpan;
	}
	/**
	 * Returns the stored list itself, so adding to it changes this object. The list starts empty,
	 * not null.
	 */
	public List<HomeHomeZhangdanChildEntity> getOrderPayRecord() {
		return OrderPayRecord;
	}
	public void setOrderPayRecord(
			List<HomeHomeZhangdanChildEntity> orderPayRecord) {
		OrderPayRecord = orderPayRecord;
	}
}
