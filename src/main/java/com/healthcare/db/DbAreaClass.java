/*
 * A single LitePal-persisted row holding one Content string of common query conditions;
 * DataSupport saves it to and loads it from its own table.
 */
package com.healthcare.db;

import org.litepal.crud.DataSupport;

/**
 * 常规查询条件数据库
 * @ClassName: DbAreaClass
 */
public class DbAreaClass extends DataSupport {
	/**
	 * LitePal stores this field as a column, so renaming it changes the table layout.
	 */
	private String Content;

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}
}
