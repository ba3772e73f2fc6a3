/*
 * Groups spending records under one period label: DateSpan holds the label and Content holds the
 * HomeXiaofeiDataEntity records, starting as an empty list.
 */
package com.healthcare.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeXIaofeiEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String DateSpan;
	private List<HomeXiaofeiDataEntity> Content=new ArrayList<HomeXiaofeiDataEntity>();
	
	public String getDateSpan() {
		return DateSpan;
	}
	public void setDateSpan(String dateSpan) {
		DateSpan = dateSpan;
	}
	public List<HomeXiaofeiDataEntity> getContent() {
		return Content;
	}
	/**
	 * Stores the caller's list reference as is, so passing null makes getContent return null.
	 */
	public void setContent(List<HomeXiaofeiDataEntity> content) {
		Content = content;
	}
	
}
