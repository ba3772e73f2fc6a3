/*
 * Has the same outer shape as HomeZhnghuEntity, but its Content list holds
 * HomeHomePersonalInfoEntity records.
 */
package com.healthcare.entity;

import java.util.List;

/**
 * 参保信息外层
 */
public class HomeZhnghuEntity1 {
	private List<HomeHomePersonalInfoEntity> Content;

	public List<HomeHomePersonalInfoEntity> getContent() {
		return Content;
	}
}
