/*
 * Holds a single company-name string in the field Commpany; it is null until set.
 */
package com.healthcare.entity;

import java.io.Serializable;

public class JiaoFeiInputDanweiEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String Commpany;
	
	public String getCommpany() {
		return Commpany;
	}
	public void setCommpany(String commpany) {
		Commpany = commpany;
	}
	
}
