/*
 * The outer reply, whose Data list holds one PaiBanInfoEntity for each slot.
 */
package com.healthcare.entity;

import java.util.List;

/**
 * 排班信息，整个返回体解析为此类
 */
public class PaiBanEntity {
	private List<PaiBanInfoEntity> Data;

	public List<PaiBanInfoEntity> getData() {
		return Data;
	}
}
