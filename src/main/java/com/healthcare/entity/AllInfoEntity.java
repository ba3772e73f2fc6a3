/*
 * Plain bean for one text-and-image content item: numeric ID, main and sub headings, content type,
 * editor body and abstract, stored and returned with no checks.
 */
package com.healthcare.entity;

/**
 * 图文信息实体
 * @ClassName: AllInfoEntity
 *
 */
public class AllInfoEntity {
	/**
	 * ID
	 */
	private int ID;
	/**
	 * 主标题
	 */
	private String MainHeading;
	/**
	 * 副标题
	 */
	private String SubHeading;
	/**
	 * 内容类型:B2C内容series/album/news/multimedia
	 */
	private String ContentType;
	/**
	 * UE编辑内容Text
	 */
	private String InfoContent;
	/**
	 * 摘要
	 */
	private String Abstract;
	/**
	 * ID is an int, so an item never given an ID reads as 0.
	 */
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getMainHeading() {
		return MainHeading;
	}
	public void setMainHeading(String mainHeading) {
		MainHeading = mainHeading;
	}
	public String getSubHeading() {
		return SubHeading;
	}
	public void setSubHeading(String subHeading) {
		SubHeading = subHeading;
	}
	public String getContentType() {
		return ContentType;
	}
	public void setContentType(String contentType) {
		ContentType = contentType;
	}
	public String getInfoContent() {
		return InfoContent;
	}
	public void setInfoContent(String infoContent) {
		InfoContent = infoContent;
	}
	public String getAbstract() {
		return Abstract;
	}
	/**
	 * The parameter is named abstract1 because abstract is a reserved Java keyword and cannot be
	 * used as a parameter name.
	 */
	public void setAbstract(String abstract1) {
		Abstract = abstract1;
	}
}
