/*
 * Pairs two lists: InsuredAreas of JiaoFeiInputPlaceEntity and JumpConfirms of
 * JiaoFeiJumpConfirmsEntity, both starting empty so their getters never return null unless a
 * setter stores null. AreaValue is the only field the two element types have in common.
 */
package com.healthcare.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JiaoFeiInputEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<JiaoFeiInputPlaceEntity> InsuredAreas=new ArrayList<JiaoFeiInputPlaceEntity>();
	private List<JiaoFeiJumpConfirmsEntity> JumpConfirms=new ArrayList<JiaoFeiJumpConfirmsEntity>();
	
	public List<JiaoFeiInputPlaceEntity> getInsuredAreas() {
		return InsuredAreas;
	}
	public void setInsuredAreas(List<JiaoFeiInputPlaceEntity> insuredAreas) {
		InsuredAreas = insuredAreas;
	}
	public List<JiaoFeiJumpConfirmsEntity> getJumpConfirms() {
		return JumpConfirms;
	}
	public void setJumpConfirms(List<JiaoFeiJumpConfirmsEntity> jumpConfirms) {
		JumpConfirms = jumpConfirms;
	}
	
}
