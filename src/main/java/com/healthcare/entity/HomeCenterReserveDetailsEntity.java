/*
 * Serializable bean holding one arrival or appointment order's details. It covers hospital and
 * merchant, doctor and department, visit date, weekday and time, order, appointment, treatment and
 * payment numbers, fees, payer identity, pay channel and card, and a numeric status with its
 * description. Every accessor stores or returns a single field as given, so no value is checked or
 * computed from another. Fields are declared in scattered groups, some between their accessors,
 * which Java permits.
 */
package com.healthcare.entity;

import java.io.Serializable;

/**
 * 到院、预约支付实体
 * @ClassName: HomeCenterReserveDetailsEntity
 */
public class HomeCenterReserveDetailsEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 服务类型CLINIC(门诊)
	 */
	private String MerchantType;
	/**
	 * 医院名称
	 */
	private String HospitalName;
	/**
	 * 医院编号
	 */
	private String MerchantId;
	/**
	 * 医生姓名
	 */
	private String Name;
	/**
	 * 图片URL 为空，前台已有默认图片
	 */
	private String PicUrl;
	/**
	 * 职称
	 */
	private String JobLevelName;
	/**
	 * 专长
	 */
	private String GoodAt;
	/**
	 * 就诊科室名称
	 */
	private String DepartmentName;
	/**
	 * 医院地址
	 */
	private String HospitalAddress;
	/**
	 * 费用号
	 */
	private String PaySN;
	/**
	 * 看诊的时间,eg.2015-12-04 14:14,没有时见不显示
	 */
	private String GoHospitalTime;
	/**
	 * 就诊订单编号
	 */
	private String OrderId;
	/**
	 * 费用明细
	 */
	private String PayFeeDetail;
	/**
	 * 就诊人身份证号码
	 */
	private String IdentityCard;
	/**
	 * 费用
	 */
	private String TotalFee;
	/**
	 * 预约单号
	 */
	private String AppointNo;
	/**
	 * 就诊时的地址
	 */
	private String Address;
	/**
	 * 付款渠道 WxWapPay(微信)，AliPay(阿里)
	 */
	private String PayChannelName;
	/**
	 * 付款卡号
	 */
	private String PayCardNo;
	/**
	 * 看诊的星期
	 */
	private String GoHospitalWeek;
	/**
	 * 付款时间
	 */
	private String OrderTime;
	/**
	 * 看诊的日期
	 */
	private String GoHospitalDate;
	
	/**
	 * ViewCount is a String, so numeric use needs parsing by the caller.
	 */
	private String ViewCount;
	public String getViewCount() {
		return ViewCount;
	}
	public void setViewCount(String viewCount) {
		ViewCount = viewCount;
	}
	/**
	 * 医生ID
	 */
	private int DoctorID;
	/**
	 * DoctorID is an int and reads as 0 until set.
	 */
	public int getDoctorID() {
		return DoctorID;
	}
	public void setDoctorID(int doctorID) {
		DoctorID = doctorID;
	}
	public String getGoodAt() {
		return GoodAt;
	}
	public void setGoodAt(String goodAt) {
		GoodAt = goodAt;
	}
	public String getJobLevelName() {
		return JobLevelName;
	}
	public void setJobLevelName(String jobLevelName) {
		JobLevelName = jobLevelName;
	}
	/**
	 * StatusDescription is kept apart from the int Status. Setting Status does not update this
	 * text, so callers must set both.
	 */
	private String StatusDescription;
	public String getOrderId() {
		return OrderId;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	/**
	 * TotalFee and PayFeeDetail are separate strings. The total is not summed from the detail, so
	 * both must be filled from the same source to agree.
	 */
	public String getTotalFee() {
		return TotalFee;
	}
	public void setTotalFee(String totalFee) {
		TotalFee = totalFee;
	}
	/**
	 * 队列号
	 */
	private String RegisterTime;

	/**
	 * RegisterTime is a String set and returned unchanged; no format is parsed or checked here.
	 */
	public String getRegisterTime() {
		return RegisterTime;
	}
	public void setRegisterTime(String registerTime) {
		RegisterTime = registerTime;
	}
	public String getStatusDescription() {
		return StatusDescription;
	}

	public void setStatusDescription(String statusDescription) {
		StatusDescription = statusDescription;
	}

	public String getIdentityCard() {
		return IdentityCard;
	}
	public void setIdentityCard(String identityCard) {
		IdentityCard = identityCard;
	}
	/**
	 * Any string is stored here, not only the two channel names listed for this field.
	 */
	public String getPayChannelName() {
		return PayChannelName;
	}
	public void setPayChannelName(String payChannelName) {
		PayChannelName = payChannelName;
	}
	public String getPayCardNo() {
		return PayCardNo;
	}
	public void setPayCardNo(String payCardNo) {
		PayCardNo = payCardNo;
	}
	public String getOrderTime() {
		return OrderTime;
	}
	public void setOrderTime(String orderTime) {
		OrderTime = orderTime;
	}
	public String getPayFeeDetail() {
		return PayFeeDetail;
	}
	public void setPayFeeDetail(String payFeeDetail) {
		PayFeeDetail = payFeeDetail;
	}
	public String getMerchantId() {
		return MerchantId;
	}
	public void setMerchantId(String merchantId) {
		MerchantId = merchantId;
	}
	public String getPaySN() {
		return PaySN;
	}
	public void setPaySN(String paySN) {
		PaySN = paySN;
	}
	/**
	 * GoHospitalTime holds a combined date and time string and is independent of GoHospitalDate
	 * and GoHospitalWeek; setting it fills neither of them.
	 */
	public String getGoHospitalTime() {
		return GoHospitalTime;
	}
	public void setGoHospitalTime(String goHospitalTime) {
		GoHospitalTime = goHospitalTime;
	}
	
	/**
	 * TreatmentNo stands apart from OrderId, AppointNo and PaySN; each number is set through its
	 * own setter.
	 */
	private String TreatmentNo;
	public String getTreatmentNo() {
		return TreatmentNo;
	}
	public void setTreatmentNo(String treatmentNo) {
		TreatmentNo = treatmentNo;
	}
	public String getAppointNo() {
		return AppointNo;
	}
	public void setAppointNo(String appointNo) {
		AppointNo = appointNo;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	/**
	 * Status is an int, so an order never given a status reads as 0.
	 */
	private int Status;
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public String getDepartmentName() {
		return DepartmentName;
	}
	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}
	public String getMerchantType() {
		return MerchantType;
	}
	public void setMerchantType(String merchantType) {
		MerchantType = merchantType;
	}
	public String getHospitalName() {
		return HospitalName;
	}
	public void setHospitalName(String hospitalName) {
		HospitalName = hospitalName;
	}
	public String getHospitalAddress() {
		return HospitalAddress;
	}
	public void setHospitalAddress(String hospitalAddress) {
		HospitalAddress = hospitalAddress;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getGoHospitalDate() {
		return GoHospitalDate;
	}
	public void setGoHospitalDate(String goHospitalDate) {
		GoHospitalDate = goHospitalDate;
	}
	public String getGoHospitalWeek() {
		return GoHospitalWeek;
	}
	public void setGoHospitalWeek(String goHospitalWeek) {
		GoHospitalWeek = goHospitalWeek;
	}
	/**
	 * Static accessor returning the serialVersionUID constant, 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
