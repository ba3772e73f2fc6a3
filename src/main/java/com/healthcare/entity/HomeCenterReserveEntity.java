/*
 * Adds no fields, so a list row has exactly the same shape as the detail entity.
 */
package com.healthcare.entity;

/**
 * 我的预约列表中的一行，是同一预约订单的部分字段
 */
public class HomeCenterReserveEntity extends HomeCenterReserveDetailsEntity {
	private static final long serialVersionUID = 1L;
}
