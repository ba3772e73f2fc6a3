/*
 * Groups HomeXiaofeiDataEntity items under a DateSpan string.
 */
package com.healthcare.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 近期消费二级分组类
 */
public class XiaofeiGroupEntity {
	private String DateSpan;
	/**
	 * Starts as an empty list, so getContent is non-null unless setContent(null) is called, and
	 * the getter hands back this same list, not a copy.
	 */
	private List<HomeXiaofeiDataEntity> Content = new ArrayList<HomeXiaofeiDataEntity>();
	public String getDateSpan() {
		return DateSpan;
	}
	public void setDateSpan(String dateSpan) {
		DateSpan = dateSpan;
	}
	public List<HomeXiaofeiDataEntity> getContent() {
		return Content;
	}
	public void setContent(List<HomeXiaofeiDataEntity> content) {
		Content = content;
	}
	

}
