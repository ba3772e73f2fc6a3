/*
 * Holds one recommended doctor's details as strings plus two int values, with a getter and setter
 * for each field and no logic between them. Nothing is validated or derived, and each setter
 * stores its argument as given, null included. Because the class is Serializable, an instance can
 * be passed whole between components that use Java serialization.
 */
package com.healthcare.entity;

import java.io.Serializable;

/**
 * 推荐医生实体类
 */
public class NewDoctorEntity implements Serializable {

    /**
     * This fixed version id lets serialized instances stay readable after compatible field
     * changes, while changing it makes previously serialized data fail to load.
     */
    private static final long serialVersionUID = 620287349843235508L;
    /**
     * The field names start with a capital letter while the accessors follow bean naming. A mapper
     * working by field therefore sees HospitalDepartmentCode, and one working by bean property
     * sees hospitalDepartmentCode.
     */
    private String HospitalDepartmentCode;    //科室ID
    private String HospitalDoctorCode;        //医生ID
    private String Name;                    //名称
    private String PicUrl;                    //头像地址
    private String JobLevelName;            //职务
    private String GoodAt;                    //擅长
    private String HospitalName;            //医院
    private String DepartmentId;
    private String DepartmentName;
    private String JobLevelId;
    private String FromHospitalName;
    /**
     * The view count is kept as text, so any counting or numeric sorting needs a parse by the
     * caller.
     */
    private String ViewCount;
    /**
     * Unlike the string fields this is an int, so an instance that was never given a value reports
     * 0 rather than null.
     */
    private int HospitalId;
    /**
     * This int defaults to 0 when unset, and nothing here gives meaning to other values or checks
     * their range.
     */
    private int IsConnectedHospital;

    public int getIsConnectedHospital() {
        return IsConnectedHospital;
    }

    public void setIsConnectedHospital(int isConnectedHospital) {
        IsConnectedHospital = isConnectedHospital;
    }

    public String getHospitalDepartmentCode() {
        return HospitalDepartmentCode;
    }

    public void setHospitalDepartmentCode(String hospitalDepartmentCode) {
        HospitalDepartmentCode = hospitalDepartmentCode;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String hospitalName) {
        HospitalName = hospitalName;
    }

    public String getViewCount() {
        return ViewCount;
    }

    public void setViewCount(String viewCount) {
        ViewCount = viewCount;
    }

    public String getFromHospitalName() {
        return FromHospitalName;
    }

    public void setFromHospitalName(String fromHospitalName) {
        FromHospitalName = fromHospitalName;
    }

    public String getDepartmentId() {
        return DepartmentId;
    }

    public void setDepartmentId(String departmentId) {
        DepartmentId = departmentId;
    }

    public String getHospitalDoctorCode() {
        return HospitalDoctorCode;
    }

    public void setHospitalDoctorCode(String hospitalDoctorCode) {
        HospitalDoctorCode = hospitalDoctorCode;
    }

    public int getHospitalId() {
        return HospitalId;
    }

    public void setHospitalId(int hospitalId) {
        HospitalId = hospitalId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getJobLevelId() {
        return JobLevelId;
    }

    public void setJobLevelId(String jobLevelId) {
        JobLevelId = jobLevelId;
    }

    public String getJobLevelName() {
        return JobLevelName;
    }

    public void setJobLevelName(String jobLevelName) {
        JobLevelName = jobLevelName;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public String getGoodAt() {
        return GoodAt;
    }

    public void setGoodAt(String goodAt) {
        GoodAt = goodAt;
    }

}
