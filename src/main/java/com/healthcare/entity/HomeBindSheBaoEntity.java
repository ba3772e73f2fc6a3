/*
 * Reuses every login-info field for the bind reply and adds a Boolean getter that wraps the
 * inherited bind flag.
 */
package com.healthcare.entity;

import com.healthcare.db.LoginSuccInfoEntity;

/**
 * 绑定社保卡返回的信息，字段与登录信息相同
 */
public class HomeBindSheBaoEntity extends LoginSuccInfoEntity {
	private static final long serialVersionUID = 1L;

	public Boolean getIsBindSinCard() {
		return isIsBindSinCard();
	}
}
