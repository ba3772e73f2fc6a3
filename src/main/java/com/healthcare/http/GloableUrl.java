/*
 * Holds only string constants for request addresses, all on one host, so pointing the app at
 * another server means editing every constant; the names mix casings and spellings and are used as
 * they stand.
 */
package com.healthcare.http;

/**
 * 服务器地址: OData sets are read with GET, the Controller/Action addresses take POST.
 */
public class GloableUrl {
	/** 图片、安装包的根地址 (stored paths start with "/") */
	public static final String PictureUrl = "http://api.healthportal.example";

	// OData
	public static final String HospitalUrl = "http://api.healthportal.example/odata/base/Hospitals";
	public static final String DoctorUrl = "http://api.healthportal.example/odata/base/Doctors";
	public static final String DepartmentUrl = "http://api.healthportal.example/odata/base/Departments";
	/**
	 * An OData set, not the Hospital controller action behind HospitalDepart; the two share the
	 * HospitalDepartments name but differ in HTTP method.
	 */
	public static final String getDepartmentByHospital = "http://api.healthportal.example/odata/base/HospitalDepartments";
	public static final String Areas = "http://api.healthportal.example/odata/base/Areas";
	public static final String getAllInfos = "http://api.healthportal.example/odata/egov/EGovContents";
	public static final String Disease = "http://api.healthportal.example/odata/med/Diseases";

	// POST
	public static final String GetCodeUrl = "http://api.healthportal.example/Passport/SendValidateCode";
	/**
	 * The Passport actions cover validation codes, registration, login, password reset, and
	 * binding or unbinding of both card types.
	 */
	public static final String JudgeCodeUrl = "http://api.healthportal.example/Passport/CheckValidateCode";
	public static final String RegisterUrl = "http://api.healthportal.example/Passport/Register";
	public static final String LoginUrl = "http://api.healthportal.example/Passport/Login";
	public static final String ResetPass = "http://api.healthportal.example/Passport/ResetPassword";
	public static final String BindCardUrl = "http://api.healthportal.example/Passport/BindSinCard";
	/**
	 * Pairs with BindCardUrl, just as CancleJiuZhenCard pairs with BindJiuzhenCardUrl.
	 */
	public static final String CancleShebaoCard = "http://api.healthportal.example/Passport/UnbindSinCard";
	public static final String BindJiuzhenCardUrl = "http://api.healthportal.example/Passport/BindVisitCard";
	public static final String CancleJiuZhenCard = "http://api.healthportal.example/Passport/UnbindVisitCard";
	public static final String GetCardLists = "http://api.healthportal.example/Passport/GetCardLists";
	public static final String GetCardDetails = "http://api.healthportal.example/Passport/GetCardDetails";
	public static final String PassportCreateVisitCard = "http://api.healthportal.example/Passport/CreateVisitCard";
	/**
	 * The Hospital actions cover visit-card hospitals, a hospital's departments, hospital search,
	 * and hospitals by department.
	 */
	public static final String BindJIuzhenCardHospitalSort = "http://api.healthportal.example/Hospital/VisitCardHospitals";
	public static final String HospitalDepart = "http://api.healthportal.example/Hospital/HospitalDepartments";
	/**
	 * A POST search that is separate from the OData HospitalUrl set.
	 */
	public static final String QueryHospitals = "http://api.healthportal.example/Hospital/QueryHospitals";
	public static final String getHospitalByDepart = "http://api.healthportal.example/Hospital/HospitalsByDepartment";
	public static final String GetStardandDepartBy = "http://api.healthportal.example/Department/StandardDepartments";
	/**
	 * The Doctor actions cover search, recommendations and search by disease; DoctorUrl above is
	 * the OData set.
	 */
	public static final String QueryDoctors = "http://api.healthportal.example/Doctor/QueryDoctors";
	public static final String RecomondDoctors = "http://api.healthportal.example/Doctor/RecommendDoctors";
	public static final String QueryDoctorByDisease = "http://api.healthportal.example/Doctor/QueryDoctorsByDisease";
	/**
	 * The Home actions cover search, banners, the app version and all conditions.
	 */
	public static final String HomeSearch = "http://api.healthportal.example/Home/Search";
	public static final String Banners = "http://api.healthportal.example/Home/Banners";
	public static final String upDateVersion = "http://api.healthportal.example/Home/AppVersion";
	public static final String GetAllCodition = "http://api.healthportal.example/Home/AllConditions";
	/**
	 * The Schedule actions come in pairs, a day list and a slot list, for a department
	 * (getDepartInfo, getDepartPaiban) and for a doctor (getDoctorInfo, getDoctorPaiban).
	 */
	public static final String getDepartInfo = "http://api.healthportal.example/Schedule/DepartmentDays";
	public static final String getDepartPaiban = "http://api.healthportal.example/Schedule/DepartmentSchedules";
	public static final String getDoctorInfo = "http://api.healthportal.example/Schedule/DoctorDays";
	public static final String getDoctorPaiban = "http://api.healthportal.example/Schedule/DoctorSchedules";
	public static final String ConfirmScheduling = "http://api.healthportal.example/Schedule/ConfirmScheduling";
	/**
	 * The Appointment actions cover creating an order with an appointment, paying at once,
	 * listing, detail and cancelling.
	 */
	public static final String AddOrderAndAppointment = "http://api.healthportal.example/Appointment/AddOrderAndAppointment";
	public static final String PayAtOnce = "http://api.healthportal.example/Appointment/PayAtOnce";
	public static final String HomeCenterReserve = "http://api.healthportal.example/Appointment/MyAppointments";
	public static final String HomeCenterReserveDetails = "http://api.healthportal.example/Appointment/AppointmentDetail";
	public static final String CancleReserveOrder = "http://api.healthportal.example/Appointment/CancelAppointment";
	/**
	 * The Order actions cover listing orders and adding an order for payment.
	 */
	public static final String getOrders = "http://api.healthportal.example/Order/MyOrders";
	public static final String AddOrderToPay = "http://api.healthportal.example/Order/AddOrderToPay";
	/**
	 * Several Pay constants have names that differ from their actions: LastPay submits a payment
	 * and FinalPay confirms one.
	 */
	public static final String PayChannels = "http://api.healthportal.example/Pay/PayChannels";
	public static final String LastPay = "http://api.healthportal.example/Pay/SubmitPayment";
	public static final String FinalPay = "http://api.healthportal.example/Pay/ConfirmPayment";
	public static final String GetKey = "http://api.healthportal.example/Pay/GetKey";
	/**
	 * The Insurance actions cover personal info, accounts, settlements (GetBaoxiao) and
	 * contribution records (GetJiaofei).
	 */
	public static final String PersonalInfo = "http://api.healthportal.example/Insurance/PersonalInfo";
	public static final String GetInsuranceAccounts = "http://api.healthportal.example/Insurance/InsuranceAccounts";
	public static final String GetBaoxiao = "http://api.healthportal.example/Insurance/Settlements";
	public static final String GetJiaofei = "http://api.healthportal.example/Insurance/ContributionRecords";
	public static final String GetZhangdanAccounts = "http://api.healthportal.example/Bill/Bills";
	public static final String GetZhangdanAccountsDetaild = "http://api.healthportal.example/Bill/BillDetail";
}
