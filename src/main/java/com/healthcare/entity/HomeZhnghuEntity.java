/*
 * The outer reply, whose Content list holds HomeHomeZhanghuEntity account records; the list is
 * null if absent.
 */
package com.healthcare.entity;

import java.util.List;

/**
 * 医保账户信息外层
 */
public class HomeZhnghuEntity {
	private List<HomeHomeZhanghuEntity> Content;

	public List<HomeHomeZhanghuEntity> getContent() {
		return Content;
	}
}
