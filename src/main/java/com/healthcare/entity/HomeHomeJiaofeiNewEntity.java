/*
 * Holds one payment-record query result: a list of withheld records, a list of the person's own
 * records and a status string. Both lists start as empty ArrayLists, so their getters return an
 * empty list rather than null until a setter replaces them.
 */
package com.healthcare.entity;

import java.util.ArrayList;
import java.util.List;

public class HomeHomeJiaofeiNewEntity {
	private List<JiaoFeiNewOtherEntity> WithheldRecords=new ArrayList<JiaoFeiNewOtherEntity>();//代扣记录
    private List<JiaoFeiNewSelfEntity> MyRecords=new ArrayList<JiaoFeiNewSelfEntity>();//缴费记录
    /**
     * Because the status is a String, checks compare it as text such as "1", not the int 1, and it
     * stays null until set.
     */
    private String Status;//缴费结果：0，失败；1，找到
	public List<JiaoFeiNewOtherEntity> getWithheldRecords() {
		return WithheldRecords;
	}
	public void setWithheldRecords(List<JiaoFeiNewOtherEntity> withheldRecords) {
		WithheldRecords = withheldRecords;
	}
	public List<JiaoFeiNewSelfEntity> getMyRecords() {
		return MyRecords;
	}
	public void setMyRecords(List<JiaoFeiNewSelfEntity> myRecords) {
		MyRecords = myRecords;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
}
