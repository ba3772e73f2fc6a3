/*
 * LitePal model for one department row tied to a hospital ID string.
 * LitepalUtils.getHospitalDepart loads these rows by matching that ID.
 */
package com.healthcare.db;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
* 医院科室
 * @ClassName: HospitalDepartClass
*/
public class HospitalDepartClass extends DataSupport implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Matched by the literal "HospitalID = ?" condition in LitepalUtils.getHospitalDepart, so
	 * renaming this field breaks that query.
	 */
	private String HospitalID;
	private String content;
	public String getHospitalID() {
		return HospitalID;
	}
	public void setHospitalID(String hospitalID) {
		HospitalID = hospitalID;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
