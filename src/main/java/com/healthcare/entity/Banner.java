/*
 * The outer reply, whose Data list holds the BannerEntity items; the list is null when absent.
 */
package com.healthcare.entity;

import java.util.List;

/**
 * 首页轮播图，整个返回体解析为此类
 */
public class Banner {
	private List<BannerEntity> Data;

	public List<BannerEntity> getData() {
		return Data;
	}
}
