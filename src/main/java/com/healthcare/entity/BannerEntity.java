/*
 * One banner, made of an absolute image address and a link address, both read-only strings.
 */
package com.healthcare.entity;

/**
 * 轮播图
 */
public class BannerEntity {
	private String ImageUrl;//图片地址（绝对地址）
	private String LinkUrl;//链接地址

	public String getImageUrl() {
		return ImageUrl;
	}
	public String getLinkUrl() {
		return LinkUrl;
	}
}
