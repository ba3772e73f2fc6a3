/*
 * A common disease, carrying only its Name string.
 */
package com.healthcare.entity;

/**
 * 常见疾病
 */
public class HomeXunDiseaseEntity {
	private String Name;

	public String getName() {
		return Name;
	}
}
