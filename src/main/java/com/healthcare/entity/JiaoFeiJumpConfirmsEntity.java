/*
 * Links an area value to one JiaoFeiJumpConfirmEntity. The JumpConfirm reference is not
 * initialized, so getJumpConfirm returns null until setJumpConfirm is called.
 */
package com.healthcare.entity;

import java.io.Serializable;

public class JiaoFeiJumpConfirmsEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private String AreaValue;//所属区域
	private JiaoFeiJumpConfirmEntity JumpConfirm;//形象实体类
	
	public String getAreaValue() {
		return AreaValue;
	}
	public void setAreaValue(String areaValue) {
		AreaValue = areaValue;
	}
	public JiaoFeiJumpConfirmEntity getJumpConfirm() {
		return JumpConfirm;
	}
	public void setJumpConfirm(JiaoFeiJumpConfirmEntity jumpConfirm) {
		JumpConfirm = jumpConfirm;
	}
	
}
